/*
 * Checks the ranking screens against answers submitted before each test. The signed-in user
 * answers five questions of a past paper today, three of them right, while another user answered
 * that paper on an earlier day. The first test walks the ranking activity's pages. Each page is a
 * RankingFragment holding ExamationListFragment children told apart by an "id" argument, and the
 * test waits for each list to be built before reading its rows. The second test opens the
 * past-paper list and follows a paper's ranking link to a page whose content is fetched through
 * the gateway rule.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitRow;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitText;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.shown;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.fragment.examination.ExamationListFragment;
import com.cyritix.netschool.view.fragment.examination.RankingFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The question rankings (answer count, accuracy; today and all time) and a paper's ranking page. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void answerAPaperToday() throws Exception {
        ExamPaperTesting.logIn(gateway.server(), ExamPaperTesting.ME);
        // 3 of 5 right, today; 王芳 (10002) answered the same paper on an earlier day.
        ExamPaperTesting.submit(gateway.server(), ExamPaperTesting.ME, ExamPaperTesting.PAPER_2023,
                "900701,900702,900703,900704,900705", "B#B#C#A#A,B");
    }

    @Test
    public void theRankingTabsListTodaysAndAllTimeAnswersAndAccuracy() {
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();

        // 题霸榜, "每日答题量排行": only today's answers count.
        RecyclerView today = list(ranking, 1);
        // awaitRow gives a view inside the row, and its parent holds the row's tx_num count field.
        View me = (View) awaitRow(today, "李晓明").getParent();
        // All five answers submitted today count, hence "5题".
        assertEquals("5题", ((TextView) me.findViewById(R.id.tx_num)).getText().toString());
        // The other user answered only on an earlier day, so the daily list must not show them.
        assertTrue(shown(today, "王芳").isEmpty());

        // "总答题量排行": every day's.
        TabLayout tabs = tab(ranking, 0);
        // Selecting the second tab of ranking page 0 brings up list 2, the all-time count, where
        // the earlier day's answers do appear.
        tabs.getTabAt(1).select();
        awaitRow(list(ranking, 2), "王芳");

        // 学霸榜, "每日正确率排行".
        ranking.findViewById(R.id.qxhz).performClick();
        RecyclerView accuracy = list(ranking, 3);
        View mine = (View) awaitRow(accuracy, "李晓明").getParent();
        // Three right out of five answered gives 3 / 5 = 60.00%.
        assertEquals("60.00%", ((TextView) mine.findViewById(R.id.tx_num)).getText().toString());
    }

    @Test
    public void aPapersRankingOpensItsRankingPageForTheUser() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ExaminationWaitActivity.class);
        intent.putExtra("topicType", ExamPaperTesting.PAST_PAPERS);
        ExaminationWaitActivity papers = Robolectric.buildActivity(ExaminationWaitActivity.class, intent).setup().get();
        RecyclerView list = papers.findViewById(R.id.rc);
        awaitText(list, "本人成绩6分");
        // kspm on the first paper row opens its ranking page in MyWebviewActivity, and the address
        // carries the paper id and the user id 10001.
        list.getChildAt(0).findViewById(R.id.kspm).performClick();
        Intent open = started(papers, MyWebviewActivity.class);
        assertEquals("https://school.example/mobile/ranking_list.html?id=900101&userId=10001", open.getStringExtra("weburl"));
        // The user's 6 points for this paper rank second on the page.
        assertTrue(gateway.openPage(open).contains("<p>第2名 李晓明（我） 6分</p>"));
    }

    /**
     * Finds the TabLayout of the RankingFragment whose "id" argument equals page, skipping
     * fragments whose view is not built yet.
     */
    private static TabLayout tab(RankingActivity ranking, int page) {
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankingFragment && f.getArguments().getInt("id") == page && f.getView() != null) {
                return f.getView().findViewById(R.id.tab);
            }
        }
        throw new AssertionError("no ranking page " + page);
    }

    /** The list of the ranking with the given id (1 to 4), once its page is built. */
    private static RecyclerView list(RankingActivity ranking, int id) {
        // A one-slot array lets the lambda keep what find returned, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        GatewayRule.idleUntil(() -> (found[0] = find(ranking, id)) != null);
        return found[0];
    }

    private static RecyclerView find(RankingActivity ranking, int id) {
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            // Only ranking pages that are added are searched, and their child fragments hold the
            // lists.
            if (!(f instanceof RankingFragment) || !f.isAdded()) {
                continue;
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof ExamationListFragment && c.getArguments().getInt("id") == id && c.getView() != null) {
                    return c.getView().findViewById(R.id.rc);
                }
            }
        }
        // Returning null makes list keep idling until the page is built.
        return null;
    }
}
