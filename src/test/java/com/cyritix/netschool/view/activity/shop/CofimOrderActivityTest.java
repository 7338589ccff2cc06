/*
 * Tests the order-confirmation screen through each way it is entered: the buy-now extras, a cart
 * checkout handed over by the cart web page's JavaScript bridge, and an address changed through
 * the address list's result. openWithAddress waits for the asynchronous address load. order taps
 * submit and returns the next started intent, which should be PayActivity. Each test then reads
 * the server's orders, orderProducts and shoppingCarts tables to check what was written. A buyer
 * with no address gets a toast and no order row.
 */
package com.cyritix.netschool.view.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Confirm a bought product and order it, check out the cart (to the picked address), pick the address of an order. */
@RunWith(RobolectricTestRunner.class)
public class CofimOrderActivityTest {
    /**
     * Each test logs in and reads rows through this rule's server.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The extras ShopActivity's buy-now sheet puts for spec 精装 of product 400001. */
    private static Intent buyNow() {
        // Every value, including price, num and expressFee, is sent as a String extra. The price
        // 79.0 plus the 8.0 fee is the 87.0 total checked later.
        return new Intent(ApplicationProvider.getApplicationContext(), CofimOrderActivity.class)
                .putExtra("name", "中医基础理论（第十版）")
                .putExtra("image", "")
                .putExtra("price", "79.0")
                .putExtra("id", "400001")
                .putExtra("gg", "精装,布面")
                .putExtra("spec_value", "精装")
                .putExtra("sid", "400102")
                .putExtra("num", "1")
                .putExtra("expressFee", "8.0");
    }

    /**
     * The receiver name appears only after the address finishes loading. Waiting for it keeps the
     * address and total checks from reading blank views.
     */
    private static CofimOrderActivity openWithAddress(Intent intent) {
        CofimOrderActivity activity = Robolectric.buildActivity(CofimOrderActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tx_name);
        GatewayRule.idleUntil(() -> "李晓明".contentEquals(name.getText()));
        return activity;
    }

    /** Taps 提交订单 and waits for the screen it opens. */
    private static Intent order(CofimOrderActivity activity) {
        activity.findViewById(R.id.bt_gm).performClick();
        // peek does not consume the started intent, so it is safe to poll with. The get below then
        // consumes it.
        GatewayRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buyNowOrdersThePickedSpecToTheDefaultAddressAndOpensPayment() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        CofimOrderActivity activity = openWithAddress(buyNow());
        assertEquals("北京市海淀区学院路1号", ((TextView) activity.findViewById(R.id.tx_detail)).getText().toString());
        // One copy at 79.0 plus the 8.0 express fee gives 87.0.
        assertEquals("87.0", ((TextView) activity.findViewById(R.id.tx_hj)).getText().toString());

        Intent pay = order(activity);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order id reaches PayActivity as a String extra, so it is parsed to a long for the
        // table lookup.
        long orderId = Long.parseLong(pay.getStringExtra("id"));
        JsonObject order = ShopTesting.row(gateway.server(), "orders", orderId);
        // A new order has status "0". PayActivityTest checks that this status stays the same after
        // a payment that does not complete.
        assertEquals("0", Table.text(order, "status"));
        assertEquals("10001", Table.text(order, "buyerId"));
        // With no address picked, the order takes the buyer's default address, which is row
        // 400001.
        assertEquals("400001", Table.text(order, "addressId"));
        assertEquals(87.0, order.get("totalPrice").getAsDouble(), 0.001);
        // The spec chosen on the buy-now sheet is stored on the order's product line, not on the
        // order row.
        JsonObject line = ShopTesting.where(gateway.server(), "orderProducts", "orderId", Long.toString(orderId)).get(0);
        assertEquals("精装", Table.text(line, "specValue"));
        assertEquals("400102", Table.text(line, "specId"));
        assertEquals("87.0", pay.getStringExtra("price"));
        // the order time reaches the payment countdown as the long it reads
        assertEquals(order.get("createTime").getAsLong(), pay.getLongExtra("time", 0));
        // The confirmation screen finishes itself once it hands over to payment.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAddressNoOrderIsMade() {
        // Buyer 10002 is one for whom the screen finds no address, which is why the name view ends
        // up hidden.
        ShopTesting.logIn(gateway.server(), 10002);
        CofimOrderActivity activity = Robolectric.buildActivity(CofimOrderActivity.class, buyNow()).setup().get();
        View name = activity.findViewById(R.id.tx_name);
        // The empty state is reached when the receiver name is hidden. At that point the
        // add-address prompt tx_sh is visible instead.
        GatewayRule.idleUntil(() -> name.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tx_sh).getVisibility());

