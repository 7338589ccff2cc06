/*
 * Robolectric tests of ReleaseActivity, the screen for writing a post, run as 10001. Pictures
 * reach the screen as a picker result, each is uploaded to the server's file store, and the URLs
 * collect in activity.urlList. Publishing opens a category sheet, and confirming it stores a posts
 * row whose surfacePlot joins those URLs. The tests also cover text that is rejected and a picture
 * that never uploads and is then closed.
 */
package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import gateway.FileStore;
import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A topic with pictures goes up through the file storage and is posted under the picked category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTesting.TALL_SCREEN)
public class ReleaseActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();
    /**
     * The temporary folder holds the picture copies and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void textPictureAndCategoryMakeAPost() throws Exception {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        // BBSFragment's publish button starts the screen with no extras
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et)).setText("分享一张今天的笔记");

        // the "add picture" tile opens the picker; it answers with two pictures
        RecyclerView grid = activity.findViewById(R.id.rc);
        // Before any pick, the grid holds a single tile, whose im view opens the picker.
        GatewayRule.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.im).performClick();
        // This keeps the recorded intent with its request code, so receiveResult can route the
        // answer to onActivityResult.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        byte[][] bytes = new byte[2][];
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File picture = folder.newFile("note" + i + ".png");
            // The bytes come from post-300001.png and post-300002.png, for i of 0 and 1. The path
            // is relative to the working directory. Keeping the bytes lets the test compare them
            // with what the store holds.
            bytes[i] = Files.readAllBytes(new File("stubs/gateway/files/forum/post-30000" + (i + 1) + ".png").toPath());
            Files.write(picture.toPath(), bytes[i]);
            LocalMedia media = new LocalMedia();
            media.setPath(picture.getAbsolutePath());
            picked.add(media);
        }
        // putIntentResult packs the LocalMedia list the way the picker library returns it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

        // each upload's URL comes back from the storage, which keeps each picture under its own key
        GatewayRule.idleUntil(() -> activity.urlList.size() == 2);
        List<byte[]> stored = new ArrayList<>();
        for (String url : activity.urlList) {
            assertTrue(url, url.contains("/files/user/10001/"));
            // The key is the part after "/files/", and adding 7 skips those seven characters. For
            // example, ".../files/user/10001/a.png" gives "user/10001/a.png".
            stored.add(gateway.server().files().get(url.substring(url.indexOf("/files/") + 7)).bytes);
        }
        // Upload order is not checked; each picked picture's bytes only need to be among the
        // stored ones.
        assertTrue(stored.stream().anyMatch(b -> Arrays.equals(b, bytes[0])));
        assertTrue(stored.stream().anyMatch(b -> Arrays.equals(b, bytes[1])));

        // publish opens the category sheet; pick 院校交流 and confirm
        activity.findViewById(R.id.tx_fb).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The category 院校交流 must be stored as categoryId "300005".
        ForumTesting.awaitText(sheet.findViewById(R.id.rcview), "院校交流").performClick();
        sheet.findViewById(R.id.tx_qd).performClick();

        // The screen finishes after a successful post, which ends the wait.
        GatewayRule.idleUntil(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = gateway.server().tables().table("posts").first("content", "分享一张今天的笔记");
        assertEquals("10001", Table.text(post, "userId"));
        assertEquals("300005", Table.text(post, "categoryId"));
        // surfacePlot is the upload URLs joined with commas, in urlList order.
        assertEquals(String.join(",", activity.urlList), Table.text(post, "surfacePlot"));
    }

    @Test
    public void tooShortTextOpensNoCategorySheet() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et)).setText(" 好 ");
        int before = gateway.server().tables().table("posts").size();

        // The text must be refused: a toast shows, no category sheet appears, and the posts table
        // keeps its size.
        activity.findViewById(R.id.tx_fb).performClick();

        assertEquals("发布内容最少输入1个字", ShadowToast.getTextOfLatestToast());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // getLatestDialog can be null, or a dialog from earlier that is no longer showing.
        assertTrue(sheet == null || !sheet.isShowing());
        assertNull(gateway.server().tables().table("posts").first("content", " 好 "));
        assertEquals(before, gateway.server().tables().table("posts").size());
    }

    /** Closing a picture whose upload never came leaves the uploaded one in the post. */
    @Test
    public void aClosedPictureIsLeftOutOfThePost() throws Exception {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et)).setText("两张图只传上去一张");
        RecyclerView grid = activity.findViewById(R.id.rc);
        File picture = folder.newFile("note.png");
        Files.copy(new File("stubs/gateway/files/forum/post-300001.png").toPath(), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // One real file and one path that was never created, so only the first upload can come
        // back.
        for (String path : new String[] {picture.getAbsolutePath(), new File(folder.getRoot(), "gone.png").getAbsolutePath()}) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            picked.add(media);
        }
        // the picker's answer, as the tile's picker (request 188) gives it
        activity.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // Three children are expected, two pictures and the add tile, but only one URL.
        GatewayRule.idleUntil(() -> activity.urlList.size() == 1 && grid.getChildCount() == 3);
        String uploaded = activity.urlList.get(0);

        // the second picture's upload never comes; the user closes it
        grid.getChildAt(1).findViewById(R.id.im_close).performClick();
        activity.findViewById(R.id.tx_fb).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ForumTesting.awaitText(sheet.findViewById(R.id.rcview), "院校交流").performClick();
        sheet.findViewById(R.id.tx_qd).performClick();
        GatewayRule.idleUntil(activity::isFinishing);
        // surfacePlot must be the single uploaded URL, with no comma and no second entry.
        assertEquals(uploaded, Table.text(gateway.server().tables().table("posts").first("content", "两张图只传上去一张"), "surfacePlot"));
    }
}
