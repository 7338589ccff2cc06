/*
 * Drives the feedback screen against the test gateway's server and checks what lands in its
 * feedbacks table. open() logs the user in before building the activity, and feedbacks() reads
 * back the rows the server stored. The first test walks the problem path: pick a type from a
 * dialog, type the text and a phone number, attach a picture through the picker's result, wait for
 * the upload URL, then submit. The second test shows that a type is demanded for a problem but not
 * for a suggestion.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myset.MeTesting;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Feedback: ServiceActivity starts FeedBackActivity without extras. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Logging in has to come before setup(), because setup() creates and resumes the activity, and
     * the screen starts its requests from there.
     */
    private FeedBackActivity open() {
        MeTesting.logIn(gateway.server());
        return Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    private List<JsonObject> feedbacks() {
        return gateway.server().tables().table("feedbacks").rows();
    }

    @Test
    public void sendsAProblemOfAPickedTypeWithAPicture() throws Exception {
        FeedBackActivity activity = open();
        activity.findViewById(R.id.relx).performClick();
        // The type list is a dialog that only appears after the click, so the test waits for one
        // before reading it.
        GatewayRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog types = ShadowDialog.getLatestDialog();
        // The list items fill in later, so the item must be present before shownTexts is asked for
        // it.
        MeTesting.awaitItem(types.getWindow().getDecorView(), "内容错误");
        MeTesting.shownTexts(types.getWindow().getDecorView(), "内容错误").get(0).performClick();
        // bt confirms the choice, and only then does strtype show the picked type.
        types.findViewById(R.id.bt).performClick();
        assertEquals("内容错误", ((TextView) activity.findViewById(R.id.strtype)).getText().toString());

        ((EditText) activity.findViewById(R.id.ed_ms)).setText("第3章的题目解析显示不全");
        // The counter is typed length over the limit: the sentence has 12 characters, giving
        // 12/200.
        assertEquals("12/200", ((TextView) activity.findViewById(R.id.count)).getText().toString());
        ((EditText) activity.findViewById(R.id.phone)).setText("13812345678");

        activity.findViewById(R.id.imagview).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker itself is not run. Its request is answered with one LocalMedia that points at
        // a small file written into the temporary folder.
        File shot = tmp.newFile("shot.png");
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia media = new LocalMedia();
        media.setPath(shot.getAbsolutePath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Submit only once ossurl holds the uploaded picture's URL, since the sent row's picture
        // must equal it.
        GatewayRule.idleUntil(() -> activity.ossurl != null);

        activity.findViewById(R.id.submitbtn).performClick();
        // A successful send finishes the activity, so isFinishing marks the request as done.
        GatewayRule.idleUntil(activity::isFinishing);

        assertEquals("提交成功,我们会尽快处理问题请耐心等待~", ShadowToast.getTextOfLatestToast());
        JsonObject sent = feedbacks().get(0);
        // A problem of the 内容错误 type is stored as type 1, with that type's id in ticklingId.
        assertEquals("1", Table.text(sent, "type"));
        assertEquals("1000002", Table.text(sent, "ticklingId"));
        assertEquals("第3章的题目解析显示不全", Table.text(sent, "opinionInformation"));
        assertEquals(activity.ossurl, Table.text(sent, "picture"));
        // The storage key is whatever follows /files/ in the URL. It must sit under the user's
        // folder and exist among the server's files.
        String key = activity.ossurl.substring(activity.ossurl.indexOf("/files/") + "/files/".length());
        assertTrue(key.startsWith("user/10001/"));
        assertNotNull(gateway.server().files().get(key));
    }

    @Test
    public void aProblemNeedsATypeASuggestionDoesNot() {
        FeedBackActivity activity = open();
        ((EditText) activity.findViewById(R.id.ed_ms)).setText("希望增加夜间模式");
        ((EditText) activity.findViewById(R.id.phone)).setText("13812345678");

        // Problem mode is the default. With no type picked, submit stops at a toast and the screen
        // stays open.
        activity.findViewById(R.id.submitbtn).performClick();
        assertEquals("请选择问题类型！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // jianyi switches to a suggestion, which is sent as type 2 with ticklingId 0 even though
        // no type was picked.
        activity.findViewById(R.id.jianyi).performClick();
        activity.findViewById(R.id.submitbtn).performClick();
        GatewayRule.idleUntil(activity::isFinishing);
        assertEquals("2", Table.text(feedbacks().get(0), "type"));
        assertEquals("0", Table.text(feedbacks().get(0), "ticklingId"));
    }
}
