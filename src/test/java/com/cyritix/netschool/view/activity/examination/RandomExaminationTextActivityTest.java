/*
 * Drives a random timed test from start to score. The activity starts with the extras used for a
 * 15-question exam. The first shown question gets its right answer, the test is handed in through
 * a confirm dialog, and the score screen it starts is checked. The gateway tables are then read to
 * check three things: that the random paper is marked submitted, that every other question on it
 * was booked as wrong for the user, and that the category set before each test is put back
 * afterwards.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.QuestionTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** A random timed test, handed in, and its score. */
@RunWith(RobolectricTestRunner.class)
public class RandomExaminationTextActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Signs in the seeded user and picks the seeded questions' category, so the activity built in
     * the test starts under it.
     */
    @Before
    public void logIn() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
        MApplication.setTopicType(QuestionTesting.CATEGORY);
    }

    @After
    public void defaultCategory() {
        // The category is app-wide state set through a static call, so it is returned to "1" to
        // keep it from carrying into other tests.
        MApplication.setTopicType("1");
    }

    @Test
    public void handingInScoresTheTestAndBooksWhatWasMissed() {
        // As ExaminationRandomTowActivity starts it for mode 考试 with every year, subject and type.
        Intent intent = new Intent(QuestionTesting.context(), RandomExaminationTextActivity.class);
        intent.putExtra("xk", "");
        intent.putExtra("yf", "");
        intent.putExtra("lx", "");
        intent.putExtra("ms", "2");
        // "ti" asks for 15 questions, and the wait below holds until the pager has exactly that
        // many pages.
        intent.putExtra("ti", "15");
        intent.putExtra("source", "1");
        RandomExaminationTextActivity test = Robolectric.buildActivity(RandomExaminationTextActivity.class, intent).setup().get();
        ViewPager pager = test.findViewById(R.id.vp);
        GatewayRule.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 15);

        View page = QuestionTesting.currentPage(test, R.id.vp).getView();
        JsonObject first = QuestionTesting.questionShown(gateway.server(), page);
        QuestionTesting.tick(page, first, text(first, "rightAnswer"));
        page.findViewById(R.id.bt).performClick();
        GatewayRule.idleUntil(() -> true);

        test.findViewById(R.id.image_jj).performClick();
        // image_jj opens a SweetAlert dialog, and only after its confirm button is pressed does
        // the score screen get started.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        DeFenActivity score = QuestionTesting.follow(test, DeFenActivity.class);
        TextView points = score.findViewById(R.id.tx_fen);
        GatewayRule.idleUntil(() -> points.getText().length() > 0);
        // One right answer out of 15 questions gives 1 point of 15 in total, and 1 / 15 rounds to
        // 6.67%.
        assertEquals("1", points.getText().toString());
        assertEquals("总分15分", ((TextView) score.findViewById(R.id.tx_manfen)).getText().toString());
        assertEquals("得分率6.67%", ((TextView) score.findViewById(R.id.tx_dfl)).getText().toString());

        JsonObject paper = null;
        // Keeps the last row whose scope is "random", which is the paper this test produced.
        for (JsonObject e : gateway.server().tables().table("topicExaminations").rows()) {
            if ("random".equals(text(e, "scope"))) {
                paper = e;
            }
        }
        assertTrue(Table.flag(paper, "submitted"));
        Set<String> wrongBook = new HashSet<>();
        for (JsonObject w : gateway.server().tables().table("wrongTopics").where("userId", "10001")) {
            wrongBook.add(text(w, "topicId"));
        }
        // Only the first question was answered, so each other id in the comma-separated list (14
        // of 15) must be in the user's wrong book.
        for (String id : text(paper, "topicIds").split(",")) {
            if (!id.equals(text(first, "id"))) {
                assertTrue("missed question " + id + " is booked", wrongBook.contains(id));
            }
        }
    }
}
