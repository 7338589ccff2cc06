/*
 * Robolectric tests of comments on post 300003. New comments are written through the bottom bar's
 * dialog and checked in the comments table and on screen. The tests also check a too-short
 * comment, a report aimed at whichever comment holds the second row, and liking a comment and
 * deleting one's own reply. Each test logs a user in, opens the post through
 * BBSDetailActivityTest.open, and waits for seeded text before acting. Server-side effects are
 * awaited with GatewayRule.idleUntil.
 */
package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Comments on a post (BBSDetailActivity's comment box and the BBSPlFragment pages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTesting.TALL_SCREEN)
public class BBSDetailCommentsTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    private static void writeComment(BBSDetailActivity activity, String text) {
        // the comment box of the bottom bar (the comment pages hold views with the same id)
        activity.findViewById(R.id.resavcooment).findViewById(R.id.reed).performClick();
        // The latest dialog is the sheet the click just showed. Its confirm button either sends
        // the text or, for text that is too short, only shows a toast.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.ed_pop)).setText(text);
        sheet.findViewById(R.id.queding).performClick();
    }

    @Test
    public void newCommentIsStoredAndListed() {
        ForumTesting.logIn(gateway.server(), 10002);
        BBSDetailActivity activity = BBSDetailActivityTest.open(BBSDetailActivityTest.POST);
        View root = activity.getWindow().getDecorView();
        // Waiting for a seeded comment makes sure the comment pages have loaded before a new
        // comment is written.
        ForumTesting.awaitText(root, "推荐看《中医内科学》教材，再配合历年真题。");

        writeComment(activity, "我也在找这本书的电子版");

        ForumTesting.awaitText(root, "我也在找这本书的电子版");
        JsonObject c = gateway.server().tables().table("comments").first("content", "我也在找这本书的电子版");
        // A top-level comment on a post is stored with type "5", the post as subject and
        // commentRank "1". A reply in BBsTwoCommentActivityTest gets rank "2".
        assertEquals("5", Table.text(c, "type"));
        assertEquals("300003", Table.text(c, "subjectId"));
        assertEquals("10002", Table.text(c, "userId"));
        assertEquals("1", Table.text(c, "commentRank"));
    }

    @Test
    public void commentUnderThreeCharactersIsNotSent() {
        ForumTesting.logIn(gateway.server(), 10002);
        BBSDetailActivity activity = BBSDetailActivityTest.open(BBSDetailActivityTest.POST);
        ForumTesting.awaitText(activity.getWindow().getDecorView(), BBSDetailActivityTest.POST_TEXT);
        int before = gateway.server().tables().table("comments").size();

        // Two characters fall under the three-character minimum that the toast names. The table
        // size is checked right after the click, with nothing sent.
        writeComment(activity, "好的");

        assertEquals("评论内容至少三个字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, gateway.server().tables().table("comments").size());
    }

    @Test
    public void aReportNamesTheCommentReported() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        BBSDetailActivity activity = BBSDetailActivityTest.open(BBSDetailActivityTest.POST);
        View root = activity.getWindow().getDecorView();
        View first = ForumTesting.itemOf(ForumTesting.awaitText(root, "推荐看《中医内科学》教材，再配合历年真题。"));
        View other = ForumTesting.itemOf(ForumTesting.awaitText(root, "可以参考置顶帖里整理的书单。"));
        // the row below the top one, whichever comment that is
        View second = ForumTesting.listOf(first).getChildAdapterPosition(first) == 1 ? first : other;
        String id = second == first ? "300001" : "300003";

        second.findViewById(R.id.delete).performClick();   // another's comment: 举报
        ForumTesting.pickReportReason("违法信息");

        // The wait ends once exactly one report row exists, and that row must name the chosen
        // comment.
        GatewayRule.idleUntil(() -> gateway.server().tables().table("reports").size() == 1);
        assertEquals(id, Table.text(gateway.server().tables().table("reports").rows().get(0), "subjectId"));
    }

    @Test
    public void likeACommentAndDeleteOwnReply() {
        // 10001 wrote reply 300002 under 王芳's comment 300001, so that reply's button reads 删除.
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        BBSDetailActivity activity = BBSDetailActivityTest.open(BBSDetailActivityTest.POST);
        View root = activity.getWindow().getDecorView();

        // like 王芳's comment
        View comment = ForumTesting.itemOf(ForumTesting.awaitText(root, "推荐看《中医内科学》教材，再配合历年真题。"));
        TextView likes = comment.findViewById(R.id.zannumber);
        // likeNumber is read from the comments row. For example, "3" must become "4" on screen and
        // in the table, and a commentPraises row must appear.
        String count = Table.text(gateway.server().tables().table("comments").byId(300001), "likeNumber");
        assertEquals(count, likes.getText().toString());
        comment.findViewById(R.id.rezan).performClick();
        String liked = (Integer.parseInt(count) + 1) + "";
        GatewayRule.idleUntil(() -> liked.contentEquals(likes.getText()));
        assertEquals(liked, Table.text(gateway.server().tables().table("comments").byId(300001), "likeNumber"));
        assertNotNull(gateway.server().tables().table("commentPraises").first("commentId", "300001"));

        // delete my own reply under it
        View reply = ForumTesting.itemOf(ForumTesting.awaitText(comment, "谢谢学姐！"));
        TextView delete = reply.findViewById(R.id.delete);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // The confirmation is a PopupWindow, not a Dialog, so it is fetched from the application's
        // shadow.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btnxz).performClick();

        // First the server row 300002 must be gone, then no text shown in the comment row may
        // still read the reply.
        GatewayRule.idleUntil(() -> gateway.server().tables().table("comments").byId(300002) == null);
        GatewayRule.idleUntil(() -> ForumTesting.shownTexts(comment, "谢谢学姐！").isEmpty());
    }
}
