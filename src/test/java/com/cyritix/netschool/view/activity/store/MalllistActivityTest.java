/*
 * Drives MalllistActivity, the list of one order's items, through Robolectric against the server
 * that GatewayRule runs. Each test logs the buyer in and opens the list with that order's item
 * rows. It waits for the first RecyclerView row and clicks its button8, then checks the screen
 * that opens, the toast and the orderProducts fields the server now holds. The refund flow goes
 * from the list to OutMoneyActivity, which is started for a result, and that result is fed back
 * into the list. The waybill flow goes from the list through a confirmation popup to
 * OutxxActivity.
 */
package com.cyritix.netschool.view.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.Live.OutMoneyActivity;
import com.cyritix.netschool.view.activity.Live.OutxxActivity;
import com.cyritix.netschool.view.activity.shop.ShopTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Ask a refund of an item, and hand in the return waybill once the merchant asks for the goods. */
@RunWith(RobolectricTestRunner.class)
public class MalllistActivityTest {
    /**
     * JUnit builds a new test object for every test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the order list / detail hand an order's items on. */
    private MalllistActivity open(long orderId) {
        // The item rows are fetched from the server with ShopTesting.orderProducts and passed
        // whole under "list". The argument is the order id, while later checks read orderProducts
        // rows by their own ids: order 400002 is checked through product row 400001.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MalllistActivity.class)
                .putExtra("list", ShopTesting.orderProducts(gateway.server(), orderId));
        // setup() runs create, start and resume, so the list's views exist when this returns.
        return Robolectric.buildActivity(MalllistActivity.class, intent).setup().get();
    }

    private static View firstRow(MalllistActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycelview);
        // Rows appear only after the adapter binds, so this polls until at least one child is laid
        // out. getChildAt(0) is then the first visible row.
        GatewayRule.idleUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    @Test
    public void refundRequestWithAReasonIsSubmittedAndShownOnTheItem() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        MalllistActivity activity = open(400002);
        View row = firstRow(activity);
        // button8 is the row's action button, and its label depends on the item's state; here it
        // is the refund action.
        assertEquals("退款", ((TextView) row.findViewById(R.id.button8)).getText().toString());
        row.findViewById(R.id.button8).performClick();
        // The refund screen must be started for a result, or getNextStartedActivityForResult would
        // not return it.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OutMoneyActivity.class.getName(), asked.intent.getComponent().getClassName());

        // The refund screen is built from the exact intent the list sent, so the amount it shows
        // (￥211.0) comes from the extras the list attached.
        ActivityController<OutMoneyActivity> controller = Robolectric.buildActivity(OutMoneyActivity.class, asked.intent).setup();
        OutMoneyActivity refund = controller.get();
        assertEquals("￥211.0", ((TextView) refund.findViewById(R.id.oummoney1)).getText().toString());
        ((EditText) refund.findViewById(R.id.ed_ly)).setText("尺寸不合适");
        refund.findViewById(R.id.commit).performClick();
        // Confirms the popup raised by commit, then waits for the success toast before reading the
        // server.
        ShopTesting.confirmPopup();
        ShopTesting.awaitToast("提交成功");
        // The product row now carries refundStatus "0" and the typed reason, stored exactly as
        // entered.
        assertEquals("0", ShopTesting.text(gateway.server(), "orderProducts", 400001, "refundStatus"));
        assertEquals("尺寸不合适", ShopTesting.text(gateway.server(), "orderProducts", 400001, "refundMessage"));
        assertTrue(refund.isFinishing());

        // the list takes the screen's result
        shadowOf(activity).receiveResult(asked.intent, 320, shadowOf(refund).getResultIntent());
        // firstRow is looked up again on each poll because the adapter may rebind and replace the
        // child view.
        GatewayRule.idleUntil(() -> "退款申请已提交".contentEquals(((TextView) firstRow(activity).findViewById(R.id.money)).getText()));
    }

    @Test
    public void refundWithoutAReasonSendsNothing() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        MalllistActivity activity = open(400002);
        firstRow(activity).findViewById(R.id.button8).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        OutMoneyActivity refund = Robolectric.buildActivity(OutMoneyActivity.class, intent).setup().get();
        // Commit runs with the reason field left empty.
        refund.findViewById(R.id.commit).performClick();
        // With no reason only a prompt toast appears; the assertNull below proves that no
        // refundStatus was written to the row.
        assertEquals("请输入退款理由", ShadowToast.getTextOfLatestToast());
        assertNull(ShopTesting.text(gateway.server(), "orderProducts", 400001, "refundStatus"));
    }

    @Test
    public void aCompletedOrderOlderThanSevenDaysOffersNoRefund() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        MalllistActivity old = open(400004);
        assertEquals(View.GONE, firstRow(old).findViewById(R.id.button8).getVisibility());

        // ShopTesting.age moves order 400004 by 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. A
        // list opened afterwards for the same order shows the refund button, so its visibility
        // follows the stored order time.
        ShopTesting.age(gateway.server(), 400004, 24L * 60 * 60 * 1000);
        MalllistActivity recent = open(400004);
        assertEquals(View.VISIBLE, firstRow(recent).findViewById(R.id.button8).getVisibility());
    }

    @Test
    public void theReturnWaybillIsHandedInOnceTheMerchantAsksForTheGoods() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        MalllistActivity activity = open(400006);
        View row = firstRow(activity);
        // Order 400006's first item is waiting for its return, so button8 now asks for the missing
        // waybill information instead of a refund.
        assertEquals("待返货", ((TextView) row.findViewById(R.id.money)).getText().toString());
        assertEquals("补全信息", ((TextView) row.findViewById(R.id.button8)).getText().toString());
        row.findViewById(R.id.button8).performClick();
        // The popup comes before the waybill screen is started; only after confirming it is there
        // a started intent to read.
        ShopTesting.confirmPopup();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OutxxActivity.class.getName(), asked.intent.getComponent().getClassName());

        OutxxActivity waybill = Robolectric.buildActivity(OutxxActivity.class, asked.intent).setup().get();
        ((EditText) waybill.findViewById(R.id.ed_ly)).setText("SF2000000009");
        waybill.findViewById(R.id.commit).performClick();
        ShopTesting.awaitToast("提交成功");
        // The waybill commit moves product row 400005 to refundStatus "6" and stores the number
        // typed in. The screen also returns "6" under "status" for the list to pick up.
        assertEquals("6", ShopTesting.text(gateway.server(), "orderProducts", 400005, "refundStatus"));
        assertEquals("SF2000000009", ShopTesting.text(gateway.server(), "orderProducts", 400005, "returnWaybill"));
        assertEquals("6", shadowOf(waybill).getResultIntent().getStringExtra("status"));
    }
}
