/*
 * Robolectric tests of the following and fans lists. Each test logs user 10001 in on the gateway
 * rule's server and builds AttentActivity with a list type and a user id. It waits for a known
 * name to render, then compares the list's item count with the matching rows of the server's
 * attentions table. The last step taps a fan's row and expects MyZyAcrivity to start with that
 * fan's id.
 */
package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.testing.GatewayRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The following (type 1) and fans (type 2) lists of a user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTesting.TALL_SCREEN)
public class AttentActivityTest {
    /**
     * A new rule is made for each test method, because JUnit builds a new test instance per
     * method. Its server's tables feed the screens and are read back by the assertions.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** MyZyAcrivity's counts start the list with the type and the profile's user id. */
    private static AttentActivity open(int type, int userId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AttentActivity.class)
                .putExtra("type", type)
                .putExtra("userId", userId);
        // setup() runs create, start, resume and visible, so the list's first load has started
        // before the test waits on text.
        return Robolectric.buildActivity(AttentActivity.class, intent).setup().get();
    }

    @Test
    public void followingAndFansListTheRightPeopleAndOpenTheirProfile() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);

        // Type 1 with 10001's own id lists the people 10001 follows, so the count is matched
        // against the attentions rows whose userId is 10001.
        AttentActivity following = open(1, (int) ForumTesting.ME);
        View helper = ForumTesting.awaitText(following.getWindow().getDecorView(), "中医考研小助手");
        assertEquals(ForumTesting.rows(gateway.server(), "attentions", "userId", "10001"),
                ForumTesting.listOf(helper).getAdapter().getItemCount());

        // Type 2 lists fans, so the count is matched against the rows whose byUserId is 10001.
        AttentActivity fans = open(2, (int) ForumTesting.ME);
        View fan = ForumTesting.awaitText(fans.getWindow().getDecorView(), "王芳");
        assertEquals(ForumTesting.rows(gateway.server(), "attentions", "byUserId", "10001"),
                ForumTesting.listOf(fan).getAdapter().getItemCount());

        ForumTesting.itemOf(fan).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read only once here.
        Intent profile = shadowOf(fans).getNextStartedActivity();
        assertEquals(MyZyAcrivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(10002, profile.getIntExtra("userId", 0));
    }
}
