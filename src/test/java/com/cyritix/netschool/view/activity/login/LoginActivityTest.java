/*
 * Checks LoginActivity's outgoing paths: the SMS code request, whose stored row is handed to
 * MessageAcitivity through its extras, the forgotten-password link, and the WeChat button. An
 * empty phone is refused with a toast. The WeChat button, with no WeChat app present, shows a
 * toast and starts nothing.
 */
package com.cyritix.netschool.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen hands the issued code on, and leads to the password reset and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13998765432";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void theIssuedCodeIsHandedToTheCodeStep() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.bt_code).performClick();
        // With the phone field empty, the click only shows a toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        activity.findViewById(R.id.bt_code).performClick();
        // Idles until the reply to the code request has started the next screen.
        GatewayRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        JsonObject sms = gateway.server().tables().table("smsCodes").first("phone", PHONE);
        // Login codes are stored with type "2".
        assertEquals("2", Table.text(sms, "type"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageAcitivity.class.getName(), next.getComponent().getClassName());
        // The number goes in both "phone1" and "phone", the code in both "codep" and "code", and
        // the row id in "ssmid".
        assertEquals(PHONE, next.getStringExtra("phone1"));
        assertEquals(PHONE, next.getStringExtra("phone"));
        assertEquals(Table.text(sms, "id"), next.getStringExtra("ssmid"));
        assertEquals(Table.text(sms, "code"), next.getStringExtra("codep"));
        assertEquals(Table.text(sms, "code"), next.getStringExtra("code"));
    }

    @Test
    public void forgottenPasswordOpensTheResetAndWechatIsReportedMissing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tx_forget).performClick();
        // The forgotten-password link starts RrongPassWord.
        assertEquals(RrongPassWord.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tx_wx).performClick();   // the WeChat SDK finds no WeChat app
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Nothing is started for WeChat.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
