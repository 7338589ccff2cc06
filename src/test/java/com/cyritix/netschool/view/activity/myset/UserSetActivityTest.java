/*
 * Edits the logged-in user's profile from the settings screen and checks that the save reaches
 * both the server and the stored user. The nickname comes from MyNameActivity, which the test
 * feeds back as an activity result. The schools and major are chosen on wheels, and the exam year
 * in a dialog. Each pick happens only after the row that opens it is tapped. The test then taps
 * save and waits for the screen to finish.
 */
package com.cyritix.netschool.view.activity.myset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.StartTesting;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile is edited from the settings (nickname, schools, major, exam year) and saved. */
@RunWith(RobolectricTestRunner.class)
public class UserSetActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Reads any TextView on the screen by id as a plain String for the equality checks.
     */
    private static String text(UserSetActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theEditedProfileIsSaved() {
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        UserSetActivity screen = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        // The seeded profile is shown when setup() returns, with no waiting, before anything is
        // edited.
        assertEquals("李晓明", text(screen, R.id.tx_name));
        assertEquals("13812345678", text(screen, R.id.tx_phone));
        assertEquals("河南中医药大学", text(screen, R.id.tx_bkxx));

        screen.findViewById(R.id.rl_nc).performClick();
        // This takes the pending start-for-result intent, so the receiveResult below can reply to
        // that exact request.
        Intent nameScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MyNameActivity.class.getName(), nameScreen.getComponent().getClassName());
        // Result code 123 with a "name" extra is what the screen treats as a returned nickname.
        shadowOf(screen).receiveResult(nameScreen, 123, new Intent().putExtra("name", "李小明"));

        screen.findViewById(R.id.rl_sheng).performClick();
        StartTesting.pickOnWheel("河南省");
        screen.findViewById(R.id.rl_sheng2).performClick(); // the province wheels list each province once
        StartTesting.pickOnWheel("北京市");
        // The first province is chosen again after the second wheel is used, and only then is the
        // school row opened.
        screen.findViewById(R.id.rl_sheng).performClick();
        StartTesting.pickOnWheel("河南省");
        screen.findViewById(R.id.rl_bkxx).performClick();
        StartTesting.pickOnWheel("郑州大学");
        screen.findViewById(R.id.rl_bkzy).performClick();
        StartTesting.pickOnWheel("临床医学");
        screen.findViewById(R.id.rl_kysj).performClick();
        // The year is chosen first, and the dialog's confirm button is tapped afterwards.
        StartTesting.tapInDialog("2030年");
        StartTesting.tapInDialog("确定");
        screen.findViewById(R.id.tx_bc).performClick();
        // Saving is asynchronous, so the test waits for the screen to finish before it reads the
        // toast and the tables.
        GatewayRule.idleUntil(screen::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject me = gateway.server().tables().table("users").byId(StartTesting.ME);
        assertEquals("李小明", Table.text(me, "nickName"));
        assertEquals("郑州大学", Table.text(me, "university"));
        assertEquals("临床医学", Table.text(me, "undergraduateProgram"));
        // The server stores the exam id as the exact value given here. The year text itself is
        // checked on the stored user below.
        assertEquals("800502", Table.text(me, "examId"));
        assertEquals("李小明", StartTesting.stored().getNickName());
        assertEquals("2030年", StartTesting.stored().getExamTime());
    }
}
