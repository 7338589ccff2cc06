/*
 * Opens MyOrderDetailActivity for product and course orders with the order id as an int under
 * "id". Each test waits until button7 shows its status-specific label, then checks the titles,
 * price, order number, address and countdown text. It then follows the buttons to PayTwoActivity,
 * the agreement page, LogisticsListActivity or CancallOrderActivity. Paying and cancelling are
 * checked against the orders and orderProducts rows stored on the server.
 */
package com.cyritix.netschool.view.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.OrderProductsBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.shop.PayTwoActivity;
import com.cyritix.netschool.view.activity.shop.ShopTesting;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Order detail (product and course orders) and paying an unpaid order, cancelling it; the detail's way on for a shipped order. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the order list starts it: the order id as an int under "id". */
    private MyOrderDetailActivity open(int orderId, String shownStatusButton) {
        // The intent is built as the order list builds it, with an int id, not a string.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyOrderDetailActivity.class)
                .putExtra("id", orderId);
        MyOrderDetailActivity activity = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        TextView button7 = activity.findViewById(R.id.button7);
        // button7 gets its label only once the order has loaded, so the expected label serves as
        // the signal that the detail is ready.
        GatewayRule.idleUntil(() -> shownStatusButton.contentEquals(button7.getText()));
        return activity;
    }

    @Test
    public void unpaidOrderShowsItsDetailAndPaysThroughPayTwoLeavingItUnpaid() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // Shifts order 400001 by 60,000 ms, one minute, so the countdown below starts with 等13:.
        ShopTesting.age(gateway.server(), 400001, 60_000);
        MyOrderDetailActivity activity = open(400001, "立即付款");
        assertEquals("等待买家付款", ((TextView) activity.findViewById(R.id.titlename)).getText().toString());
        assertEquals("取消订单", ((TextView) activity.findViewById(R.id.button8)).getText().toString());
        // The paid total already includes delivery, and the same 67.0 is passed to the payment
        // screen.
        assertEquals("￥67.0(含配送费)", ((TextView) activity.findViewById(R.id.zfprice)).getText().toString());
        assertEquals("20241217090000400001", ((TextView) activity.findViewById(R.id.bianhao)).getText().toString());
        assertEquals("李晓明(13812345678)", ((TextView) activity.findViewById(R.id.recName)).getText().toString());
        assertEquals("北京市北京市海淀区学院路1号", ((TextView) activity.findViewById(R.id.recAddress)).getText().toString());
        TextView countdown = activity.findViewById(R.id.tv_djs);
        // The countdown ticks on the looper, so only its minute prefix is awaited, not an exact
        // second.
        GatewayRule.idleUntil(() -> countdown.getText().toString().startsWith("等13:"));
        activity.findViewById(R.id.fwxieyi).performClick();
        // gateway.openPage loads the page behind the started intent, which must contain the refund
        // agreement heading.
        assertTrue(gateway.openPage(shadowOf(activity).getNextStartedActivity()).contains("<h3>退款服务协议</h3>"));

        activity.findViewById(R.id.button7).performClick();
        Intent payIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTwoActivity.class.getName(), payIntent.getComponent().getClassName());
        // Both the id and the price travel as strings; the price "67.0" matches the ￥67.0 shown.
        assertEquals("400001", payIntent.getStringExtra("id"));
        assertEquals("67.0", payIntent.getStringExtra("price"));

        PayTwoActivity pay = Robolectric.buildActivity(PayTwoActivity.class, payIntent).setup().get();
        // Choosing rl_wx stores payType "1" on the order. status stays "0" and PayTwoActivity
        // stays open, because no payment completes in the test.
        pay.findViewById(R.id.rl_wx).performClick();
        JsonObject order = ShopTesting.row(gateway.server(), "orders", 400001);
        GatewayRule.idleUntil(() -> "1".equals(Table.text(order, "payType")));
        assertEquals("0", Table.text(order, "status"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aCourseOrderShowsWithAnEmptyAddress() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyOrderDetailActivity.class)
                .putExtra("id", 500801);
        MyOrderDetailActivity activity = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_djs);
        // For a completed course order tv_djs shows the status instead of a countdown.
        GatewayRule.idleUntil(() -> "已完成".contentEquals(status.getText()));
        assertEquals("20250102090000500801", ((TextView) activity.findViewById(R.id.bianhao)).getText().toString());
        // A course order has no delivery address, so recAddress is the empty string.
        assertEquals("", ((TextView) activity.findViewById(R.id.recAddress)).getText().toString());
    }

    @Test
    public void cancellingTheUnpaidOrderCancelsAllOfIt() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        MyOrderDetailActivity activity = open(400001, "立即付款");
        activity.findViewById(R.id.button8).performClick();
        // Cancelling asks for confirmation first; the toast only follows the confirmed popup.
        ShopTesting.confirmPopup();
        ShopTesting.awaitToast("操作成功");

        // Both order 400001 and product row 400006 end with status "5", so the cancel reaches the
        // order's items too; the detail screen then closes.
        assertEquals("5", ShopTesting.text(gateway.server(), "orders", 400001, "status"));
        assertEquals("5", ShopTesting.text(gateway.server(), "orderProducts", 400006, "status"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shippedOrderLeadsToTrackingAndToConfirmingReceipt() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // For shipped order 400003, button7 shows tracking and button8 confirms receipt.
        MyOrderDetailActivity activity = open(400003, "查看物流");
        assertEquals("待收货", ((TextView) activity.findViewById(R.id.tv_djs)).getText().toString());
        assertEquals("确认收货", ((TextView) activity.findViewById(R.id.button8)).getText().toString());

        activity.findViewById(R.id.button7).performClick();
        Intent tracking = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogisticsListActivity.class.getName(), tracking.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<OrderProductsBean> items = (List<OrderProductsBean>) tracking.getSerializableExtra("list");
        assertEquals("SF1000000001", items.get(0).getSendNo());

        activity.findViewById(R.id.button8).performClick();
        // Confirming receipt opens CancallOrderActivity; nothing is written from the detail
        // itself.
        assertEquals(CancallOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
