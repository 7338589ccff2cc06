/*
 * Takes a WeChat sign-in whose account belongs to no user through the phone-binding screen,
 * BDPhoneWord, against the gateway's tables. WeChatTesting hands WeChat's reply to WXEntryActivity
 * while LoginActivity is open, and the login screen then starts BDPhoneWord. The test asks for an
 * SMS code, tries a wrong code, and then enters the issued one, which writes the account's unionid
 * onto user 10002 and stores the login.
 */
package com.cyritix.netschool.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyritix.netschool.R;
import com.cyritix.netschool.StartTesting;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.testing.WeChatTesting;
import com.cyritix.netschool.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A WeChat sign-in binds a phone. The WeChat app can't be had here (see LoginActivityTest), so the
 * test hands the app's WXEntryActivity WeChat's reply (WeChatTesting) while the login screen is open.
 */
@RunWith(RobolectricTestRunner.class)
public class BDPhoneWordTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @After
    public void noWechat() {
        // Clears the uuid set during the WeChat sign-in after each test.
        MApplication.setUuid(null);
    }

    @Test
    public void aWechatAccountNoUserHoldsBindsThePhoneAndLogsIn() {
        // Seeded account 1 holds the code WeChat would return, and its unionid belongs to no user
        // yet.
        JsonObject account = gateway.server().tables().table("wechatAccounts").byId(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WXEntryActivity entry = WeChatTesting.grant(Table.text(account, "code"));
        // WXEntryActivity finishes once it has handled the reply; by then the login screen has
        // started the next screen.
        GatewayRule.idleUntil(entry::isFinishing);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BDPhoneWord.class.getName(), bind.getComponent().getClassName());

        BDPhoneWord screen = Robolectric.buildActivity(BDPhoneWord.class, bind).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13998765432");
        screen.findViewById(R.id.tx_sendcode).performClick();
        // randomPureNumber stays "" until the send-code reply arrives.
        GatewayRule.idleUntil(() -> !"".equals(screen.randomPureNumber));
        List<JsonObject> codes = gateway.server().tables().table("smsCodes").where("phone", "13998765432");
        // Type "3" marks a code sent for binding; LoginActivityTest shows login codes stored as
        // "2".
        assertEquals("3", Table.text(codes.get(0), "type"));

        EditText code = screen.findViewById(R.id.et_pass);
        code.setText("00000");
        screen.findViewById(R.id.bt_login).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code is refused with a toast, and no user is stored.
        assertNull(StartTesting.stored());

        code.setText(Table.text(codes.get(0), "code"));
        screen.findViewById(R.id.bt_login).performClick();
        GatewayRule.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // A new user without a profile goes on to WSXXActivity.
        assertEquals(WSXXActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        JsonObject row = gateway.server().tables().table("users").byId(10002);
        // The bound row carries the WeChat unionid as its wechatLoginIdentity.
        assertEquals(Table.text(account, "unionid"), Table.text(row, "wechatLoginIdentity"));
        assertEquals(10002, StartTesting.stored().getId());
        assertEquals(Table.text(row, "appLoginIdentity"), StartTesting.stored().getAppLoginIdentity());
    }
}
