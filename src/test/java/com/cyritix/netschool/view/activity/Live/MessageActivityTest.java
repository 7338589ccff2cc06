/*
 * Tests the notice list reached from the me tab, with MessageActivity opened and the notices table
 * read after each step. Opening a 课程提醒 notice sends a read request before going to TzxqActivity.
 * Afterwards the row is stored as read and its unread marker hides. The all-read action then turns
 * 系统通知 read as well. A 系统通知 notice opens its detail directly, with no read request.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myset.MeTesting;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notice list from the "me" tab (MyFragment starts MessageActivity without extras). */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void openingANoticeMarksItReadAndAllReadClearsTheRest() {
        MeTesting.logIn(gateway.server());
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View list = activity.findViewById(R.id.recycelviewa);

        View course = MeTesting.awaitItem(list, "课程提醒");
        // hd is the unread marker on a row.
        assertEquals(View.VISIBLE, course.findViewById(R.id.hd).getVisibility());
        course.performClick();
        // Opening this notice makes a request before navigating, so the started activity is
        // awaited.
        GatewayRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TzxqActivity.class.getName(), detail.getComponent().getClassName());
        // Notice 1000002 is the 课程提醒 row: it is stored as read, and after the list refreshes its
        // marker is gone.
        assertEquals("1", Table.text(MeTesting.row(gateway.server(), "notices", 1000002), "isRead"));
        GatewayRule.idleUntil(() -> MeTesting.awaitItem(list, "课程提醒").findViewById(R.id.hd).getVisibility() == View.GONE);

        // The detail is built from the very intent the list started, so the notice's extras reach
        // it.
        TzxqActivity tzxq = Robolectric.buildActivity(TzxqActivity.class, detail).setup().get();
        assertEquals("你预约的《中医基础理论》直播课将于今晚19:30开始，请准时参加。",
                ((TextView) tzxq.findViewById(R.id.content)).getText().toString());

        // righttext marks everything read, so 1000001 (系统通知) turns read while 1000004 is expected
        // to stay unread.
        activity.findViewById(R.id.righttext).performClick();
        GatewayRule.idleUntil(() -> "1".equals(Table.text(MeTesting.row(gateway.server(), "notices", 1000001), "isRead")));
        GatewayRule.idleUntil(() -> MeTesting.awaitItem(list, "系统通知").findViewById(R.id.hd).getVisibility() == View.GONE);
        assertEquals("0", Table.text(MeTesting.row(gateway.server(), "notices", 1000004), "isRead"));
    }

    @Test
    public void aSystemNoticeOpensWithoutAReadRequest() {
        MeTesting.logIn(gateway.server());
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();

        // This row navigates at once, so no wait is needed, and its isRead stays 0.
        MeTesting.awaitItem(activity.findViewById(R.id.recycelviewa), "系统通知").performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TzxqActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("0", Table.text(MeTesting.row(gateway.server(), "notices", 1000001), "isRead"));
        // No second activity follows the detail.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