        // Submitting with no address shows a toast and writes nothing, which the query for this
        // buyer's orders confirms.
        activity.findViewById(R.id.bt_gm).performClick();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopTesting.where(gateway.server(), "orders", "buyerId", "10002").isEmpty());
        // the address row leads to adding one
        activity.findViewById(R.id.rl_shdz).performClick();
        // With no address, the address row opens AddressActivity to add one. With an address, it
        // opens ShipAddressActivity, as pickSecondAddress shows.
        assertEquals(AddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks the second address on the address list the address row opens. */
    private static void pickSecondAddress(CofimOrderActivity activity) {
        // The address row starts ShipAddressActivity. The test then plays that list's reply
        // instead of running it.
        activity.findViewById(R.id.rl_shdz).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShipAddressActivity.class.getName(), list.getComponent().getClassName());

        // what ShipAddressActivity hands back for its second row
        Intent picked = new Intent().putExtra("addressid", "400002").putExtra("id", 1);
        // Result code 1000 is the code that ShipAddressActivityTest shows the list setting when a
        // row is tapped.
        shadowOf(activity).receiveResult(list, 1000, picked);
        TextView detail = activity.findViewById(R.id.tx_detail);
        // The detail text changes only after the picked address is fetched, so the test waits for
        // it.
        GatewayRule.idleUntil(() -> "杭州市西湖区文三路100号".contentEquals(detail.getText()));
    }

    @Test
    public void theAddressPickedOnTheAddressListIsTheOneOrderedTo() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        CofimOrderActivity activity = openWithAddress(buyNow());
        pickSecondAddress(activity);
        long orderId = Long.parseLong(order(activity).getStringExtra("id"));
        assertEquals("400002", ShopTesting.text(gateway.server(), "orders", orderId, "addressId"));
    }

    @Test
    public void cartCheckoutOrdersTheCartRowsAndEmptiesThem() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // a second row, as the product page adds it
        JsonObject row = new JsonObject();
        // The row points at the same user the test logged in as, so the user-10001 query in cart()
        // returns it next to the seeded row.
        row.addProperty("userId", 10001);
        row.addProperty("productId", 400002);
        row.addProperty("specId", 400103);
        row.addProperty("specValue", "标准款");
        row.addProperty("number", 1);
        row.addProperty("createTime", System.currentTimeMillis());
        // insert returns the stored row with its assigned id. That id is kept to check later that
        // checkout deleted this row.
        long second = gateway.server().tables().table("shoppingCarts").insert(row).get("id").getAsLong();

        // the me tab's cart page lists the cart; 结算 hands the ticked rows over as {"data":[...]}
        String url = "https://school.example/mobile/shopping_cart.html?userId=10001";
        // The web screen gets the URL through its "weburl" extra, and gateway.shownPage renders
        // the cart page from it.
        MyWebviewActivity cartPage = Robolectric.buildActivity(MyWebviewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyWebviewActivity.class).putExtra("weburl", url)).setup().get();
        WebView web = cartPage.findViewById(R.id.web);
        String page = gateway.shownPage(web, url);
        // The rendered list holds the seeded row at 2 × 45.5 and the row inserted above at 1 ×
        // 199.
        assertTrue(page.contains("考研中医综合真题集（单册） ¥45.5 × 2") && page.contains("针灸铜人模型（标准款） ¥199 × 1"));
        JsonObject data = new JsonObject();
        // The rows come from the same service query the page uses, wrapped under "data" as the
        // bridge expects.
        data.add("data", cart());
        ((MyWebviewActivity.AndroidJs) shadowOf(web).getJavascriptInterface("Android")).startOrderActivity(data.toString());
        // The bridge starts the order screen with type 1, which sets cart checkout apart from
        // buy-now.
        Intent intent = shadowOf(cartPage).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", 0));
        CofimOrderActivity activity = openWithAddress(intent);
        // both cart rows show in the order's item list
        View items = activity.findViewById(R.id.recycel);
        // Each product name appears exactly once in the item list.
        assertEquals(1, ShopTesting.shownTexts(items, "考研中医综合真题集").size());
        assertEquals(1, ShopTesting.shownTexts(items, "针灸铜人模型").size());
        // 2 x 45.5 + 0 and 1 x 199 + 12
        assertEquals("302.0", ((TextView) activity.findViewById(R.id.tx_hj)).getText().toString());
        // Switching the address after a cart checkout must still change the address that is
        // ordered to.
        pickSecondAddress(activity);

        Intent pay = order(activity);
        assertEquals("302.0", pay.getStringExtra("price"));
        long orderId = Long.parseLong(pay.getStringExtra("id"));
        List<JsonObject> lines = ShopTesting.where(gateway.server(), "orderProducts", "orderId", Long.toString(orderId));
        // One order holds one product line for each cart row.
        assertEquals(2, lines.size());
        assertEquals(302.0, ShopTesting.row(gateway.server(), "orders", orderId).get("totalPrice").getAsDouble(), 0.001);
        assertEquals("400002", ShopTesting.text(gateway.server(), "orders", orderId, "addressId"));
        // Checkout deletes both the seeded cart row and the inserted one.
        assertEquals(null, ShopTesting.row(gateway.server(), "shoppingCarts", 400001));
        assertEquals(null, ShopTesting.row(gateway.server(), "shoppingCarts", second));
    }

    /**
     * Posts query_shopping_cart_by_user for user 10001, page 1, limit 10, and returns the reply's
     * shoppingCarts array.
     */
    private JsonArray cart() {
        String reply = ShopTesting.post(gateway.server(), "service", "query_shopping_cart_by_user",
                "user_id", "10001", "page", "1", "limit", "10");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("shoppingCarts");
    }
}
