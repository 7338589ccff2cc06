/*
 * Posts a reply through ClassHfCommentActivity's input dialog, then checks both the screen and the
 * gateway's comments table. The intent carries the extras used when a comment's replies are
 * opened. The stored row must take its type from the type extra, its parentId from superiorId and
 * its commentRank from commentType.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The replies under one comment: a reply is stored under the content type its caller names (here a lesson's, 4). */
@RunWith(RobolectricTestRunner.class)
public class ClassHfCommentActivityTest {
    private static final String REPLY = "配伍里的君臣佐使也讲到了";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void aReplyToALessonCommentIsStoredUnderItAndShown() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        // the extras ClassPlActivity puts when a comment's replies are opened
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ClassHfCommentActivity.class)
                .putExtra("type", "4")
                .putExtra("subjectId", "600101")
                .putExtra("commentType", "2")
                .putExtra("subjectType", "600101")
                .putExtra("superiorId", "600701");
        ClassHfCommentActivity activity = Robolectric.buildActivity(ClassHfCommentActivity.class, intent).setup().get();

        // reed opens the input dialog; ShadowDialog returns the latest one, whose ed_pop field
        // takes the text and whose queding button submits it.
        activity.findViewById(R.id.reed).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.ed_pop)).setText(REPLY);
        sheet.findViewById(R.id.queding).performClick();

        // Waits until the reply is shown in the recycel list, so the post has completed before the
        // table is read.
        MyClassTesting.awaitText(activity.findViewById(R.id.recycel), REPLY);
        // first looks the row up by its content, so REPLY must not match any seeded comment.
        JsonObject reply = gateway.server().tables().table("comments").first("content", REPLY);
        assertEquals("4", Table.text(reply, "type"));
        assertEquals("600701", Table.text(reply, "parentId"));
        assertEquals("2", Table.text(reply, "commentRank"));
    }
}
