/*
 * Drives the forgotten-password flow against the test gateway. RrongPassWord checks the phone and
 * sends an SMS code, and the code the gateway stored in smsCodes is typed back.
 * UpdatePassActivity, started with the phone and SMS id, then sets the new password. Each step
 * first feeds a bad input and checks the refusal toast, then the good one.
 */
package com.cyritix.netschool.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myset.UpdatePassActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

/** A forgotten password - the phone's SMS code, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class RrongPassWordTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void theSmsCodeLetsANewPasswordBeSet() throws Exception {
        RrongPassWord screen = Robolectric.buildActivity(RrongPassWord.class).setup().get();
        EditText phone = screen.findViewById(R.id.et_phone);
        // Ten digits, one short of the eleven-digit number used below, so sending the code is
        // refused with the format toast.
        phone.setText("1381234567");
        screen.findViewById(R.id.tx_sendcode).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The spaced form is accepted; the extras checked below expect it passed on with the
        // spaces stripped, as 13812345678.
        phone.setText("138 1234 5678");
        screen.findViewById(R.id.tx_sendcode).performClick();
        // randomPureNumber is set by the screen once the send-code request has gone through, so
        // the code lookup below cannot race the request.
        GatewayRule.idleUntil(() -> screen.randomPureNumber != null);

        EditText code = screen.findViewById(R.id.et_pass);
        code.setText("1");
        screen.findViewById(R.id.bt_login).performClick();
        assertEquals("输入信息有误", ShadowToast.getTextOfLatestToast());
        // The code and its id come from the row the gateway stored for this phone, so the test
        // never has to know how the code was made.
        JsonObject sms = gateway.server().tables().table("smsCodes").first("phone", "13812345678");
        code.setText(Table.text(sms, "code"));
        screen.findViewById(R.id.bt_login).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdatePassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13812345678", next.getStringExtra("phone"));
        assertEquals(Table.text(sms, "id"), next.getStringExtra("smsid"));

        UpdatePassActivity newPassword = Robolectric.buildActivity(UpdatePassActivity.class, next).setup().get();
        ((EditText) newPassword.findViewById(R.id.et_pass)).setText("xyz.789");
        ((EditText) newPassword.findViewById(R.id.et_passs)).setText("xyz.780");
        newPassword.findViewById(R.id.bt_login).performClick();
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
        ((EditText) newPassword.findViewById(R.id.et_passs)).setText("xyz.789");
        newPassword.findViewById(R.id.bt_login).performClick();
        GatewayRule.idleUntil(newPassword::isFinishing);

        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(newPassword).getNextStartedActivity().getComponent().getClassName());
        JsonObject me = gateway.server().tables().table("users").byId(10001);
        // The stored password must be the lowercase hex MD5 of the UTF-8 text; signum 1 keeps the
        // BigInteger non-negative and %032x restores leading zeros, so a digest starting with a
        // zero byte still gives 32 characters.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("xyz.789".getBytes("UTF-8")))),
                Table.text(me, "loginPassword"));
        // sms is the row object read before the reset, so this expects the gateway to have set
        // used on that same row.
        assertEquals(true, sms.get("used").getAsBoolean());
    }
}
