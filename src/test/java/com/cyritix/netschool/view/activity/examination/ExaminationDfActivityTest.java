/*
 * Drives the review of a finished past paper against the gateway server. A submitted answer string
 * is stored for the logged-in user, and the past-paper list then shows the score. The row's
 * analysis button opens ExaminationDfActivity, whose detail button opens ReviewActivity. The
 * second test opens ReviewActivity directly for a paper the user never took. Review pages are
 * located by their title prefix through page and find, since their fragments appear only after
 * loading.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitText;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Review a finished paper: the score analysis, then each question with the own and the right answer. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationDfActivityTest {
    /**
     * The paper's five question ids, in the order the '#'-separated answer strings follow: the
     * fifth answer of "B#B#C#A#A,B" belongs to 900705.
     */
    private static final String IDS = "900701,900702,900703,900704,900705";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        // Each test runs as ExamPaperTesting.ME, so the submitted paper and every score shown
        // belong to that user.
        ExamPaperTesting.logIn(gateway.server(), ExamPaperTesting.ME);
    }

    /** As ExaminationTwoAdapter opens the past papers. */
    private ExaminationWaitActivity pastPapers() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ExaminationWaitActivity.class);
        intent.putExtra("topicType", ExamPaperTesting.PAST_PAPERS);
        intent.putExtra("titleName", "历年真题");
        // setup() takes the activity through create, start and resume, so the list starts loading
        // as soon as it returns.
        return Robolectric.buildActivity(ExaminationWaitActivity.class, intent).setup().get();
    }

    @Test
    public void scoreAnalysisThenEachQuestionWithTheOwnAndTheRightAnswer() throws Exception {
        // Q2 answered B (right: A), Q5 A,B (right: ABDE): 3 of 5 right, 6 of 10 points.
        ExamPaperTesting.submit(gateway.server(), ExamPaperTesting.ME, ExamPaperTesting.PAPER_2023, IDS, "B#B#C#A#A,B");
        ExaminationWaitActivity papers = pastPapers();
        RecyclerView list = papers.findViewById(R.id.rc);
        // The list is filled asynchronously, so the test waits for the stored score to appear
        // before clicking anything in it.
        awaitText(list, "本人成绩6分");
        // Only the first row is clicked, so the submitted PAPER_2023 has to be listed there.
        list.getChildAt(0).findViewById(R.id.tx_ztfx).performClick();

        ExaminationDfActivity score = follow(papers, ExaminationDfActivity.class);
        // 6 of 10 points gives 6 / 10 = 60.0%, printed with one decimal; the score itself shows as
        // 6.0.
        awaitText(score.findViewById(R.id.tx_dfl), "得分率60.0%");
        assertEquals("6.0", ((TextView) score.findViewById(R.id.tx_fen)).getText().toString());
        assertEquals("满分10分", ((TextView) score.findViewById(R.id.tx_manfen)).getText().toString());
        RecyclerView kinds = score.findViewById(R.id.rc);
        // awaitText returns the label view, and its parent is the row for that question type,
        // whose detail fields hold the counts: two right and one wrong among the A1 questions.
        View a1 = awaitText(kinds, "A1型题");
        View a1Row = (View) a1.getParent();
        assertEquals("正确数2", ((TextView) a1Row.findViewById(R.id.detail)).getText().toString());
        assertEquals("错误数1", ((TextView) a1Row.findViewById(R.id.detail1)).getText().toString());
        score.findViewById(R.id.tx_detail).performClick();

        ReviewActivity review = follow(score, ReviewActivity.class);
        // The counter reading 1/5 means all five questions are loaded and the first page is
        // current.
        GatewayRule.idleUntil(() -> "1/5".contentEquals(((TextView) review.findViewById(R.id.tx_num)).getText()));
        View first = page(review, 0).getView();
        assertEquals("1.《黄帝内经》中“五脏六腑之大主”指的是", ((TextView) first.findViewById(R.id.tx_title)).getText().toString());
        // tx_zqda holds the right answer, B, which the user also gave.
        assertEquals("B", ((TextView) first.findViewById(R.id.tx_zqda)).getText().toString());
        assertEquals("0评论", ((TextView) first.findViewById(R.id.tx_pl)).getText().toString());
        awaitText(first.findViewById(R.id.tx_tj), "统计：本题全部考生作答");

        // The wrongly answered second question: the own answer red, the right one green.
        ((ViewPager) review.findViewById(R.id.vp)).setCurrentItem(1);
        // Switching pages is asynchronous, so the test waits for the counter to read 2/5 before it
        // reads the second page.
        GatewayRule.idleUntil(() -> "2/5".contentEquals(((TextView) review.findViewById(R.id.tx_num)).getText()));
        View second = page(review, 1).getView();
        // Q2 was answered B but A is right, so B is expected in red and A in green, and A can no
        // longer be ticked.
        assertEquals(Color.parseColor("#f83e43"), ((RadioButton) second.findViewById(R.id.rb_b)).getCurrentTextColor());
        assertEquals(Color.parseColor("#07c160"), ((RadioButton) second.findViewById(R.id.rb_a)).getCurrentTextColor());
        assertFalse(second.findViewById(R.id.rb_a).isEnabled());

        // The answer card sums the paper up.
        review.findViewById(R.id.rl_cd).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // Q1, Q3 and Q4 are right; Q2 and Q5 are wrong; none are blank.
        assertEquals("答对3道 答错2道 未答0", ((TextView) card.findViewById(R.id.tx)).getText().toString());
    }

    @Test
    public void aPaperNotTakenHasItsAnalysisOffAndItsReviewShowsEveryQuestionUnanswered() {
        ExaminationWaitActivity papers = pastPapers();
        RecyclerView list = papers.findViewById(R.id.rc);
        awaitText(list, "2023年中医执业医师资格考试真题（第一单元）");
        // No score exists for this user, so the analysis button is disabled.
        assertFalse(list.getChildAt(0).findViewById(R.id.tx_ztfx).isEnabled());

        // Opened all the same (as from a comment in the user's list), the review lists the right answers.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReviewActivity.class);
        // The paper id travels as a string extra.
        intent.putExtra("id", "" + ExamPaperTesting.PAPER_2023);
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        GatewayRule.idleUntil(() -> "1/5".contentEquals(((TextView) review.findViewById(R.id.tx_num)).getText()));
        review.findViewById(R.id.rl_cd).performClick();
        // Without a submission, each of the five questions counts as unanswered.
        assertEquals("答对0道 答错0道 未答5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tx)).getText().toString());
        View first = page(review, 0).getView();
        // Q1's right answer is B, as the first test shows; here that option is expected in
        // #f83e43.
        assertEquals(Color.parseColor("#f83e43"), ((RadioButton) first.findViewById(R.id.rb_b)).getCurrentTextColor());
    }

    private static Fragment page(ReviewActivity review, int index) {
        // ViewPager builds its fragments lazily, so this waits until the requested page exists
        // before returning it.
        GatewayRule.idleUntil(() -> find(review, index) != null);
        return find(review, index);
    }

    private static Fragment find(ReviewActivity review, int index) {
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped. A page matches when its title starts with its
            // one-based number, so index 1 matches "2.". The method returns null when no page
            // matches yet.
            if (f.getView() != null && ((TextView) f.getView().findViewById(R.id.tx_title)).getText().toString()
                    .startsWith((index + 1) + ".")) {
                return f;
            }
        }
        return null;
    }
}
