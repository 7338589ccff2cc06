/*
 * Checks the password screen in its two modes, chosen by the "text" and "asd" extras. With "1", a
 * new account sets its first password and can give an invite code. With "2", a logged-in user
 * changes the password and must give the old one. type() fills both fields and taps the button.
 * The results are read back from the server's users and invitations tables, where a password is
 * stored as the MD5 hex that md5() computes.
 */
package com.cyritix.netschool.view.activity.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyritix.netschool.R;
import com.cyritix.netschool.StartTesting;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.bbs.InterestActivity;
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

/** A new account's first password (with an invite code), and changing the password from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PassWordActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * BigInteger(1, digest) reads the 16 bytes as a positive number, and %032x pads it to 32 hex
     * digits; a digest whose first byte is 0x0f would otherwise print only 31 digits.
     */
    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /**
     * The first field is the new password or the old one, depending on the mode; the second is the
     * repeat or the new one.
     */
    private static void type(PassWordActivity screen, String first, String second) {
        ((EditText) screen.findViewById(R.id.et_pass)).setText(first);
        ((EditText) screen.findViewById(R.id.et_passs)).setText(second);
        screen.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void aNewAccountSetsItsPasswordWithAnInviteCodeThenPicksItsAims() throws Exception {
        JsonObject me = gateway.server().tables().table("users").byId(10002);
        me.addProperty("appLoginIdentity", "session-of-10002");   // as login_user left it
        StartTesting.logIn(gateway.server(), 10002);
        // "asd" set to "1" selects the first-password mode, which has the invite code field.
        Intent fromProfile = new Intent().putExtra("text", "设置登录密码").putExtra("asd", "1");
        PassWordActivity screen = Robolectric.buildActivity(PassWordActivity.class, fromProfile).setup().get();

        // Two different entries are refused locally with a toast before any request is sent.
        type(screen, "abc123", "abc124");
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
        // Entries that match but are refused as badly formed also get only a toast.
        type(screen, "abc", "abc");
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_yqm)).setText("K7Q2XM");   // user 10001's invite code
        // The test waits for the next started activity, because that start comes only after the
        // server has replied.
        type(screen, "abc123", "abc123");
        GatewayRule.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(InterestActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The server stores the password as MD5 hex, so the expected value is computed the same
        // way.
        assertEquals(md5("abc123"), Table.text(me, "loginPassword"));
        assertNotNull(StartTesting.stored().getLoginPassword());
        // The loop ORs over every invitation of invitee 10002, so the check passes if any of them
        // names 10001 as the inviter.
        boolean invited = false;
        for (JsonObject i : gateway.server().tables().table("invitations").where("inviteeId", "10002")) {
            invited |= "10001".equals(Table.text(i, "userId"));
        }
        assertTrue(invited);
    }

    @Test
    public void thePasswordIsChangedOnlyWithTheOldOne() throws Exception {
        StartTesting.logIn(gateway.server(), StartTesting.ME);   // password 123456
        JsonObject me = gateway.server().tables().table("users").byId(StartTesting.ME);
        // "2" selects change mode, where the first field asks for the old password.
        Intent fromSettings = new Intent().putExtra("text", "修改密码").putExtra("asd", "2");
        PassWordActivity screen = Robolectric.buildActivity(PassWordActivity.class, fromSettings).setup().get();
        assertEquals("请输入旧密码", ((EditText) screen.findViewById(R.id.et_pass)).getHint().toString());

        type(screen, "654321", "newpass1");   // a wrong old password: refused, nothing changes
        // settle lets the refused request finish, so the unchanged hash and the open screen are
        // checked after its reply.
        StartTesting.settle(screen.getWindow().getDecorView());
        assertEquals(md5("123456"), Table.text(me, "loginPassword"));
        assertFalse(screen.isFinishing());

        type(screen, "123456", "newpass1");
        // A correct old password makes the screen finish once the change succeeds.
        GatewayRule.idleUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(md5("newpass1"), Table.text(me, "loginPassword"));
    }
}
