/*
 * Robolectric tests of the reply thread under comment 300001 of post 300003. Each test opens
 * BBsTwoCommentActivity as user 10002, with the same extras the comment page passes, and waits for
 * the seeded reply. One test posts a reply through the comment dialog and checks the stored row
 * and the list size. The other checks the time label and reports the seeded reply.
 */
package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The reply thread under one comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTesting.TALL_SCREEN)
public class BBsTwoCommentActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As BBSPlFragment's "查看全部" on 王芳's comment 300001 under post 300003 opens it, on the 全部评论 page (index 0). */
    private BBsTwoCommentActivity open() {
        // Every test here runs as 10002, who is also the thread's landlordId.
        ForumTesting.logIn(gateway.server(), 10002);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BBsTwoCommentActivity.class)
                .putExtra("subjectId", "300003")
                .putExtra("landlordId", "10002")
                .putExtra("superiorId", "300001")
                .putExtra("kindId", "0");
        return Robolectric.buildActivity(BBsTwoCommentActivity.class, intent).setup().get();
    }

    @Test
    public void threadListsRepliesAndANewReplyJoinsIt() {
        BBsTwoCommentActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ForumTesting.awaitText(root, "谢谢学姐！");

        // The reply goes through the same dialog ids, ed_pop and queding, as the post screen's
        // comment box.
        activity.findViewById(R.id.reed).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.ed_pop)).setText("不客气，一起加油");
        sheet.findViewById(R.id.queding).performClick();

        ForumTesting.awaitText(root, "不客气，一起加油");
        JsonObject reply = gateway.server().tables().table("comments").first("content", "不客气，一起加油");
        // A reply is stored with commentRank "2", and its parentId is the superiorId extra,
        // 300001.
        assertEquals("2", Table.text(reply, "commentRank"));
        assertEquals("300001", Table.text(reply, "parentId"));
        assertEquals("10002", Table.text(reply, "userId"));
        // The count of 2 is the seeded reply plus the new one, which shows the new reply joined
        // the same list.
        assertEquals(2, ForumTesting.listOf(ForumTesting.awaitText(root, "谢谢学姐！")).getAdapter().getItemCount());
    }

    @Test
    public void aReportNamesTheReplyReported() {
        BBsTwoCommentActivity activity = open();
        View reply = ForumTesting.itemOf(ForumTesting.awaitText(activity.getWindow().getDecorView(), "谢谢学姐！"));
        // The label must show the seeded timestamp formatted as %tF %<tR, that is year-month-day
        // then hour:minute, in the JVM's default time zone.
        assertEquals(String.format("%tF %<tR", 1609984800000L), ((TextView) reply.findViewById(R.id.time)).getText().toString());
        reply.findViewById(R.id.delete).performClick();   // another's reply: 举报
        ForumTesting.pickReportReason("违法信息");

        // The wait counts reports by subjectId rather than table size, so any other report rows do
        // not matter.
        GatewayRule.idleUntil(() -> ForumTesting.rows(gateway.server(), "reports", "subjectId", "300002") == 1);
        JsonObject report = gateway.server().tables().table("reports").first("subjectId", "300002");
        // A reply report carries subject type "2".
        assertEquals("2", Table.text(report, "subjectType"));
        assertEquals("10002", Table.text(report, "reportUserId"));
        assertEquals("违法信息", Table.text(report, "reportContent"));
    }
}
