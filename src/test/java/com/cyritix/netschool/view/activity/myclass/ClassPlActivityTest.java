/*
 * Exercises one lesson's comment screen against the test gateway, logged in as MyClassTesting.ME.
 * open() starts ClassPlActivity with the extras the lesson list passes, and write() goes through
 * the comment popup. Each action is checked in the gateway's tables (comments, commentPraises,
 * reports) as well as in the shown list. A row's delete button doubles as the report button on
 * other people's comments, so its label is asserted before it is pressed.
 */
package com.cyritix.netschool.view.activity.myclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A lesson's comments: write one, like, delete my own, report another's. */
@RunWith(RobolectricTestRunner.class)
public class ClassPlActivityTest {
    /**
     * A comment by another user already stored for lesson 600403; its row is found by this text,
     * and the likes and reports below point at its id 600701.
     */
    private static final String OTHERS = "这一讲的方剂配伍讲得很透彻";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the date list's "评论" button of lesson 解表剂 (600403) opens it. */
    private ClassPlActivity open() {
        // subjectId and chapterId become the course and lesson a new comment is stored under; the
        // photo URL uses the gateway's own port so the teacher image loads locally.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ClassPlActivity.class)
                .putExtra("subjectId", "600101")
                .putExtra("phonto", "http://127.0.0.1:" + gateway.server().port() + "/files/course/teacher-2.png")
                .putExtra("name", "李静")
                .putExtra("time", 1736506800000L)
                .putExtra("chapterId", "600403")
                .putExtra("detail", "解表剂");
        return Robolectric.buildActivity(ClassPlActivity.class, intent).setup().get();
    }

    /**
     * Reads live rows from the gateway, so calling it before and after an action shows whether
     * that action stored anything.
     */
    private List<JsonObject> lessonComments() {
        return gateway.server().tables().table("comments").where("chapterId", "600403");
    }

    /**
     * Opens the comment popup (its view kept in activity.view), types the text and presses
     * confirm; the caller waits for or checks the outcome.
     */
    private void write(ClassPlActivity activity, String text) {
        activity.findViewById(R.id.reed).performClick();
        activity.view.<EditText>findViewById(R.id.ed_pop).setText(text);
        activity.view.findViewById(R.id.queding).performClick();
    }

    @Test
    public void commentLikeDeleteAndReport() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        ClassPlActivity activity = open();
        View list = activity.findViewById(R.id.recycel);
        View others = MyClassTesting.itemOf(MyClassTesting.awaitText(list, OTHERS));
        assertEquals("举报", ((TextView) others.findViewById(R.id.delete)).getText().toString());

        // like another's comment
        others.findViewById(R.id.zan).performClick();
        // Liking completes asynchronously, so the test waits for the praise row before checking
        // which user it belongs to.
        GatewayRule.idleUntil(() -> gateway.server().tables().table("commentPraises").first("commentId", "600701") != null);
        assertEquals("10001", Table.text(gateway.server().tables().table("commentPraises").first("commentId", "600701"), "userId"));

        // write a comment: it is stored under the course and the lesson, and shown
        write(activity, "辛温解表与辛凉解表要分清");
        View mine = MyClassTesting.itemOf(MyClassTesting.awaitText(list, "辛温解表与辛凉解表要分清"));
        JsonObject stored = gateway.server().tables().table("comments").first("content", "辛温解表与辛凉解表要分清");
        assertEquals("600101", Table.text(stored, "subjectId"));
        assertEquals("600403", Table.text(stored, "chapterId"));
        assertEquals("10001", Table.text(stored, "userId"));

        // delete it after confirming
        assertEquals("删除", ((TextView) mine.findViewById(R.id.delete)).getText().toString());
        mine.findViewById(R.id.delete).performClick();
        // The confirm dialog is a PopupWindow, found as the application's latest one; btnxz is its
        // confirm button.
        PopupWindow confirm = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btnxz).performClick();
        GatewayRule.idleUntil(() -> MyClassTesting.shownTexts(list, "辛温解表与辛凉解表要分清").isEmpty());
        assertNull(gateway.server().tables().table("comments").first("content", "辛温解表与辛凉解表要分清"));

        // report another's comment with a reason
        others = MyClassTesting.itemOf(MyClassTesting.awaitText(list, OTHERS));
        others.findViewById(R.id.delete).performClick();
        // The report reasons are a ListView nested somewhere in the popup; position 1 is picked,
        // and the report row must carry that reason and subjectType 4.
        ListView reasons = findList(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        GatewayRule.idleUntil(() -> gateway.server().tables().table("reports").first("subjectId", "600701") != null);
        JsonObject report = gateway.server().tables().table("reports").first("subjectId", "600701");
        assertEquals("4", Table.text(report, "subjectType"));
        assertEquals("营销广告", Table.text(report, "reportContent"));
        // A reported comment is also expected to leave the list.
        GatewayRule.idleUntil(() -> MyClassTesting.shownTexts(list, OTHERS).isEmpty());
    }

    @Test
    public void aCommentUnderThreeCharactersIsRefused() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        ClassPlActivity activity = open();
        MyClassTesting.awaitText(activity.findViewById(R.id.recycel), OTHERS);
        int before = lessonComments().size();

        // Two characters, one below the three-character minimum.
        write(activity, "好课");
        // Runs the pending main-thread work so the toast has been shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("评论内容不得少于3个字！", ShadowToast.getTextOfLatestToast());
        // The popup stays open so the text can be edited, and the lesson's comment count stays the
        // same.
        assertTrue(activity.dialog.isShowing());
        assertEquals(before, lessonComments().size());
        assertFalse(lessonComments().stream().anyMatch(c -> "好课".equals(Table.text(c, "content"))));
    }

    /**
     * Searches depth-first in child order: it returns v itself if it is a ListView, otherwise the
     * first ListView among its descendants, or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
