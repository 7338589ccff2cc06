/*
 * Exercises the comment screen of one question against the gateway server. Comments are written
 * through the input sheet and read back from the comments table. The screen's rows carry the like,
 * reply, delete and report actions. Replies go through ClassHfCommentActivity into the same table.
 * Deleting and reporting both end in a PopupWindow, found through the application shadow. Other
 * users' comments are inserted straight into the table before the screen opens, so that its first
 * load shows them.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitText;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.follow;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.Live.ClassHfCommentActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Discuss a question: comment, like, reply, delete, report. */
@RunWith(RobolectricTestRunner.class)
public class PlActivityTest {
    /**
     * The question whose comments every test reads and writes; comments on it carry its id as
     * subjectId.
     */
    private static final String QUESTION = "900701";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        ExamPaperTesting.logIn(gateway.server(), ExamPaperTesting.ME);
    }

    /** As a question page's comment button opens the comments. */
    private PlActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlActivity.class);
        intent.putExtra("subjectId", QUESTION);
        return Robolectric.buildActivity(PlActivity.class, intent).setup().get();
    }

    private static void write(PlActivity comments, String text) {
        comments.findViewById(R.id.reed).performClick();
        // reed opens the input sheet as a dialog. The root view of its field is the sheet, whose
        // queding button sends the text.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ed_pop).getRootView();
        ((EditText) sheet.findViewById(R.id.ed_pop)).setText(text);
        sheet.findViewById(R.id.queding).performClick();
    }

    private List<JsonObject> comments() {
        // Comments and replies on the question, read straight from the server table in the order
        // they were stored.
        return gateway.server().tables().table("comments").where("subjectId", QUESTION);
    }

    @Test
    public void commentLikeReplyAndDeleteOwnComment() {
        PlActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycel);
        write(screen, "心主血脉，又主神明");
        View row = (View) awaitText(list, "心主血脉，又主神明").getParent();
        // The comment just written is the only one so far; type 1 and userId 10001 mark it as ME's
        // comment on the question.
        JsonObject mine = comments().get(0);
        assertEquals("1", Table.text(mine, "type"));
        assertEquals("10001", Table.text(mine, "userId"));
        // An own comment offers 删除 where another user's comment offers 举报.
        assertEquals("删除", ((TextView) row.findViewById(R.id.delete)).getText().toString());

        row.findViewById(R.id.zan).performClick();
        awaitText(row.findViewById(R.id.zannumber), "1");
        // The like is stored as one commentPraises row pointing at the comment.
        assertEquals(1, gateway.server().tables().table("commentPraises").where("commentId", Table.text(mine, "id")).size());

        // Reply: the comment's reply button opens the reply screen of that comment.
        row.findViewById(R.id.plimg).performClick();
        ClassHfCommentActivity replies = follow(screen, ClassHfCommentActivity.class);
        replies.findViewById(R.id.reed).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ed_pop).getRootView();
        ((EditText) sheet.findViewById(R.id.ed_pop)).setText("同意，心为君主之官");
        sheet.findViewById(R.id.queding).performClick();
        // A reply is stored in the same comments table, so the count reaching 2 marks its arrival.
        GatewayRule.idleUntil(() -> comments().size() == 2);
        JsonObject reply = comments().get(1);
        // commentRank 2 and parentId tie the reply to the first comment, which has rank 1.
        assertEquals("2", Table.text(reply, "commentRank"));
        assertEquals(Table.text(mine, "id"), Table.text(reply, "parentId"));

        // Delete: the own comment's label opens the confirm popup.
        row.findViewById(R.id.delete).performClick();
        PopupWindow confirm = latestPopup();
        confirm.getContentView().findViewById(R.id.btnxz).performClick();
        // After the delete, neither the comment nor its reply remains, and the empty view rewsj
        // then shows.
        GatewayRule.idleUntil(() -> comments().isEmpty());
        GatewayRule.idleUntil(() -> screen.findViewById(R.id.rewsj).getVisibility() == View.VISIBLE);
    }

    /** A comment on the question, as another user's client posts it. */
    private JsonObject comment(long userId, String content) {
        // Built with the fields a client posts. insert returns the stored row, whose id the report
        // test looks up.
        JsonObject other = new JsonObject();
        other.addProperty("type", "1");
        other.addProperty("subjectId", Long.parseLong(QUESTION));
        other.addProperty("userId", userId);
        other.addProperty("content", content);
        other.addProperty("contentPicture", "");
        other.addProperty("commentRank", "1");
        other.addProperty("commentTime", System.currentTimeMillis());
        other.addProperty("likeNumber", 0);
        return gateway.server().tables().table("comments").insert(other);
    }

    @Test
    public void anotherUsersCommentCanBeReportedAndThenDisappears() {
        JsonObject other = comment(ExamPaperTesting.OTHER, "这题太简单了，全是广告");

        PlActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycel);
        View row = (View) awaitText(list, "这题太简单了").getParent();
        TextView action = row.findViewById(R.id.delete);
        assertEquals("举报", action.getText().toString());
        action.performClick();
        // findList digs the reasons list out of the popup, and clicking item 1 picks 营销广告.
        ListView reasons = findList(latestPopup().getContentView());
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);

        GatewayRule.idleUntil(() -> !gateway.server().tables().table("reports").where("subjectId", Table.text(other, "id")).isEmpty());
        JsonObject report = gateway.server().tables().table("reports").where("subjectId", Table.text(other, "id")).get(0);
        assertEquals("营销广告", Table.text(report, "reportContent"));
        // The report names the comment's id as subjectId, with subjectType 2.
        assertEquals("2", Table.text(report, "subjectType"));
        // Once reported, the comment disappears from the shown list.
        GatewayRule.idleUntil(() -> shown(list, "这题太简单了").isEmpty());
    }

    /** A visitor reads the comments too; an author who is gone leaves an avatar that opens nothing. */
    @Test
    @Config(qualifiers = ExamPaperTesting.TALL_SCREEN)
    public void aVisitorSeesTheCommentsAndAnAuthorlessAvatarOpensNothing() {
        // Clearing the inf preferences drops the stored user data, so the screen opens as it would
        // for a visitor.
        ApplicationProvider.getApplicationContext().getSharedPreferences("inf", 0).edit().clear().commit();
        comment(ExamPaperTesting.OTHER, "心主血脉，其华在面");
        comment(99999, "作者已注销");

        PlActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycel);
        View row = (View) awaitText(list, "心主血脉，其华在面").getParent();
        assertEquals("举报", ((TextView) row.findViewById(R.id.delete)).getText().toString());
        // With exactly two rows, the authorless row is whichever child is not row.
        View authorless = list.getChildAt(list.getChildAt(0) == row ? 1 : 0);
        authorless.findViewById(R.id.head).performClick();
        // A click on that avatar must start no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aCommentOfFewerThanThreeCharactersIsNotSent() {
        PlActivity screen = open();
        // Waiting for the empty view means the screen has finished its first load.
        GatewayRule.idleUntil(() -> screen.findViewById(R.id.rewsj).getVisibility() == View.VISIBLE);
        write(screen, "好题");
        // Two characters are below the three-character minimum, so a toast stops the comment and
        // no row is stored.
        assertEquals("评论内容不得少于3个字！", ShadowToast.getTextOfLatestToast());
        assertTrue(comments().isEmpty());
    }

    private static PopupWindow latestPopup() {
        // Popups are tracked on the application shadow, so the latest one is the popup just
        // opened.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }

    /**
     * Depth-first search returning the first ListView in a view tree, or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
