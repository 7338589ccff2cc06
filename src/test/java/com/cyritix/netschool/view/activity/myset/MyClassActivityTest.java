/*
 * Checks the "我的课程" list of bought courses, which the screen fills from the orders held by the
 * gateway server. For the seeded user, it checks both owned courses and that a tap opens the
 * course page with its id. For user 10002, the test puts a course order straight into the orders
 * table. While the order is unpaid, the list stays empty and shows its empty view. After the test
 * sets the order's status to "4", a refresh shows the course and hides the empty view.
 */
package com.cyritix.netschool.view.activity.myset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.Live.CouseAndShopActivity;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "我的课程" (from the me tab) lists the courses I bought; a course opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void listsMyBoughtCoursesNewestFirstAndOpensOne() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        MyClassActivity activity = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        XRecyclerView list = activity.findViewById(R.id.recycelview);

        View newest = MyClassTesting.itemOf(MyClassTesting.awaitText(list, "方剂学精讲"));
        MyClassTesting.awaitText(list, "中医诊断学精讲");
        // There are two items because user 10001 owns courses 500102 and 600101 through paid
        // orders.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("购买", ((TextView) newest.findViewById(R.id.tx_type)).getText().toString());

        newest.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouseAndShopActivity.class.getName(), next.getComponent().getClassName());
        // courseId is read as an int extra; the default 0 would mean the extra was missing.
        assertEquals(MyClassTesting.COURSE, next.getIntExtra("courseId", 0));
    }

    @Test
    public void aCourseOrderCountsOnlyOnceItIsPaid() {
        // The test uses user 10002 here, not the seeded 10001, so the only course order in play is
        // the one inserted below.
        MyClassTesting.logIn(gateway.server(), 10002);
        // the order create_order leaves for a course: unpaid
        JsonObject order = new JsonObject();
        order.addProperty("type", "2");
        order.addProperty("buyerId", 10002);
        // Status "0" is the unpaid state that this test starts from.
        order.addProperty("status", "0");
        order.addProperty("createTime", System.currentTimeMillis());
        // courseIds holds the course id as text: "600101", the same course as
        // MyClassTesting.COURSE.
        order.addProperty("courseIds", "600101");
        gateway.server().tables().table("orders").insert(order);

        MyClassActivity activity = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        // rewsj is the empty view; waiting for it to show makes sure the first load has finished
        // before the item count is read.
        GatewayRule.idleUntil(() -> activity.findViewById(R.id.rewsj).getVisibility() == View.VISIBLE);
        XRecyclerView list = activity.findViewById(R.id.recycelview);
        assertEquals(0, list.getAdapter().getItemCount());

        // paid (only test code may do this): a pull to refresh shows the course
        order.addProperty("status", "4");
        // refresh() runs a new load, which now finds the order in status "4".
        list.refresh();
        MyClassTesting.awaitText(list, "方剂学精讲");
        // The empty view is hidden again once the paid course is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.rewsj).getVisibility());
    }
}
