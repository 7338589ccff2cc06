/*
 * Drives the product page's report flow against the gateway rule's in-process server. The test
 * taps the report icon, then the sheet's confirm button, then reads back the server's reports
 * table. A logged-in buyer must pick a reason before a row is written with subject type 3, the
 * product id, the reason text and the buyer's id. A guest's confirm starts the login screen and
 * writes nothing. The open helper waits for the name field to fill, so every tap comes after the
 * product has loaded.
 */
package com.cyritix.netschool.view.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From a product page: the report sheet (ToReportUtils) and the product report. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityReportTest {
    /**
     * Kept as a String to match both the "id" extra and the subjectId text compared against the
     * stored report.
     */
    static final String PRODUCT = "400001";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the product lists start it: the product id as a String under "id"; waits for the product. */
    private ShopActivity open(String id) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShopActivity.class).putExtra("id", id);
        // setup() takes the activity through create, start and resume, but the product reply still
        // arrives later, hence the wait on the name field below.
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tx_name);
        GatewayRule.idleUntil(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void aProductIsReportedOnlyWithAReason() {
        // Logging in first matters: without a stored user the confirm leads to the login screen
        // instead, as the guest test shows.
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopActivity activity = open(PRODUCT);
        activity.findViewById(R.id.image_jb).performClick();
        // The report sheet is the most recent dialog Robolectric recorded after the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();

        // Confirming with no reason picked asks for one and keeps the sheet open.
        sheet.findViewById(R.id.bt).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        // Waits for the reason list to render this entry before tapping it, so the tap picks a
        // real reason.
        ShopTesting.awaitText(sheet.findViewById(R.id.rc), "假冒及盗版").performClick();
        sheet.findViewById(R.id.bt).performClick();

        // The report is sent after the click, so the looper is run until the row lands. The table
        // is empty beforehand (the guest test sees 0), so one row means one report.
        GatewayRule.idleUntil(() -> gateway.server().tables().table("reports").size() == 1);
        JsonObject report = gateway.server().tables().table("reports").rows().get(0);
        // Subject type 3 marks a product report; comment reports use 2, as ShopPlActivityTest
        // checks.
        assertEquals("3", Table.text(report, "subjectType"));
        assertEquals(PRODUCT, Table.text(report, "subjectId"));
        assertEquals("假冒及盗版", Table.text(report, "reportContent"));
        assertEquals(Long.toString(ShopTesting.BUYER), Table.text(report, "reportUserId"));
        // The success toast follows the server reply, so it is polled rather than read at once.
        GatewayRule.idleUntil(() -> "举报成功，请耐心等待审核结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestsReportLeadsToLogInAndIsNotSent() {
        // No logIn call, so the page is opened as a guest.
        ShopActivity activity = open(PRODUCT);
        activity.findViewById(R.id.image_jb).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ShopTesting.awaitText(sheet.findViewById(R.id.rc), "假冒及盗版").performClick();
        sheet.findViewById(R.id.bt).performClick();

        // The login screen is started straight from the confirm click, so it can be read without
        // idling.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Zero rows shows that the redirect happens instead of sending the report.
        assertEquals(0, gateway.server().tables().table("reports").size());
    }
}
