/*
 * Logs in by phone and SMS code, from LoginActivity's code request through MessageAcitivity,
 * against the gateway's smsCodes and users tables. codeStep drives the login screen and starts the
 * code screen from the intent it launched, and issuedCode reads the newest code stored for a
 * phone. Typing a full code into code_phone starts the check with no button press. An account
 * without a profile goes to WSXXActivity and one with a profile goes to MainActivity. A wrong or
 * short code starts nothing.
 */
package com.cyritix.netschool.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritix.netschool.MainActivity;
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

import java.time.Duration;
import java.util.List;

/** Log in with the phone and the SMS code, from LoginActivity through MessageAcitivity. */
@RunWith(RobolectricTestRunner.class)
public class MessageAcitivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** LoginActivity asks for a code; returns the MessageAcitivity it opens, started with its extras. */
    private MessageAcitivity codeStep(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.bt_code).performClick();
        GatewayRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MessageAcitivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MessageAcitivity.class, next).setup().get();
    }

    private String issuedCode(String phone) {
        List<JsonObject> codes = gateway.server().tables().table("smsCodes").where("phone", phone);
        // The last row for the phone is the newest one.
        return Table.text(codes.get(codes.size() - 1), "code");
    }

    @Test
    public void theSmsCodeLogsInAndAnAccountWithoutProfileGoesOnToIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MessageAcitivity step = codeStep(login, "13998765432");
        // The message shows the number with the +86 prefix.
        assertEquals("验证码已发送至+86 13998765432", ((TextView) step.findViewById(R.id.tx_message)).getText().toString());

        ((EditText) step.findViewById(R.id.code_phone)).setText(issuedCode("13998765432"));
        // Entering the code is enough; the check runs on the text change.
        GatewayRule.idleUntil(() -> shadowOf(step).peekNextStartedActivity() != null);

        assertEquals(WSXXActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        JsonObject row = gateway.server().tables().table("users").byId(10002);
        assertEquals(10002, StartTesting.stored().getId());
        assertEquals(Table.text(row, "appLoginIdentity"), StartTesting.stored().getAppLoginIdentity());
        assertTrue(step.isFinishing());
        // A successful login closes LoginActivity as well as the code screen.
        assertTrue("the login screen closes too", login.isFinishing());
    }

    @Test
    public void aWrongOrUnfinishedCodeIsRefusedAndANewOneCanBeAskedFor() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MessageAcitivity step = codeStep(login, "13812345678");
        EditText code = step.findViewById(R.id.code_phone);
        String issued = issuedCode("13812345678");

        int toasts = ShadowToast.shownToastCount();
        // Five characters are fewer than a full code, so no check runs and no toast appears.
        code.setText(issued.substring(0, 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("an unfinished code is not checked yet", toasts, ShadowToast.shownToastCount());
        // Picks a six-digit code that cannot equal the issued one: all zeros if the issued code
        // starts with 9, otherwise all nines.
        String wrong = issued.startsWith("9") ? "000000" : "999999";
        code.setText(wrong);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step).peekNextStartedActivity());
        // The failed attempt leaves the stored code unused.
        assertFalse(Table.flag(gateway.server().tables().table("smsCodes").where("phone", "13812345678").get(0), "used"));

        // After the minute, the unused code is sent again, and the code just sent logs in; an account
        // with a profile and aims goes to the tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        TextView again = step.findViewById(R.id.tx_time);
        assertEquals("重新获取验证码", again.getText().toString());
        again.performClick();
        GatewayRule.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Resending an unused code keeps a single row rather than adding one.
        assertEquals(1, gateway.server().tables().table("smsCodes").where("phone", "13812345678").size());
        code.setText(issuedCode("13812345678"));
        GatewayRule.idleUntil(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent main = shadowOf(step).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // ME's account has a profile and aims, so the login goes to MainActivity.
        assertEquals(StartTesting.ME, StartTesting.stored().getId());
    }
}
