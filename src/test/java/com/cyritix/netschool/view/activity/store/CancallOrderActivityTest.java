/*
 * Confirms receipt of a shipped item through the store's item screen. The seeded buyer opens it
 * with order 400003's products, as query_order_info returns them. Tapping button8 and confirming
 * the popup sets item 400002 and its order to status 4 on the server. After the reply, the row's
 * label changes from 待收货 to 已完成.
 */
package com.cyritix.netschool.view.activity.store;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.shop.ShopTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Confirm receipt of a shipped item. */
@RunWith(RobolectricTestRunner.class)
public class CancallOrderActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void confirmingReceiptCompletesTheItemAndItsOrder() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // as MyOrderDetailActivity / the order list hand the shipped order's items on
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CancallOrderActivity.class)
                .putExtra("list", ShopTesting.orderProducts(gateway.server(), 400003));
        CancallOrderActivity activity = Robolectric.buildActivity(CancallOrderActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycelview);
        // Rows appear only after layout, so the first child is awaited.
        GatewayRule.idleUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("待收货", ((TextView) row.findViewById(R.id.money)).getText().toString());

        row.findViewById(R.id.button8).performClick();
        ShopTesting.confirmPopup();
        ShopTesting.awaitToast("操作成功");
        // The item and its order both reach status 4.
        assertEquals("4", ShopTesting.text(gateway.server(), "orderProducts", 400002, "status"));
        assertEquals("4", ShopTesting.text(gateway.server(), "orders", 400003, "status"));
        // Child 0 is looked up again each poll because the list rebinds after the update.
        GatewayRule.idleUntil(() -> "已完成".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.money)).getText()));
    }
}
