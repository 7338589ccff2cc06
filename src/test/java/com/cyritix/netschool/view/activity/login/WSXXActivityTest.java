/*
 * Fills the first-login study profile on WSXXActivity for user 10002 through its wheel and dialog
 * pickers, then submits it. The test checks both the gateway's users row and the locally stored
 * user. A complete profile with no login password yet is expected to lead on to PassWordActivity.
 */
package com.cyritix.netschool.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.StartTesting;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myset.PassWordActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** After the first login, the study profile (schools, majors, exam year) is filled in. */
@RunWith(RobolectricTestRunner.class)
public class WSXXActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void theProfileIsPickedSavedAndThePasswordComesNext() {
        StartTesting.logIn(gateway.server(), 10002);   // just logged in, no profile yet
        WSXXActivity form = Robolectric.buildActivity(WSXXActivity.class).setup().get();

        // Picking a school before its province and submitting an empty form are both refused, and
        // both are checked before any choice is made.
        form.findViewById(R.id.rl_bkxx).performClick();
        assertEquals("请先选择省级", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.bt_login).performClick();
        assertEquals("请完善所有信息", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rl_sheng).performClick();
        StartTesting.pickOnWheel("北京市");
        // Reopening the province wheel and switching from Beijing to Henan checks that the school
        // picked next comes from the newest province.
        form.findViewById(R.id.rl_sheng).performClick(); // a province wheel opened again lists each province once
        StartTesting.pickOnWheel("河南省");
        form.findViewById(R.id.rl_bkxx).performClick();
        StartTesting.pickOnWheel("河南中医药大学");
        form.findViewById(R.id.rl_bkzy).performClick();
        StartTesting.pickOnWheel("中药学");
        // The target side repeats the same switch in the other direction, from Henan to Beijing.
        form.findViewById(R.id.rl_sheng2).performClick();
        StartTesting.pickOnWheel("河南省");
        form.findViewById(R.id.rl_sheng2).performClick();
        StartTesting.pickOnWheel("北京市");
        form.findViewById(R.id.rl_kyxx).performClick();
        StartTesting.pickOnWheel("北京中医药大学");
        form.findViewById(R.id.rl_kyzy).performClick();
        StartTesting.pickOnWheel("中医内科学");
        form.findViewById(R.id.rl_kysj).performClick();
        // The exam year takes two taps, the year and then the confirm button, after which tx_kysj
        // shows the chosen year.
        StartTesting.tapInDialog("2029年");
        StartTesting.tapInDialog("确定");
        assertEquals("2029年", ((TextView) form.findViewById(R.id.tx_kysj)).getText().toString());

        form.findViewById(R.id.bt_login).performClick();
        // peek leaves the started intent queued, so getNextStartedActivity below can still take
        // it.
        GatewayRule.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        JsonObject row = gateway.server().tables().table("users").byId(10002);
        assertEquals("河南中医药大学", Table.text(row, "university"));
        assertEquals("中药学", Table.text(row, "undergraduateProgram"));
        assertEquals("北京中医药大学", Table.text(row, "targetSchool"));
        // Besides the names, the row must carry the ids behind the target school and the exam
        // year: 1100101 and 800501 for these picks.
        assertEquals("1100101", Table.text(row, "targetSchoolId"));
        assertEquals("中医内科学", Table.text(row, "targetMajor"));
        assertEquals("800501", Table.text(row, "examId"));
        assertEquals("河南中医药大学", StartTesting.stored().getUniversity());
        // No login password yet: set one first.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(PassWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("设置登录密码", next.getStringExtra("text"));
        // The heading text and the asd value "1" are the extras this path hands to
        // PassWordActivity.
        assertEquals("1", next.getStringExtra("asd"));
    }
}
