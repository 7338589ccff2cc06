/*
 * Opens the product page for a seeded product and toggles its collect star twice. It waits for the
 * product to load, then checks the star's drawable resource before and after each tap. The toast
 * it waits for and the CollectServices lookup on the server tables confirm that the first tap adds
 * a collect record and the second tap removes it.
 */
package com.cyritix.netschool.view.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;

import gateway.CollectServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From a product page, the star collects the product and a second tap takes it back. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityCollectTest {
    /**
     * The product id is a String, used both as the "id" extra and in the CollectServices lookup.
     */
    static final String PRODUCT = "400001";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void theStarCollectsTheProductAndTakesItBack() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShopActivity.class).putExtra("id", PRODUCT);
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tx_name);
        // The product loads asynchronously, so the test waits for a non-empty name before reading
        // the star.
        GatewayRule.idleUntil(() -> name.getText().length() > 0);
        ImageView star = activity.findViewById(R.id.image_sc);
        // getCreatedFromResId shows which drawable resource the star holds: sctb before collecting
        // and ysctb after.
        assertEquals(R.drawable.sctb, shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        GatewayRule.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The lookup takes the buyer, the literal "6" and the product id. It finds a record only
        // after the first tap.
        assertNotNull(CollectServices.find(gateway.server().tables(), ShopTesting.BUYER, "6", PRODUCT));
        assertEquals(R.drawable.ysctb, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The second tap removes the record and puts the sctb drawable back.
        star.performClick();
        GatewayRule.idleUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CollectServices.find(gateway.server().tables(), ShopTesting.BUYER, "6", PRODUCT));
        assertEquals(R.drawable.sctb, shadowOf(star.getDrawable()).getCreatedFromResId());
    }
}
