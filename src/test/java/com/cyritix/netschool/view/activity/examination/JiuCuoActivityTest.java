/*
 * Files a question error report. The report screen is reached the way a user gets there: the
 * chapter practice page, its menu dialog, then JiuCuoActivity. After a confirmed submit, the
 * topicErrors table holds the report, or stays empty when the text was left blank.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.QuestionTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Report an error in a question from its page. */
@RunWith(RobolectricTestRunner.class)
public class JiuCuoActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
    }

    /** The report screen for the first question of 藏象, opened from its practice page's menu (题目有误). */
    private JiuCuoActivity openReport() {
        // As the chapter grid opens a question (ExaminationSquareAdapter).
        Intent intent = new Intent(QuestionTesting.context(), RandomTextActivity.class);
        // The extras name the chapter, the zero-based question position under the key postion, and
        // the title.
        intent.putExtra("subjectId", QuestionTesting.CHAPTER_ZANGXIANG);
        intent.putExtra("postion", 0);
        intent.putExtra("title", "藏象");
        RandomTextActivity question = Robolectric.buildActivity(RandomTextActivity.class, intent).setup().get();
        // At least one page fragment must exist before the current page can be read.
        GatewayRule.idleUntil(() -> question.getSupportFragmentManager().getFragments().size() > 0);
        View page = QuestionTesting.currentPage(question, R.id.vp).getView();
        page.findViewById(R.id.tx_jc).performClick();
        // tx_jc opens a dialog, and bt_one in it leads on to JiuCuoActivity, which follow then
        // returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_one).performClick();
        return QuestionTesting.follow(question, JiuCuoActivity.class);
    }

    @Test
    public void aReportIsFiledForTheQuestion() {
        JiuCuoActivity report = openReport();
        EditText text = report.findViewById(R.id.et);
        assertEquals("请输入题目有误", text.getHint().toString());
        text.setText("选项B的表述不完整");
        report.findViewById(R.id.toolbar_tj).performClick();
        // Submitting asks for confirmation in a SweetAlert dialog, and the report goes out only
        // after its confirm button.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The screen finishing marks that the report was accepted.
        GatewayRule.idleUntil(report::isFinishing);

        assertEquals("提交成功，感谢您的纠错", ShadowToast.getTextOfLatestToast());
        JsonObject filed = gateway.server().tables().table("topicErrors").rows().get(0);
        // 800604 is the first question of 藏象 that the page showed; the row also carries the
        // reporting user, type 1 and the typed text.
        assertEquals("800604", text(filed, "topicId"));
        assertEquals("10001", text(filed, "userId"));
        assertEquals("1", text(filed, "type"));
        assertEquals("选项B的表述不完整", text(filed, "information"));
    }

    @Test
    public void anEmptyReportIsNotSent() {
        JiuCuoActivity report = openReport();
        report.findViewById(R.id.toolbar_tj).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        GatewayRule.idleUntil(() -> true);

        assertEquals("请输入纠错内容", ShadowToast.getTextOfLatestToast());
        // With no text, submission stops at the toast, so no row reaches topicErrors.
        assertTrue(gateway.server().tables().table("topicErrors").rows().isEmpty());
    }
}
