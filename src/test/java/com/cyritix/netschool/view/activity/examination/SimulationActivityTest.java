/*
 * Walks a past paper from the exam-kind list to its score. The kind row leads to the paper list,
 * and the paper's start button opens a web start page. The page's Android.startExam bridge is then
 * called directly to open the exam. Four single-choice pages are answered with one radio button
 * each, the fifth with four check boxes, and the paper is handed in and confirmed. The test then
 * checks the score screen, the userExaminations and userExaminationTopics rows, and the reloaded
 * paper list. Pages are found by the "n." prefix of their title, because several page fragments
 * can be attached at once.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitText;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.follow;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Take a past paper and see the score. */
@RunWith(RobolectricTestRunner.class)
public class SimulationActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        ExamPaperTesting.logIn(gateway.server(), ExamPaperTesting.ME);
        // The question-bank tab keeps the category picked there.
        MApplication.setTopicType(ExamPaperTesting.CATEGORY);
    }

    @Test
    public void takingAPastPaperShowsTheScoreAndTheListShowsIt() {
        SimulationActivity kinds = Robolectric.buildActivity(SimulationActivity.class).setup().get();
        RecyclerView kindList = kinds.findViewById(R.id.rc);
        awaitText(kindList, "历年真题");
        // The first kind row is 历年真题, and its rl part is the one that takes the click.
        kindList.getChildAt(0).findViewById(R.id.rl).performClick();

        ExaminationWaitActivity papers = follow(kinds, ExaminationWaitActivity.class);
        assertEquals("历年真题", ((TextView) papers.findViewById(R.id.toolbar_tv)).getText().toString());
        RecyclerView paperList = papers.findViewById(R.id.rc);
        awaitText(paperList, "2023年中医执业医师资格考试真题（第一单元）");
        View row = paperList.getChildAt(0);
        // Before this test the paper already shows one attempt averaging 6 points, which comes
        // from the seeded data.
        assertEquals("参加考试1人次，平均分6分", ((TextView) row.findViewById(R.id.tx_xx)).getText().toString());
        row.findViewById(R.id.ksks).performClick();

        // The start page is a web page; it calls Android.startExam(id) when the user starts.
        Intent start = started(papers, MyWebviewActivity.class);
        String url = "https://school.example/mobile/start_topic.html?examinationId=" + ExamPaperTesting.PAPER_2023;
        assertEquals(url, start.getStringExtra("weburl"));
        MyWebviewActivity web = Robolectric.buildActivity(MyWebviewActivity.class, start).setup().get();
        WebView webView = web.findViewById(R.id.web);
        // gateway.shownPage returns the page the web view shows for this address, so its markup
        // can be checked.
        String page = gateway.shownPage(webView, url);
        assertTrue(page.contains("<h3>2023年中医执业医师资格考试真题（第一单元）</h3>"));
        assertTrue(page.contains("var examinationId = \"" + ExamPaperTesting.PAPER_2023 + "\";"));
        ((MyWebviewActivity.AndroidJs) shadowOf(webView).getJavascriptInterface("Android"))
                .startExam("" + ExamPaperTesting.PAPER_2023);

        // startExam starts ExaminationTextActivity, and follow builds it from that intent.
        ExaminationTextActivity exam = follow(web, ExaminationTextActivity.class);
        answer(exam, 0, R.id.rb_b);
        answer(exam, 1, R.id.rb_a);
        answer(exam, 2, R.id.rb_c);
        answer(exam, 3, R.id.rb_b);
        View last = page(exam, 4).getView();
        assertEquals("5.属于“六淫”的邪气有", ((TextView) last.findViewById(R.id.tx_title)).getText().toString());
        // On the last page the button reads 交卷 (hand in) rather than moving on to another page.
        assertEquals("交卷", ((TextView) last.findViewById(R.id.bt)).getText().toString());
        // The multi-choice question takes A, B, D and E, and the stored answer is checked below as
        // "ABDE".
        for (int box : new int[]{R.id.ck_a, R.id.ck_b, R.id.ck_d, R.id.ck_e}) {
            last.findViewById(box).performClick();
        }
        last.findViewById(R.id.bt).performClick();
        ExamPaperTesting.confirmDialog();

        // The score activity is built from the intent the exam started and kept as a controller,
        // so its lifecycle can be ended at the end of the test.
        ActivityController<ExaminationDeFenActivity> score = Robolectric.buildActivity(
                ExaminationDeFenActivity.class, started(exam, ExaminationDeFenActivity.class)).setup();
        View screen = score.get().getWindow().getDecorView();
        awaitText(screen, "得分率");
        // 8 of the paper's 10 points is 80.0%, and tx_fen shows the score with one decimal place.
        assertEquals("8.0", ((TextView) score.get().findViewById(R.id.tx_fen)).getText().toString());
        assertEquals("满分10分", ((TextView) score.get().findViewById(R.id.tx_manfen)).getText().toString());
        assertEquals("得分率80.0%", ((TextView) score.get().findViewById(R.id.tx_dfl)).getText().toString());
        RecyclerView kindsOfQuestions = score.get().findViewById(R.id.rc);
        awaitText(kindsOfQuestions, "A1型题");

        List<JsonObject> taken = gateway.server().tables().table("userExaminations")
                .where("userId", Long.toString(ExamPaperTesting.ME));
        assertEquals(1, taken.size());
        // The stored points are the whole number "8", unlike the "8.0" on screen.
        assertEquals("8", Table.text(taken.get(0), "examinationPoints"));
        List<JsonObject> answers = gateway.server().tables().table("userExaminationTopics")
                .where("userExaminationId", Table.text(taken.get(0), "id"));
        // Index 4 is the fifth question. Index 3, answered with B, has result "2" rather than the
        // "1" that right answers get in the other tests.
        assertEquals("ABDE", Table.text(answers.get(4), "answer"));
        assertEquals("2", Table.text(answers.get(3), "result"));

        // Leaving the score reloads the paper list, which now shows the user's score.
        score.pause().stop().destroy();
        awaitText(paperList, "本人成绩8分");
    }

    /** Picks an option on page index and confirms it ("确定" moves to the next page). */
    private static void answer(ExaminationTextActivity exam, int index, int option) {
        // v is the page fragment's root view, and bt confirms the pick.
        View v = page(exam, index).getView();
        v.findViewById(option).performClick();
        v.findViewById(R.id.bt).performClick();
        // Waits until the pager has moved to index + 1, so the next call finds its page.
        GatewayRule.idleUntil(() -> ((androidx.viewpager.widget.ViewPager) exam.findViewById(R.id.vp)).getCurrentItem() == index + 1);
    }

    /** The question page of the pager that shows question index + 1. */
    private static Fragment page(ExaminationTextActivity exam, int index) {
        // Waits until a fragment with this title exists, then looks it up again to return it.
        GatewayRule.idleUntil(() -> find(exam, index) != null);
        return find(exam, index);
    }

    private static Fragment find(ExaminationTextActivity exam, int index) {
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            // The title prefix is index + 1 followed by a dot; for example, index 4 matches
            // "5.属于…". Fragments without a view are skipped.
            if (f.getView() != null && ((TextView) f.getView().findViewById(R.id.tx_title)).getText().toString()
                    .startsWith((index + 1) + ".")) {
                return f;
            }
        }
        return null;
    }
}
