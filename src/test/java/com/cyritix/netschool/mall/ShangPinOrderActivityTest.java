/*
 * Tests the buyer's order list by status tab, the pay and cancel actions on a row, and the order
 * page against the gateway's seeded data. Each test logs in as ShopTesting.BUYER, opens the screen
 * and polls with GatewayRule.idleUntil, because the rows load asynchronously. rows binds every
 * item of the visible page's adapter itself, and statuses reads each row's status label. The tests
 * assert on those labels, on the intents the screens start, and on the gateway's orders table read
 * through ShopTesting.
 */
package com.cyritix.netschool.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.shop.PayActivity;
import com.cyritix.netschool.view.activity.shop.ShopTesting;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My orders by status, with the row actions pay and cancel. */
@RunWith(RobolectricTestRunner.class)
public class ShangPinOrderActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As MyFragment's 全部订单 starts it: no extras. */
    private ShangPinOrderActivity open() {
        // With no extras the screen opens on its first tab, which the first test shows lists
        // orders of every status.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShangPinOrderActivity.class);
        return Robolectric.buildActivity(ShangPinOrderActivity.class, intent).setup().get();
    }

    /**
     * The order rows of the current tab, each bound by the tab's adapter as the list binds it (a row
     * is taller than the test screen, so the list itself lays out only the first).
     */
    private static List<View> rows(ShangPinOrderActivity activity) {
        // The ViewPager keeps several pages as children. Only the page whose left edge equals
        // currentItem times the pager width is the one on screen; for example, with a width of 480
        // and item 3, that is the page at 1440.
        ViewPager vp = activity.findViewById(R.id.vp);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < vp.getChildCount(); i++) {
            View page = vp.getChildAt(i);
            RecyclerView list = page.findViewById(R.id.recycler_quanbu);
            // Pages whose list has no adapter yet are skipped, so an empty result covers both a
            // page that has not loaded and a tab with no orders.
            if (list != null && page.getLeft() == vp.getCurrentItem() * vp.getWidth() && list.getAdapter() != null) {
                RecyclerView.Adapter adapter = list.getAdapter();
                for (int j = 0; j < adapter.getItemCount(); j++) {
                    // A new holder is created and bound for each position, without recycling, so
                    // every row gets bound even where the list lays out only one.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(j));
                    adapter.bindViewHolder(holder, j);
                    out.add(holder.itemView);
                }
            }
        }
        return out;
    }

    private static List<String> statuses(List<View> rows) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            // textView70 is the row's status label.
            out.add(((TextView) row.findViewById(R.id.textView70)).getText().toString());
        }
        return out;
    }

    /**
     * The tab indexes used below line up with the statuses the tests assert: 1 holds the one
     * unpaid order, 3 the one order being received, and 4 the cancelled orders.
     */
    private static void showTab(ShangPinOrderActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(index).select();
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShangPinOrderActivity activity = open();
        // At least six rows are required, while containsAll checks for five distinct status texts,
        // so at least one status occurs twice.
        GatewayRule.idleUntil(() -> rows(activity).size() >= 6);
        assertTrue(statuses(rows(activity)).containsAll(List.of("待付款", "待发货", "待收货", "已完成", "已取消")));

        showTab(activity, 1);
        // equals on the whole list requires exactly one row on this tab.
        GatewayRule.idleUntil(() -> statuses(rows(activity)).equals(List.of("待付款")));
        View unpaid = rows(activity).get(0);
        assertEquals("中医基础理论（第十版）", ((TextView) unpaid.findViewById(R.id.textView71)).getText().toString());
        assertEquals("立即付款", ((TextView) unpaid.findViewById(R.id.button7)).getText().toString());

        showTab(activity, 3);
        GatewayRule.idleUntil(() -> statuses(rows(activity)).equals(List.of("待收货")));
        showTab(activity, 4);
        GatewayRule.idleUntil(() -> statuses(rows(activity)).equals(List.of("已取消")));
    }

    @Test
    public void payingFromTheListOpensPaymentForThatOrder() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShangPinOrderActivity activity = open();
        showTab(activity, 1);
        GatewayRule.idleUntil(() -> statuses(rows(activity)).equals(List.of("待付款")));
        // button7 is the pay action whose label the first test checks.
        rows(activity).get(0).findViewById(R.id.button7).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order id and price travel as string extras, so the price is compared as "67.0".
        assertEquals("400001", pay.getStringExtra("id"));
        assertEquals("67.0", pay.getStringExtra("price"));
    }

    @Test
    public void cancellingFromTheListMovesTheOrderToTheCancelledTab() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShangPinOrderActivity activity = open();
        showTab(activity, 1);
        GatewayRule.idleUntil(() -> statuses(rows(activity)).equals(List.of("待付款")));
        // button8 cancels the order; the popup has to be confirmed before the gateway is asked.
        rows(activity).get(0).findViewById(R.id.button8).performClick();
        ShopTesting.confirmPopup();
        ShopTesting.awaitToast("操作成功");
        // The order's status is read straight from the gateway's orders table: "5" after the
        // cancel.
        assertEquals("5", ShopTesting.text(gateway.server(), "orders", 400001, "status"));

        // The unpaid tab has to empty before the cancelled tab is checked, and that tab then shows
        // two cancelled rows, one of them this order.
        GatewayRule.idleUntil(() -> rows(activity).isEmpty());
        showTab(activity, 4);
        GatewayRule.idleUntil(() -> statuses(rows(activity)).equals(List.of("已取消", "已取消")));
    }

    /** The order page as dfkorder opens it: a unit price with cents keeps them in the subtotal and the total. */
    @Test
    public void theOrderPageTotalsAPriceWithCents() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // The unit price of 12.8 times 3 gives a subtotal of 38.4 in textView16. Adding the 5.0
        // shipping fee gives 43.4, shown with the currency sign in textView24, so the cents
        // survive both steps.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OkOrderActivity.class)
                .putExtra("neirong", "中医基础理论（第十版）").putExtra("money", "￥12.8").putExtra("num", "3")
                .putExtra("yunfei", "5.0").putExtra("spid", "400001").putExtra("s3", "平装").putExtra("ty", "ty");
        OkOrderActivity order = Robolectric.buildActivity(OkOrderActivity.class, intent).setup().get();
        assertEquals("38.4", ((TextView) order.findViewById(R.id.textView16)).getText().toString());
        assertEquals("￥43.4", ((TextView) order.findViewById(R.id.textView24)).getText().toString());
    }

    /** An address picked on the address screen is the one the order ships to, not the default. */
    @Test
    public void theOrderGoesToThePickedAddress() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // Unlike the previous test, this intent also carries a ggid, and its shipping fee is "0".
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OkOrderActivity.class)
                .putExtra("neirong", "中医基础理论（第十版）").putExtra("money", "￥59.0").putExtra("num", "1")
                .putExtra("yunfei", "0").putExtra("spid", "400001").putExtra("ggid", "400101").putExtra("s3", "平装");
        OkOrderActivity order = Robolectric.buildActivity(OkOrderActivity.class, intent).setup().get();
        TextView address = order.findViewById(R.id.et_dizhi);
        // Waits until the default address has loaded before the picker is opened.
        GatewayRule.idleUntil(() -> address.getText().toString().endsWith("学院路1号"));

        address.performClick();
        // The same intent is later passed to receiveResult, so the order page gets the result for
        // the request it actually made.
        Intent picker = shadowOf(order).getNextStartedActivityForResult().intent;
        DiZhiGuanLiActivity book = Robolectric.buildActivity(DiZhiGuanLiActivity.class, picker).setup().get();
        RecyclerView list = book.findViewById(R.id.rc);
        GatewayRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Position 1 is the second of the two addresses, not the default one.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        // Clicking a row finishes the address screen, and the result it set is then handed back to
        // the order page by hand.
        assertTrue(book.isFinishing());
        shadowOf(order).receiveResult(picker, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertTrue(address.getText().toString().endsWith("文三路100号"));

        // Counts this buyer's orders before submitting, so the wait ends when a new order appears;
        // the last order in the list is taken to be the new one.
        int before = ShopTesting.where(gateway.server(), "orders", "buyerId", "10001").size();
        order.findViewById(R.id.button3).performClick();
        GatewayRule.idleUntil(() -> ShopTesting.where(gateway.server(), "orders", "buyerId", "10001").size() > before);
        List<JsonObject> mine = ShopTesting.where(gateway.server(), "orders", "buyerId", "10001");
        // addressId 400002 belongs to the picked address, not to the default one.
        assertEquals("400002", Table.text(mine.get(mine.size() - 1), "addressId"));
    }
}
