/*
 * Opens the chapter practice grid as the subject list does, passing the subject id and names as
 * extras, and waits for its three squares. Each test answers through RandomTextActivity and checks
 * the page (statistics line, detail panel) and the answer row the server stores, whose result is
 * "1" when right and "2" when wrong. One test seeds an earlier practice and answer straight into
 * the tables to check that redo marks the answer reset and clears its square. Another logs in as a
 * visitor and checks that its answers and wrong-book rows go under the visitor's id.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.QuestionTesting.answersOf;
import static com.cyritix.netschool.view.activity.examination.QuestionTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import com.cyritix.netschool.bean.UserEntityBean;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Practise the questions of one chapter and check the answers. */
@RunWith(RobolectricTestRunner.class)
public class ExamationSquareTwoActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();


    /** As ExamationXueTwoAdapter opens a chapter of the subject list. */
    private ExamationSquareTwoActivity openChapter() {
        Intent intent = new Intent(QuestionTesting.context(), ExamationSquareTwoActivity.class);
        intent.putExtra("subjectId", QuestionTesting.CHAPTER_ZANGXIANG);
        intent.putExtra("classname", "中医基础理论");
        intent.putExtra("classnametwo", "藏象");
        ExamationSquareTwoActivity grid = Robolectric.buildActivity(ExamationSquareTwoActivity.class, intent).setup().get();
        RecyclerView squares = grid.findViewById(R.id.rl);
        // The tests tap squares by child index (0 and 2), so all three must be laid out before one
        // is clicked.
        GatewayRule.idleUntil(() -> squares.getAdapter() != null && squares.getChildCount() == 3);
        return grid;
    }

    @Test
    public void answeringAQuestionShowsTheResultAndMarksItsSquare() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
        ExamationSquareTwoActivity grid = openChapter();
        assertEquals("中医基础理论", ((TextView) grid.findViewById(R.id.title_name)).getText().toString());
        RecyclerView squares = grid.findViewById(R.id.rl);
        // Square 0 opens question 800604, the one whose answer is B.
        squares.getChildAt(0).findViewById(R.id.text).performClick();

        RandomTextActivity question = QuestionTesting.follow(grid, RandomTextActivity.class);
        GatewayRule.idleUntil(() -> question.getSupportFragmentManager().getFragments().size() > 0);
        Fragment page = QuestionTesting.currentPage(question, R.id.vp);
        View v = page.getView();
        assertEquals("1.“主血脉”的脏是", ((TextView) v.findViewById(R.id.tx_title)).getText().toString());
        assertEquals("B.心", ((TextView) v.findViewById(R.id.rb_b)).getText().toString());

        v.findViewById(R.id.rb_b).performClick();
        // bt_t submits the picked option.
        v.findViewById(R.id.bt_t).performClick();
        TextView stats = v.findViewById(R.id.tx_tj);
        // The statistics line fills from the server's reply, so the looper runs until it counts
        // this answer.
        GatewayRule.idleUntil(() -> stats.getText().toString().contains("本人作答1次"));
        // One answer in all, and it was right, so both rates read 100.00%.
        assertEquals("统计：本题全部考生作答1次，正确率100.00%，本人作答1次，正确率是100.00%", stats.getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_detail).getVisibility());

        List<JsonObject> mine = answersOf(gateway.server(), QuestionTesting.ME);
        // Rows come back in insertion order, so the last one is this answer.
        JsonObject answer = mine.get(mine.size() - 1);
        assertEquals("800604", text(answer, "topicId"));
        assertEquals("B", text(answer, "answer"));
        assertEquals("1", text(answer, "result"));

        // The grid behind marks the square right (ZhengQueBean over EventBus).
        GatewayRule.idleUntil(() -> shadowOf(squares.getChildAt(0).findViewById(R.id.text).getBackground())
                .getCreatedFromResId() == R.drawable.text_square_true);
    }

    /**
     * Question 800606 takes several boxes; submitting with one box ticked is refused, and the test
     * then checks that the refused pick is not part of the answer sent next.
     */
    @Test
    public void aRefusedPickIsNotSentWithTheNextAnswer() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
        ExamationSquareTwoActivity grid = openChapter();
        ((RecyclerView) grid.findViewById(R.id.rl)).getChildAt(2).findViewById(R.id.text).performClick();
        RandomTextActivity question = QuestionTesting.follow(grid, RandomTextActivity.class);
        GatewayRule.idleUntil(() -> question.getSupportFragmentManager().getFragments().size() > 0);
        View v = QuestionTesting.currentPage(question, R.id.vp).getView();
        assertEquals("800606", text(QuestionTesting.questionShown(gateway.server(), v), "id"));
        v.findViewById(R.id.ck_c).performClick();
        v.findViewById(R.id.bt_t).performClick();   // one box only: refused
        // Clicking C again unticks it, so A and B are the only boxes ticked at the second submit,
        // which is why the stored answer is "A,B".
        v.findViewById(R.id.ck_c).performClick();
        v.findViewById(R.id.ck_a).performClick();
        v.findViewById(R.id.ck_b).performClick();
        v.findViewById(R.id.bt_t).performClick();
        // Earlier answer rows may exist, so the wait ends only when the newest row is for 800606.
        GatewayRule.idleUntil(() -> !answersOf(gateway.server(), QuestionTesting.ME).isEmpty()
                && "800606".equals(text(last(answersOf(gateway.server(), QuestionTesting.ME)), "topicId")));
        JsonObject answer = last(answersOf(gateway.server(), QuestionTesting.ME));
        assertEquals("A,B", text(answer, "answer"));
        assertEquals("1", text(answer, "result"));
    }

    /**
     * Throws on an empty list; the callers wait for rows first.
     */
    private static JsonObject last(List<JsonObject> rows) {
        return rows.get(rows.size() - 1);
    }

    @Test
    public void redoClearsTheChaptersAnswers() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
        // An earlier practice of this chapter with question 1 answered right.
        JsonObject record = new JsonObject();
        record.addProperty("userId", QuestionTesting.ME);
        record.addProperty("scope", "class");
        record.addProperty("scopeId", QuestionTesting.CHAPTER_ZANGXIANG);
        // insert gives the record an id, which the answer row below reads to link itself to this
        // practice.
        gateway.server().tables().table("topicExaminations").insert(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", QuestionTesting.ME);
        answer.addProperty("topicId", 800604);
        answer.addProperty("examinationId", text(record, "id"));
        answer.addProperty("answer", "B");
        answer.addProperty("result", "1");
        // reset starts false; after redo the same row must read true.
        answer.addProperty("reset", false);
        gateway.server().tables().table("userTopics").insert(answer);

        ExamationSquareTwoActivity grid = openChapter();
        RecyclerView squares = grid.findViewById(R.id.rl);
        // The seeded right answer must show as a right square when the grid opens, before redo.
        assertEquals(R.drawable.text_square_true,
                shadowOf(squares.getChildAt(0).findViewById(R.id.text).getBackground()).getCreatedFromResId());

        grid.findViewById(R.id.tx_cz).performClick();
        // Redo asks first through a SweetAlert dialog; confirming it sends the reset.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The square goes back to the plain drawable once the reset reply arrives.
        GatewayRule.idleUntil(() -> shadowOf(squares.getChildAt(0).findViewById(R.id.text).getBackground())
                .getCreatedFromResId() == R.drawable.text_square);
        assertTrue(gateway.server().tables().table("userTopics").byId(answer.get("id").getAsLong()).get("reset").getAsBoolean());
    }

    @Test
    public void aVisitorPractisesAsItsTemporaryUser() {
        // A visitor is a temporary user made for this device id; its answers are filed under its
        // own id.
        UserEntityBean visitor = QuestionTesting.visitor(gateway.server(), "device-of-a-visitor");
        ExamationSquareTwoActivity grid = openChapter();
        ((RecyclerView) grid.findViewById(R.id.rl)).getChildAt(0).findViewById(R.id.text).performClick();
        RandomTextActivity question = QuestionTesting.follow(grid, RandomTextActivity.class);
        GatewayRule.idleUntil(() -> question.getSupportFragmentManager().getFragments().size() > 0);
        View v = QuestionTesting.currentPage(question, R.id.vp).getView();
        v.findViewById(R.id.rb_a).performClick();
        v.findViewById(R.id.bt_t).performClick();
        TextView stats = v.findViewById(R.id.tx_tj);
        GatewayRule.idleUntil(() -> stats.getText().toString().contains("本人作答1次"));

        // The visitor has no earlier answers, so row 0 is this one.
        JsonObject answer = answersOf(gateway.server(), visitor.getId()).get(0);
        assertEquals("800604", text(answer, "topicId"));
        assertEquals("2", text(answer, "result"));   // A is wrong: into the visitor's wrong book
        // The wrong answer adds exactly one row to the visitor's wrong book.
        assertEquals(1, gateway.server().tables().table("wrongTopics").where("userId", String.valueOf(visitor.getId())).size());
    }
}
