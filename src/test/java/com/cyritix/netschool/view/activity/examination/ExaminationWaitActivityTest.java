/*
 * Checks the rules around past papers through the list screen, the scoring screen and the exam
 * screen. A paper locked by sharing opens once a share row exists for the user. A visitor's
 * answers are scored under a temporary user read from the disk cache. A blank answer is stored as
 * not right. A paper that cannot be loaded leaves the exam empty, and its answer card shows an
 * error toast. Each test seeds the gateway server's tables directly, then builds fresh activities
 * so that they load the new state.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitText;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gateway.Table;
import gateway.UserServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The rules of a past paper: share-locked papers, a visitor's paper, unanswered questions, a paper that is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ExamPaperTesting.TALL_SCREEN)
public class ExaminationWaitActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    private static ExaminationWaitActivity pastPapers() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ExaminationWaitActivity.class);
        intent.putExtra("topicType", ExamPaperTesting.PAST_PAPERS);
        intent.putExtra("titleName", "历年真题");
        // Each call builds a fresh activity and list, which is how the second half of the share
        // test sees server rows inserted after the first list loaded.
        return Robolectric.buildActivity(ExaminationWaitActivity.class, intent).setup().get();
    }

    @Test
    public void aShareLockedPaperOpensOnlyOnceTheUserSharedIt() {
        ExamPaperTesting.logIn(gateway.server(), ExamPaperTesting.ME);
        RecyclerView list = pastPapers().findViewById(R.id.rc);
        // The row is the parent of the 2022 title. Locked, it shows the lock image, disables ksks
        // and greys tx_xx.
        View locked = (View) awaitText(list, "2022年").getParent();
        assertEquals(View.VISIBLE, locked.findViewById(R.id.image).getVisibility());
        assertFalse(locked.findViewById(R.id.ksks).isEnabled());
        assertEquals(Color.parseColor("#999999"), ((TextView) locked.findViewById(R.id.tx_xx)).getCurrentTextColor());

        // create_a_share records the share of the paper (type 1).
        JsonObject share = new JsonObject();
        share.addProperty("userId", ExamPaperTesting.ME);
        share.addProperty("type", "1");
        // subjectId ties this share to PAPER_2022 for user ME.
        share.addProperty("subjectId", ExamPaperTesting.PAPER_2022);
        gateway.server().tables().table("shares").insert(share);
        // A new list screen is needed because the first one loaded its rows before the share
        // existed.
        RecyclerView again = pastPapers().findViewById(R.id.rc);
        View open = (View) awaitText(again, "2022年").getParent();
        assertEquals(View.GONE, open.findViewById(R.id.image).getVisibility());
        assertTrue(open.findViewById(R.id.ksks).isEnabled());
    }

    @Test
    public void aVisitorsPaperIsScoredUnderTheTemporaryUserAndABlankAnswerCountsAsNotRight() {
        // Stores null as the saved user, so ME is not logged in for this test.
        SharedObject.save(ApplicationProvider.getApplicationContext(), null);
        JsonObject temporary = new JsonObject();
        temporary.addProperty("nickName", "游客");
        temporary.addProperty("temporary", true);
        gateway.server().tables().table("users").insert(temporary);
        // The question-bank tab caches the temporary user create_temporary_user made.
        CacheDiskUtils.getInstance().put("CreateUser",
                new Gson().fromJson(new Gson().toJson(UserServices.userEntity(temporary)), UserEntityBean.class));

        // As the last page hands the answers over: the second question left blank.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ExaminationDeFenActivity.class);
        // Answers line up with the ids by position, so the empty field between ## belongs to
        // 900702.
        intent.putExtra("ids", "900701,900702,900703,900704,900705,");
        intent.putExtra("id", "" + ExamPaperTesting.PAPER_2023);
        intent.putExtra("totalPoints", "10");
        intent.putExtra("answer", "B##C#A#A,B,D,E");
        ExaminationDeFenActivity score = Robolectric.buildActivity(ExaminationDeFenActivity.class, intent).setup().get();
        // Four right answers at 2 points each make 8 of 10, or 80.0%; the blank second question
        // earns nothing.
        awaitText(score.findViewById(R.id.tx_dfl), "得分率80.0%");
        assertEquals("8.0", ((TextView) score.findViewById(R.id.tx_fen)).getText().toString());

        // Exactly one taken paper is stored, under the temporary user's id.
        List<JsonObject> taken = gateway.server().tables().table("userExaminations").where("userId", Table.text(temporary, "id"));
        assertEquals(1, taken.size());
        List<JsonObject> answers = gateway.server().tables().table("userExaminationTopics")
                .where("userExaminationId", Table.text(taken.get(0), "id"));
        // Index 1 is the blank second question, and its result is 3 rather than the 1 a right
        // answer gets.
        assertEquals("3", Table.text(answers.get(1), "result"));

        RecyclerView list = pastPapers().findViewById(R.id.rc);
        // A fresh past-paper list also shows the visitor's 8 points.
        awaitText(list, "本人成绩8分");
    }

    @Test
    public void aPaperThatIsGoneOpensEmptyAndItsAnswerCardSaysSo() {
        ExamPaperTesting.logIn(gateway.server(), ExamPaperTesting.ME);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ExaminationTextActivity.class);
        intent.putExtra("id", "900199");
        ExaminationTextActivity exam = Robolectric.buildActivity(ExaminationTextActivity.class, intent).setup().get();
        // The progress dialog closes when the refusal arrives.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        GatewayRule.idleUntil(() -> !progress.isShowing());
        // Once loading has failed, no question page has been added.
        assertEquals(0, exam.getSupportFragmentManager().getFragments().size());
        exam.findViewById(R.id.rl_cd).performClick();
        GatewayRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast may carry a custom view or plain text, so either form holding 系统错误 passes.
        assertTrue(shown(ShadowToast.getLatestToast().getView(), "系统错误").size() == 1
                || "系统错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
