/*
 * Tests the gold top-up screen and the gold ledger it links to. The balance and the top-up
 * agreement are checked first. A tier is then picked and paid by the method on rewx in the bottom
 * sheet, which writes an order that stays unpaid and leaves the gold untouched. Last, the ledger
 * opens from jilu and must list an earlier course purchase paid in gold.
 */
package com.cyritix.netschool.view.activity.Live;

import static com.cyritix.netschool.view.activity.Live.CourseTesting.follow;
import static com.cyritix.netschool.view.activity.Live.CourseTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Top up gold (the payment can't complete here) and read the gold ledger. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        CourseTesting.logIn(gateway.server(), CourseTesting.ME);
    }

    @Test
    public void aTopUpOrderByWechatStaysUnpaidAndTheLedgerListsTheGoldSpent() {
        // As the live room's 充值 opens it.
        PlayActivity topUp = Robolectric.buildActivity(PlayActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PlayActivity.class)).setup().get();
        TextView balance = topUp.findViewById(R.id.money);
        // The balance loads from the server as 120.0.
        GatewayRule.idleUntil(() -> balance.getText().toString().equals("120.0"));
        topUp.findViewById(R.id.tongy).performClick();
        // tongy starts a page that must carry the top-up agreement heading.
        assertTrue(gateway.openPage(shadowOf(topUp).getNextStartedActivity()).contains("<h3>充值协议</h3>"));

        RecyclerView tiers = topUp.findViewById(R.id.recycel);
        List<List<String>> shown = rows(tiers);
        // The third tier is 390 coins for 30.00 yuan. Its row texts are compared after every ", ["
        // is removed.
        assertEquals("[390币, (30.00元)]", shown.get(2).toString().replaceAll(", \\[", "["));
        tiers.getChildAt(2).performClick();
        List<JsonObject> orders = gateway.server().tables().table("orders").where("buyerId", "" + CourseTesting.ME);
        // The count before paying lets the new order be found at index before.
        int before = orders.size();
        topUp.findViewById(R.id.btn).performClick();
        // The payment choice is a bottom sheet, and rewx gives payType 1.
        GatewayRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        BottomSheetDialog pay = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.rewx).performClick();
        GatewayRule.idleUntil(() -> {
            List<JsonObject> now = gateway.server().tables().table("orders").where("buyerId", "" + CourseTesting.ME);
            return now.size() == before + 1 && "1".equals(Table.text(now.get(before), "payType"));
        });
        JsonObject order = gateway.server().tables().table("orders").where("buyerId", "" + CourseTesting.ME).get(before);
        // A top-up order is type 3 at the tier's price of 30. It stays at status 0, and the gold
        // stays at 120.
        assertEquals("3", Table.text(order, "type"));
        assertEquals("30", Table.text(order, "totalPrice"));
        assertEquals("WeChat can't complete the payment here", "0", Table.text(order, "status"));
        assertEquals("120", Table.text(gateway.server().tables().table("users").byId(CourseTesting.ME), "gold"));

        // jilu opens the ledger, which must list a 课程购买 entry of -299.0 gold.
        topUp.findViewById(R.id.jilu).performClick();
        MoneyOutActivity ledger = follow(topUp, MoneyOutActivity.class);
        RecyclerView records = ledger.findViewById(R.id.recycelview);
        GatewayRule.idleUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 1);
        String all = rows(records).toString();
        assertTrue(all, all.contains("课程购买") && all.contains("-299.0金币"));
    }
}
