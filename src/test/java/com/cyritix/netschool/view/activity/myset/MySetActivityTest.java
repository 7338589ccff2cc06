/*
 * Checks the settings screen against the gateway server. The tests cover logging out, deleting the
 * account after a warning popup, unbinding and rebinding WeChat, sending feedback, the update
 * check and the password and privacy rows. Each test logs in before it builds the screen. Requests
 * finish asynchronously, so each one waits with GatewayRule.idleUntil for a visible sign that it
 * has ended, such as the screen finishing or a label changing. Then it checks both sides: the
 * user's row in the server's users table, and the login stored on the device through
 * StartTesting.stored().
 */
package com.cyritix.netschool.view.activity.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.StartTesting;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.testing.WeChatTesting;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings of the me tab: the entry, WeChat, log out and delete the account, feedback, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MySetActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Reads the user's row again on every call; after the account is deleted, the test expects
     * null here.
     */
    private JsonObject me() {
        return gateway.server().tables().table("users").byId(StartTesting.ME);
    }

    private static String text(MySetActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void logOutEndsTheSession() {
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        MySetActivity screen = Robolectric.buildActivity(MySetActivity.class).setup().get();
        assertEquals("李晓明", text(screen, R.id.user_name));
        // tx_bb shows the app version, expected as "1.0".
        assertEquals("1.0", text(screen, R.id.tx_bb));

        // The logout request is asynchronous, so the test waits for the screen to finish before it
        // checks the server and the stored login.
        screen.findViewById(R.id.bt_tc).performClick();
        GatewayRule.idleUntil(screen::isFinishing);

        // On logout, the server row keeps the user but clears appLoginIdentity to an empty string.
        assertEquals("", Table.text(me(), "appLoginIdentity"));
        assertNull(StartTesting.stored());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountIsConfirmedFirst() {
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        MySetActivity screen = Robolectric.buildActivity(MySetActivity.class).setup().get();
        screen.findViewById(R.id.rl_zx).performClick();
        // The warning is a PopupWindow, not a Dialog, so it is found through the application's
        // shadow.
        PopupWindow warning = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertEquals("警告", ((TextView) warning.getContentView().findViewById(R.id.title)).getText().toString());

        // btnxz is the confirming button of the warning; until it is tapped, nothing is deleted.
        warning.getContentView().findViewById(R.id.btnxz).performClick();
        GatewayRule.idleUntil(screen::isFinishing);

        // Deleting the account removes the user's row from the server and also drops the stored
        // login.
        assertNull(me());
        assertNull(StartTesting.stored());
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the WeChat row of a bound user, confirms, and waits for the row to offer binding. */
    private static void unbind(MySetActivity screen) {
        // For a bound user, the tap opens a confirmation dialog, and tapInDialog presses its "确定"
        // button.
        screen.findViewById(R.id.rl_bdwx).performClick();
        StartTesting.tapInDialog("确定");
        // The toast is checked only after the label flips, because the label flips only when the
        // unbind reply has arrived.
        GatewayRule.idleUntil(() -> "绑定微信".equals(text(screen, R.id.tx_bdwx)));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatIsUnboundAndBoundAgainByWechatsReply() {
        // The identity is set on the server row before logging in and before the screen is built,
        // so the screen opens in the bound state.
        me().addProperty("wechatLoginIdentity", "wx-union-7f3a");
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        MySetActivity screen = Robolectric.buildActivity(MySetActivity.class).setup().get();
        assertEquals("解除绑定微信", text(screen, R.id.tx_bdwx));

        unbind(screen);
        // Unbinding clears wechatLoginIdentity on the server to an empty string.
        assertEquals("", Table.text(me(), "wechatLoginIdentity"));

        // Binding asks the WeChat app, which the SDK finds missing here: the tap opens nothing.
        ShadowDialog.reset();
        screen.findViewById(R.id.rl_bdwx).performClick();
        // settle runs pending work, so any dialog the tap would open is already shown by the time
        // it is checked.
        StartTesting.settle(screen.getWindow().getDecorView());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("绑定微信", text(screen, R.id.tx_bdwx));

        // WeChat's reply to the sign-in, handed to WXEntryActivity as the WeChat app would, binds it.
        JsonObject account = gateway.server().tables().table("wechatAccounts").byId(2);
        // The code of wechatAccounts row 2 is what the gateway server exchanges for that account's
        // unionid.
        WeChatTesting.grant(Table.text(account, "code"));
        GatewayRule.idleUntil(() -> "解除绑定微信".equals(text(screen, R.id.tx_bdwx)));
        // The binding stores the account's unionid as the user's wechatLoginIdentity.
        assertEquals(Table.text(account, "unionid"), Table.text(me(), "wechatLoginIdentity"));

        // The saved user follows the server: settings opened again offers unbinding, and it is done.
        MySetActivity again = Robolectric.buildActivity(MySetActivity.class).setup().get();
        // A fresh screen reads the saved user, so showing "解除绑定微信" here proves the binding reached
        // the stored login and not just the first screen.
        assertEquals("解除绑定微信", text(again, R.id.tx_bdwx));
        unbind(again);
        // A third screen shows "绑定微信", so the unbind also reached the stored login.
        assertEquals("绑定微信", text(Robolectric.buildActivity(MySetActivity.class).setup().get(), R.id.tx_bdwx));
    }

    @Test
    public void feedbackIsSentAndTheFormCloses() {
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        MySetActivity screen = Robolectric.buildActivity(MySetActivity.class).setup().get();
        screen.findViewById(R.id.rl_yjfk).performClick();
        // The form is built from the intent the settings row started, so it gets the same extras
        // the app would pass.
        UserFanKuiActivity form = Robolectric.buildActivity(UserFanKuiActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et)).setText("希望增加夜间模式");
        form.findViewById(R.id.ok).performClick();
        GatewayRule.idleUntil(form::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The test takes row 0 because this is the only feedback sent in the test.
        JsonObject sent = gateway.server().tables().table("feedbacks").rows().get(0);
        assertEquals("希望增加夜间模式", Table.text(sent, "opinionInformation"));
        // userId is compared as text, so the number is turned into a string first.
        assertEquals("" + StartTesting.ME, Table.text(sent, "userId"));
    }

    @Test
    public void theVersionIsUpToDateAndThePasswordRowOpensTheChange() {
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        MySetActivity screen = Robolectric.buildActivity(MySetActivity.class).setup().get();
        screen.findViewById(R.id.rl_bbgx).performClick();
        // The test waits for a dialog that contains "当前是最新版本", not just any dialog.
        GatewayRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && StartTesting.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前是最新版本") != null);

        assertEquals("修改密码", text(screen, R.id.tx_dlmm));
        screen.findViewById(R.id.rl_dlmm).performClick();
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals(PassWordActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("修改密码", change.getStringExtra("text"));
        // "2" in "asd" opens the change-password mode; the new-account flow in
        // PassWordActivityTest passes "1".
        assertEquals("2", change.getStringExtra("asd"));
        screen.findViewById(R.id.rl_ys).performClick();
        // gateway.openPage loads the page named by the started intent, and the test checks its
        // privacy heading.
        assertTrue(gateway.openPage(shadowOf(screen).getNextStartedActivity()).contains("<h3>隐私政策</h3>"));
    }
}
