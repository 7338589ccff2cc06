/*
 * Checks "my comments" against the gateway server, from a screen opened with no extras. open()
 * logs in and returns the ViewPager, so text lookups cover every page in it. One test reads a
 * comment with its reply, opens the comment's question, deletes the comment and checks that the
 * other comment stays. The other sends a reply from the comment's sheet and reads the new row back
 * from the comments table. Waits run the main looper until a text appears or disappears, or until
 * a server row is gone.
 */
package com.cyritix.netschool.view.activity.myset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.examination.SelecrExamationDetailActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My comments; MyFragment starts SelectMyCommentAcrivity without extras (the question tab first). */
@RunWith(RobolectricTestRunner.class)
public class SelectMyCommentAcrivityTest {
    /**
     * MINE is seeded comment 1000001 on question 800601; MINE_TOO must survive when MINE is
     * deleted.
     */
    private static final String MINE = "阳病治阴就是壮水之主以制阳光，记住这个就不会错。";
    private static final String MINE_TOO = "木曰曲直，这题送分。";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    private ViewPager open() {
        MeTesting.logIn(gateway.server());
        SelectMyCommentAcrivity activity = Robolectric.buildActivity(SelectMyCommentAcrivity.class).setup().get();
        return activity.findViewById(R.id.viewpager);
    }

    @Test
    public void listsMyCommentsWithRepliesOpensTheQuestionAndDeletes() {
        ViewPager pager = open();
        // The test waits for the reply text as well, so the thread is checked to be loaded with
        // its reply.
        View row = MeTesting.awaitItem(pager, MINE);
        MeTesting.awaitItem(pager, "总结得好，收藏了。");
        assertEquals("删除", ((TextView) row.findViewById(R.id.delete)).getText().toString());

        row.findViewById(R.id.rl_ckxq).performClick();
        // The question screen's start is read from the application's shadow rather than the
        // activity's.
        Intent question = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(SelecrExamationDetailActivity.class.getName(), question.getComponent().getClassName());
        // The question id is passed as an int extra named "id".
        assertEquals(800601, question.getIntExtra("id", 0));

        row.findViewById(R.id.delete).performClick();
        // Delete asks first in a PopupWindow; btnxz confirms.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btnxz).performClick();
        // The test waits for the server row to go first, then for the list to drop the text.
        GatewayRule.idleUntil(() -> MeTesting.row(gateway.server(), "comments", 1000001) == null);
        GatewayRule.idleUntil(() -> MeTesting.shownTexts(pager, MINE).isEmpty());
        // MINE_TOO must show exactly once after the list reloads.
        assertEquals(1, MeTesting.shownTexts(MeTesting.awaitItem(pager, MINE_TOO), MINE_TOO).size());
    }

    @Test
    public void aReplyToMyCommentJoinsItsThread() {
        ViewPager pager = open();
        // im_pl on the comment's row opens the reply sheet as a Dialog.
        MeTesting.awaitItem(pager, MINE).findViewById(R.id.im_pl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.ed_pop)).setText("补充：阴病治阳是益火之源。");
        sheet.findViewById(R.id.queding).performClick();

        MeTesting.awaitItem(pager, "补充：阴病治阳是益火之源。");
        // The last match is taken as the new reply, since the seeded data may already hold replies
        // to 1000001.
        List<JsonObject> replies = gateway.server().tables().table("comments").where("parentId", "1000001");
        JsonObject reply = replies.get(replies.size() - 1);
        // The reply is stored with commentRank "2" and type "1", on the same question as its
        // parent.
        assertEquals("2", Table.text(reply, "commentRank"));
        assertEquals("1", Table.text(reply, "type"));
        assertEquals("800601", Table.text(reply, "subjectId"));
    }
}
