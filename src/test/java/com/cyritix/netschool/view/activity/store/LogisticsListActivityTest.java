/*
 * Follows a shipped item from the item picker to its tracking screen. The picker is opened with
 * order 400003's products. Its row's button8 starts LogisticsActivity with the item's waybill
 * number under transNo. That intent is then used to build a new LogisticsActivity. Once the server
 * replies, its toolbar shows the carrier name and its list shows the tracking steps with their
 * times.
 */
package com.cyritix.netschool.view.activity.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.Live.LogisticsActivity;
import com.cyritix.netschool.view.activity.shop.ShopTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Track a shipment: pick the item, see its waybill's steps. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsListActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void pickingAShippedItemShowsItsCarrierAndSteps() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LogisticsListActivity.class)
                .putExtra("list", ShopTesting.orderProducts(gateway.server(), 400003));
        LogisticsListActivity activity = Robolectric.buildActivity(LogisticsListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycelview);
        GatewayRule.idleUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("查看物流", ((TextView) row.findViewById(R.id.button8)).getText().toString());
        row.findViewById(R.id.button8).performClick();
        // The waybill number comes from the seeded order data.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SF1000000001", next.getStringExtra("transNo"));

        // Building from the captured intent starts the tracking screen with exactly the extras the
        // picker sent.
        LogisticsActivity tracking = Robolectric.buildActivity(LogisticsActivity.class, next).setup().get();
        TextView title = tracking.findViewById(R.id.toolbar_tv);
        // The toolbar title becomes the carrier name only after the tracking reply, so it is
        // polled.
        GatewayRule.idleUntil(() -> "顺丰速运".contentEquals(title.getText()));
        ShopTesting.awaitText(tracking.getWindow().getDecorView(), "【北京市】快件已到达海淀营业点，正在派送");
        // Step times are shown as yyyy-MM-dd HH:mm:ss text.
        ShopTesting.awaitText(tracking.getWindow().getDecorView(), "2024-12-05 18:05:00");
    }
}
