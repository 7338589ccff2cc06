/*
 * Covers the random-paper chooser. After the user and question category are set, openChooser waits
 * for the subject list, and chooseAll taps one chip in each of six lists. The start button then
 * leads to a practice screen, a recite screen over the wrong-answer book, or a refusal toast.
 * Checks read the gateway server's tables to learn which question was shown and what answer was
 * stored.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.QuestionTesting.answersOf;
import static com.cyritix.netschool.view.activity.examination.QuestionTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A random paper to practise (or to recite), chosen by year, subject, type, size and source. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationRandomTowActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
        // MApplication holds the category statically, so it must be set before the chooser loads
        // its choices.
        MApplication.setTopicType(QuestionTesting.CATEGORY);
    }

    @After
    public void defaultCategory() {
        // Restores category "1" so the static value does not carry over into later tests.
        MApplication.setTopicType("1");
    }

    /** As the question-bank tab opens it (mRlThree), with the choices loaded. */
    private ExaminationRandomTowActivity openChooser() {
        ExaminationRandomTowActivity chooser = Robolectric.buildActivity(ExaminationRandomTowActivity.class).setup().get();
        RecyclerView subjects = chooser.findViewById(R.id.rc_xk);
        // Four subject chips mean the choices have arrived; clicking earlier would find no chips
        // to tap.
        GatewayRule.idleUntil(() -> subjects.getAdapter() != null && subjects.getChildCount() == 4);
        return chooser;
    }

    /** Taps the chip with this text in one of the chooser's lists. */
    private static void choose(ExaminationRandomTowActivity chooser, int list, String text) {
        View row = chooser.findViewById(list);
        List<TextView> chips = QuestionTesting.shownTexts(row, text);
        // Exactly one chip must carry the text, so a missing or repeated label fails the test with
        // that text as the message.
        assertEquals(text, 1, chips.size());
        chips.get(0).performClick();
    }

    private static void chooseAll(ExaminationRandomTowActivity chooser, String subject, String source, String mode) {
        // The lists are tapped in a fixed order: year, subject, type, size, mode, then source.
        choose(chooser, R.id.rc_year, "全部");
        choose(chooser, R.id.rc_xk, subject);
        choose(chooser, R.id.rc_lx, "全部");
        choose(chooser, R.id.rc_num, "15题");
        choose(chooser, R.id.rc_mm, mode);
        choose(chooser, R.id.rc_ly, source);
    }

    @Test
    public void practisingARandomPaperChecksEachAnswer() {
        ExaminationRandomTowActivity chooser = openChooser();
        chooseAll(chooser, "中医基础理论", "全部", "练习");
        chooser.findViewById(R.id.bt).performClick();

        RandomrandomTextActivity practice = QuestionTesting.follow(chooser, RandomrandomTextActivity.class);
        TextView count = practice.findViewById(R.id.tx_num);
        // Although 15题 was chosen, the counter reads 1/6, so only the subject's six questions are
        // drawn.
        GatewayRule.idleUntil(() -> count.getText().toString().equals("1/6"));   // the subject's six questions
        View page = QuestionTesting.currentPage(practice, R.id.vp).getView();
        JsonObject question = QuestionTesting.questionShown(gateway.server(), page);
        // The shown question's class row must have parentId 800101.
        assertEquals("800101", text(gateway.server().tables().table("topicClasses").byId(
                question.get("classId").getAsLong()), "parentId"));

        // Ticks the question's right answer, then submits it with bt_t.
        QuestionTesting.tick(page, question, text(question, "rightAnswer"));
        page.findViewById(R.id.bt_t).performClick();
        // The user already holds two stored answers, so a third row marks this submission, and it
        // is read at index 2.
        GatewayRule.idleUntil(() -> answersOf(gateway.server(), QuestionTesting.ME).size() == 3);
        JsonObject answer = answersOf(gateway.server(), QuestionTesting.ME).get(2);
        assertEquals(text(question, "id"), text(answer, "topicId"));
        // result 1 is stored for the right answer ticked above.
        assertEquals("1", text(answer, "result"));
        JsonObject paper = gateway.server().tables().table("topicExaminations").byId(Long.parseLong(text(answer, "examinationId")));
        // The stored answer points at an examination row whose scope is random.
        assertEquals("random", text(paper, "scope"));
    }

    @Test
    public void recitingShowsTheAnswersOfTheWrongBook() {
        ExaminationRandomTowActivity chooser = openChooser();
        chooseAll(chooser, "全部", "错题", "背题");
        chooser.findViewById(R.id.bt).performClick();

        RandomWrongTextActivity recite = QuestionTesting.follow(chooser, RandomWrongTextActivity.class);
        TextView count = recite.findViewById(R.id.tx_num);
        GatewayRule.idleUntil(() -> count.getText().toString().equals("1/2"));   // user 10001's two wrong questions
        View page = QuestionTesting.currentPage(recite, R.id.vp).getView();
        JsonObject question = QuestionTesting.questionShown(gateway.server(), page);
        // In recite mode, the answer detail is visible at once and shows the question's right
        // answer.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_detail).getVisibility());
        assertEquals(text(question, "rightAnswer"), ((TextView) page.findViewById(R.id.tx_zqda)).getText().toString());
    }

    @Test
    public void anEmptySourceIsRefused() {
        ExaminationRandomTowActivity chooser = openChooser();
        chooseAll(chooser, "方剂学", "错题", "练习");   // none of user 10001's wrong questions is 方剂学
        chooser.findViewById(R.id.bt).performClick();
        GatewayRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The refusal is a toast, and the chooser's start button stays shown.
        assertEquals("错题本里没有符合条件的题目", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.findViewById(R.id.bt).isShown());
    }
}
