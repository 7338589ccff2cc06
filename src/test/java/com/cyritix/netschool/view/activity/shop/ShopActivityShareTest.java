/*
 * Checks the product page's share sheet against the in-process server. When a logged-in buyer taps
 * a target, a share row is recorded first. The target app is then launched with text holding the
 * product name and a link built from that row's longUrl. When the server no longer matches the
 * stored session, the server's message is toasted and no share row exists. Shares are read back by
 * user id through sharesOf.
 */
package com.cyritix.netschool.view.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sharing a product page through the shared share sheet (MyShareUtils). */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityShareTest {
    /**
     * Kept as a String so it compares directly with the subjectId text of the stored share.
     */
    static final String PRODUCT = "400001";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the product lists start it: the product id as a String under "id"; waits for the product. */
    private ShopActivity open(String id) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShopActivity.class).putExtra("id", id);
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tx_name);
        GatewayRule.idleUntil(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void aProductSharedToQqIsRecordedAndQqGetsTheShareLink() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // A bare PackageInfo registered with the shadow package manager is enough to make this
        // package visible to the app's package queries.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(qq);
        ShopActivity activity = open(PRODUCT);

        activity.findViewById(R.id.image_fx).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // rl_qq is the QQ-friends target, recorded with shareLocation 3.
        sheet.findViewById(R.id.rl_qq).performClick();

        // create_a_share holds the share (type 8: a product; shareLocation 3: QQ friends) ...
        GatewayRule.idleUntil(() -> !sharesOf(ShopTesting.BUYER).isEmpty());
        JsonObject share = sharesOf(ShopTesting.BUYER).get(0);
        assertEquals("8", Table.text(share, "type"));
        assertEquals(PRODUCT, Table.text(share, "subjectId"));
        assertEquals("3", Table.text(share, "shareLocation"));
        // ... and QQ is asked to share the product under the link the stand-in made for it.
        GatewayRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent toQq = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The intent is addressed to the QQ package itself rather than left for the system to
        // resolve.
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        String text = toQq.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("李晓明分享了中医基础理论（第十版）"));
        // The text must contain /mobile/ followed by the longUrl of the recorded row, which ties
        // the launched text to the share that was stored.
        assertTrue(text, text.contains("/mobile/" + Table.text(share, "longUrl")));
    }

    @Test
    public void aShareWithASessionTheServerNoLongerKnowsShowsItsMessageAndIsNotRecorded() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopActivity activity = open(PRODUCT);
        // The user has since logged in on another device: the stored session is stale.
        gateway.server().tables().table("users").byId(ShopTesting.BUYER).addProperty("appLoginIdentity", "another-device-session");

        activity.findViewById(R.id.image_fx).performClick();
        // Any share target serves here; this one uses rl_wxhy.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_wxhy).performClick();

        // The stale-session message arrives with the reply, so the toast is polled.
        GatewayRule.idleUntil(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The whole shares table is checked, not just this user's rows, so no row at all was
        // written.
        assertTrue(gateway.server().tables().table("shares").rows().isEmpty());
    }

    /**
     * Filters the shares table on the userId column, which is compared as text.
     */
    private List<JsonObject> sharesOf(long userId) {
        return gateway.server().tables().table("shares").where("userId", Long.toString(userId));
    }
}
