/*
 * Robolectric tests of MyFragment as MainActivity's fourth tab, checked against the gateway's
 * seeded tables. For the logged-in user the tab shows name, school, signature and follow and fan
 * counts taken from the attentions table, and its rows open the cart URL, the help and about pages
 * the gateway serves, and MySetActivity. For a visitor the tab shows placeholder texts, hides the
 * follow row, and sends taps to LoginActivity. StartTesting.signApp runs before each test, and
 * tab() picks out this fragment's own view because other tabs reuse the same ids.
 */
package com.cyritix.netschool.view.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cyritix.netschool.MainActivity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.StartTesting;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.myset.MySetActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The me tab (MainActivity's tab 4) sums up the profile from the stored user and the gateway. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void signed() {
        StartTesting.signApp();
    }

    /** The me tab's own view (the other tabs have views with the same ids). */
    private static View tab(MainActivity main) {
        // Activity-level findViewById could return a view from another tab with the same id, so
        // the lookup goes through the fragment.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        // Fails with a clear message instead of a NullPointerException in the caller.
        throw new AssertionError("no me tab");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) tab(main).findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheProfileCountsInviteAndQuestionnaire() {
        StartTesting.logIn(gateway.server(), StartTesting.ME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mvp_tab_layout_tab4).performClick();
        // The test computes the expected counts from the table: follows are rows where user 10001
        // is the follower, fans are rows where user 10001 is followed.
        int follows = gateway.server().tables().table("attentions").where("userId", "10001").size();
        int fans = gateway.server().tables().table("attentions").where("byUserId", "10001").size();
        // Only the follows text is awaited, so the fan count asserted below must be filled in no
        // later than it.
        GatewayRule.idleUntil(() -> ("关注" + follows).equals(text(main, R.id.tx_gz)));

        assertEquals("李晓明", text(main, R.id.tx_name));
        assertEquals("(河南中医药大学)", text(main, R.id.dx));
        assertEquals("每天进步一点点", text(main, R.id.tx_sigature));
        assertEquals("粉丝" + fans, text(main, R.id.tx_fs));
        // The invite and questionnaire entries appear only after data loaded separately, so the
        // test waits for both.
        GatewayRule.idleUntil(() -> tab(main).findViewById(R.id.im_yqjr).getVisibility() == View.VISIBLE
                && tab(main).findViewById(R.id.ques_re).getVisibility() == View.VISIBLE);

        tab(main).findViewById(R.id.rl_gwc).performClick();
        // The cart page's URL carries the logged-in user's id as userId.
        assertEquals("https://school.example/mobile/shopping_cart.html?userId=10001",
                shadowOf(main).getNextStartedActivity().getStringExtra("weburl"));
        tab(main).findViewById(R.id.rl_help).performClick();
        // gateway.openPage loads the page the started intent points to, so its content can be
        // checked.
        assertTrue(gateway.openPage(shadowOf(main).getNextStartedActivity()).contains("<h3>帮助中心</h3>"));
        tab(main).findViewById(R.id.rl_about).performClick();
        assertTrue(gateway.openPage(shadowOf(main).getNextStartedActivity()).contains("<h3>关于我们</h3>"));
        tab(main).findViewById(R.id.rl_setting).performClick();
        assertEquals(MySetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVisitorIsAskedToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the login intent MainActivity starts for a visitor off the queue, so the reads
        // below see only the intents started by the tab's own clicks.
        shadowOf(main).getNextStartedActivity();   // the login MainActivity opens for a visitor
        main.findViewById(R.id.mvp_tab_layout_tab4).performClick();
        // Lets the tab finish its pending work before its texts are read.
        StartTesting.settle(main.getWindow().getDecorView());

        assertEquals("请登录", text(main, R.id.tx_name));
        assertEquals("这个用户很懒，什么也没有留下", text(main, R.id.tx_sigature));
        // The follow/fan row is hidden for a visitor.
        assertEquals(View.GONE, tab(main).findViewById(R.id.rl_gz).getVisibility());
        tab(main).findViewById(R.id.dx).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab(main).findViewById(R.id.rl_wdkc).performClick();   // my courses needs a login
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
