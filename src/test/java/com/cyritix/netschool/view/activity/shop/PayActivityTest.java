/*
 * Opens the payment screen for the seeded unpaid order 400001 with its createTime backdated by one
 * minute, just as the order screen would hand a new order over. The WeChat test waits for the
 * countdown and for the order to record payType "1". The Alipay test waits for the failure toast
 * and checks for payType "2". In both, status stays "0" and the screen stays open.
 */
package com.cyritix.netschool.view.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pay a new order: neither WeChat nor Alipay can complete here, so the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * Each test logs in and reads order rows through this rule's server.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The unpaid seeded order, as CofimOrderActivity hands a new one over (created a minute ago). */
    private PayActivity open() {
        // The test sets createTime on the order row returned here and also passes the same value
        // as the long "time" extra, so both carry the same time.
        JsonObject order = ShopTesting.row(gateway.server(), "orders", 400001);
        // 60_000 ms is the one minute of backdating.
        long created = System.currentTimeMillis() - 60_000;
        order.addProperty("createTime", created);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PayActivity.class)
                .putExtra("price", "67.0").putExtra("id", "400001").putExtra("sid", "400001").putExtra("time", created);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void wechatPaymentLeavesTheOrderUnpaid() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        PayActivity activity = open();
        assertEquals("67.0", ((TextView) activity.findViewById(R.id.tx_price)).getText().toString());
        TextView countdown = activity.findViewById(R.id.tx_tiem);
        // The countdown starts from the backdated createTime. The prefix expected here depends on
        // that one-minute offset.
        GatewayRule.idleUntil(() -> countdown.getText().toString().startsWith("等13:"));

        activity.findViewById(R.id.rl_wx).performClick();
        JsonObject order = ShopTesting.row(gateway.server(), "orders", 400001);
        // The payment type is recorded on the order even though the payment never completes.
        GatewayRule.idleUntil(() -> "1".equals(Table.text(order, "payType")));
        // The test waits until the screen's own orderid field holds the order id.
        GatewayRule.idleUntil(() -> activity.orderid == 400001);
        // The order is still status "0" after the WeChat attempt.
        assertEquals("0", Table.text(order, "status"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alipayPaymentFailsAndTheOrderStaysUnpaid() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        PayActivity activity = open();
        activity.findViewById(R.id.rl_zfb).performClick();
        // Alipay reports failure with this toast, and the checks that follow read the order only
        // after it appears.
        ShopTesting.awaitToast("支付失败");
        JsonObject order = ShopTesting.row(gateway.server(), "orders", 400001);
        assertEquals("2", Table.text(order, "payType"));
        assertEquals("0", Table.text(order, "status"));
        assertFalse(activity.isFinishing());
    }
}
