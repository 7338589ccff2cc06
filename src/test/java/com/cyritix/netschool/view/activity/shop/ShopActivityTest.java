/*
 * Covers the product page against the gateway rule's in-process server. It loads and renders a
 * seeded product, and closes the page when the product is taken down. It also checks that the spec
 * sheet feeds both add-to-cart and buy-now, and that the customer-service popup works. open only
 * builds the activity, while openLoaded also waits for the name to fill, so tests that tap buttons
 * act on loaded data. Server state is read straight from its tables, and started screens from the
 * activity shadow's queue of intents. Tests that need a user call logIn with the seeded buyer
 * 10001; the guest test skips it.
 */
package com.cyritix.netschool.view.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.mall.popwindow.MyPopKfPopwind;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/** View a product, add it to the cart, buy it now (up to the order screen). */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the product lists start it: the product id as a String under "id". */
    private ShopActivity open(String id) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShopActivity.class).putExtra("id", id);
        // No waiting here; callers that need loaded data wait themselves.
        return Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
    }

    @Test
    public void productPageShowsNamePricesSpecDetailAndComments() throws Exception {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopActivity activity = open("400001");
        TextView name = activity.findViewById(R.id.tx_name);
        // A non-empty name is taken as the sign that the product reply has been bound.
        GatewayRule.idleUntil(() -> name.getText().length() > 0);

        assertEquals("中医基础理论（第十版）", name.getText().toString());
        // Prices show with one decimal place, e.g. ¥59.0 for the current price and ¥78.0 for the
        // second price field.
        assertEquals("¥59.0", ((TextView) activity.findViewById(R.id.tx_price)).getText().toString());
        assertEquals("¥78.0", ((TextView) activity.findViewById(R.id.tx_price_two)).getText().toString());
        // tx_yxsp shows spec 0's value; spec 1 is 精装 at 79.0, as the sheet tests below show.
        assertEquals("平装", ((TextView) activity.findViewById(R.id.tx_yxsp)).getText().toString());
        // the detail tab's page shows the product's detail, which it reads through the bridge
        GatewayRule.idleUntil(() -> activity.findViewById(R.id.web) != null);
        WebView web = activity.findViewById(R.id.web);
        // The loaded page does not carry the detail itself; it calls Android.getDetails() to pull
        // the HTML.
        assertTrue(gateway.shownPage(web, "https://api.example/mobile/shop_details_content.html").contains("Android.getDetails()"));
        // The interface must be registered under exactly the name "Android", the one the page's
        // script calls.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Method getDetails = bridge.getClass().getDeclaredMethod("getDetails");
        // setAccessible lets reflection call the method whatever the access of the bridge's class.
        getDetails.setAccessible(true);
        assertEquals("<p>全国中医药行业高等教育规划教材，附重点笔记。</p>", getDetails.invoke(bridge));
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).select();
        ShopTesting.awaitText(activity.getWindow().getDecorView(), "印刷清晰，重点标注很实用。");
        ShopTesting.awaitText(activity.getWindow().getDecorView(), "物流有点慢，书不错。");
    }

    @Test
    public void productTakenDownClosesThePage() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // Seeded product 400004 is taken down, and the page finishes itself once the product reply
        // says so.
        ShopActivity activity = open("400004");
        // isFinishing turns true only after the reply is handled, hence the poll.
        GatewayRule.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** Opens the product page and waits for the product to show. */
    private ShopActivity openLoaded(String id) {
        ShopActivity activity = open(id);
        TextView name = activity.findViewById(R.id.tx_name);
        GatewayRule.idleUntil(() -> name.getText().length() > 0);
        return activity;
    }

    /** Taps the spec chip at index in the open sheet. */
    private static void pickSpec(Dialog sheet, int index) {
        // rc is the sheet's spec list. The tap goes to the name chip inside the row at that index,
        // not to the row itself.
        ViewGroup specs = sheet.findViewById(R.id.rc);
        specs.getChildAt(index).findViewById(R.id.name).performClick();
    }

    @Test
    public void addToCartStoresThePickedSpecAndShowsTheServerMessage() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopActivity activity = openLoaded("400001");

        activity.findViewById(R.id.bt_jrgwc).performClick();
        Dialog sheet = ShopTesting.awaitDialog();
        // Index 1 is the 精装 spec (id 400102), and picking it moves the sheet's price to 79.0.
        pickSpec(sheet, 1);
        assertEquals("79.0", ((TextView) sheet.findViewById(R.id.tx_price)).getText().toString());
        sheet.findViewById(R.id.button_jrgwc).performClick();
        // The add is confirmed only after the server reply, so the toast is awaited.
        ShopTesting.awaitToast("已加入购物车");

        // Rows are matched by product only, so a duplicate row for the same spec would show up as
        // a second entry here.
        List<JsonObject> carts = ShopTesting.where(gateway.server(), "shoppingCarts", "productId", "400001");
        assertEquals(1, carts.size());
        assertEquals("10001", Table.text(carts.get(0), "userId"));
        assertEquals("400102", Table.text(carts.get(0), "specId"));
        assertEquals("精装", Table.text(carts.get(0), "specValue"));
        assertEquals("1", Table.text(carts.get(0), "number"));

        // the same spec again raises the number of that cart row
        activity.findViewById(R.id.bt_jrgwc).performClick();
        Dialog again = ShopTesting.awaitDialog();
        pickSpec(again, 1);
        again.findViewById(R.id.button_jrgwc).performClick();
        // The polled row is the object the server holds, so its number can be watched changing
        // from 1 to 2 while the count of rows stays at 1.
        GatewayRule.idleUntil(() -> "2".equals(Table.text(carts.get(0), "number")));
        assertEquals(1, ShopTesting.where(gateway.server(), "shoppingCarts", "productId", "400001").size());
    }

    @Test
    public void guestSeesTheProductAndIsSentToLoginToAddIt() {
        // No logIn: the product still loads for a guest.
        ShopActivity activity = openLoaded("400001");
        activity.findViewById(R.id.bt_jrgwc).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The login screen starts straight from the tap, and no cart row is written.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShopTesting.where(gateway.server(), "shoppingCarts", "productId", "400001").isEmpty());
    }

    @Test
    public void buyNowHandsThePickedSpecAndItsPriceToTheOrderScreen() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopActivity activity = openLoaded("400001");

        activity.findViewById(R.id.bt_ljgm).performClick();
        Dialog sheet = ShopTesting.awaitDialog();
        pickSpec(sheet, 1);
        // tx_detail shows 已选： followed by the spec's gg text, here 精装,布面.
        assertEquals("已选：精装,布面", ((TextView) sheet.findViewById(R.id.tx_detail)).getText().toString());
        sheet.findViewById(R.id.button_ljgm).performClick();

        // The order screen receives id, sid, price, spec_value, gg and expressFee as String
        // extras. Money carries one decimal, e.g. 79.0 and 8.0.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CofimOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("400001", next.getStringExtra("id"));
        assertEquals("400102", next.getStringExtra("sid"));
        assertEquals("79.0", next.getStringExtra("price"));
        assertEquals("精装", next.getStringExtra("spec_value"));
        assertEquals("精装,布面", next.getStringExtra("gg"));
        assertEquals("8.0", next.getStringExtra("expressFee"));

        // Opened again, the sheet starts at spec 0, and so does the order.
        activity.findViewById(R.id.bt_ljgm).performClick();
        ShopTesting.awaitDialog().findViewById(R.id.button_ljgm).performClick();
        Intent plain = shadowOf(activity).getNextStartedActivity();
        assertEquals("400101", plain.getStringExtra("sid"));
        assertEquals("59.0", plain.getStringExtra("price"));
    }

    @Test
    public void customerServiceShowsTheContactAndDialsItsPhone() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopActivity activity = openLoaded("400001");
        // Waits for the contact list to load so that the tap acts on the loaded contacts.
        GatewayRule.idleUntil(() -> activity.callCenterEntities != null);
        activity.findViewById(R.id.image_kf).performClick();
        // The popup is taken as the latest popup window from the application shadow, then checked
        // to be the customer-service popup and showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof MyPopKfPopwind && popup.isShowing());
        View content = popup.getContentView();
        assertEquals("4008001234", ((TextView) content.findViewById(R.id.phone)).getText().toString());

        // the WeChat button: WeChat is not installed here
        content.findViewById(R.id.btnshou).performClick();
        assertEquals("您还没有安装微信哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        content.findViewById(R.id.rephone).performClick();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void withoutCustomerServiceTheShopSaysSo() {
        // Empties the callCenters table before the page opens, so the contact request returns
        // none.
        for (JsonObject contact : gateway.server().tables().table("callCenters").rows()) {
            gateway.server().tables().table("callCenters").remove(contact.get("id").getAsLong());
        }
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopActivity activity = openLoaded("400001");
        // The list becomes non-null even when it is empty, and the tap must come after it has
        // loaded.
        GatewayRule.idleUntil(() -> activity.callCenterEntities != null);
        activity.findViewById(R.id.image_kf).performClick();
        // With no contacts, the tap shows this toast.
        assertEquals("暂无客服", ShadowToast.getTextOfLatestToast());
    }
}
