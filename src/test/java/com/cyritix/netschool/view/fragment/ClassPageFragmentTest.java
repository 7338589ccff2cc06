/*
 * Checks ClassPageFragment, the page of one course kind, when hosted by CourseTesting.Host with
 * the kind id under "id". A logged-in user sees the kind's recommended products in the recycel
 * list and can open the full list in OneClassActivity through reall. Clicking a product there
 * starts ShopActivity with the product id as a string. Without a saved login, clicking a product
 * leads to LoginActivity.
 */
package com.cyritix.netschool.view.fragment;

import static com.cyritix.netschool.view.activity.Live.CourseTesting.follow;
import static com.cyritix.netschool.view.activity.Live.CourseTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.view.activity.Live.CourseTesting;
import com.cyritix.netschool.view.activity.Live.OneClassActivity;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The products recommended for a course kind, opened from the kind's page. */
@RunWith(RobolectricTestRunner.class)
public class ClassPageFragmentTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the course tab makes the page of one kind. */
    private CourseTesting.Host kindPage(ClassPageFragment page) {
        // Arguments must be set before the page is shown, because the page reads the kind id when
        // its views are built.
        Bundle args = new Bundle();
        args.putInt("id", CourseTesting.KIND_TCM);
        page.setArguments(args);
        return CourseTesting.Host.show(page);
    }

    @Test
    public void theKindsProductsOpenInTheShop() {
        CourseTesting.logIn(gateway.server(), CourseTesting.ME);
        ClassPageFragment page = new ClassPageFragment();
        CourseTesting.Host host = kindPage(page);
        RecyclerView row = page.getView().findViewById(R.id.recycel);
        // Waits until the server's products are bound before reading rows.
        GatewayRule.idleUntil(() -> row.getAdapter().getItemCount() >= 1);
        // The rows' text is used as the failure message, so a failed contains check shows what was
        // actually listed.
        assertTrue(rows(row).toString(), rows(row).toString().contains("中医综合复习笔记"));

        page.getView().findViewById(R.id.reall).performClick();
        // follow builds the activity that the host just started, so the test continues on
        // OneClassActivity.
        OneClassActivity more = follow(host, OneClassActivity.class);
        RecyclerView products = more.findViewById(R.id.recycelview);
        GatewayRule.idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() >= 1);
        String shown = rows(products).toString();
        assertTrue(shown, shown.contains("中医综合复习笔记"));
        View first = null;
        // Keeps the last row whose texts include the title; if no row matches, first stays null
        // and the click throws.
        for (int i = 0; i < products.getChildCount(); i++) {
            if (CourseTesting.texts(products.getChildAt(i)).contains("中医综合复习笔记")) {
                first = products.getChildAt(i);
            }
        }
        first.performClick();
        Intent product = shadowOf(more).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), product.getComponent().getClassName());
        // The shop gets product 500901 as a string id.
        assertEquals("500901", product.getStringExtra("id"));
    }

    @Test
    public void aVisitorIsAskedToLogInBeforeAProduct() {
        // Saving null to SharedObject clears the stored user, so the page runs as a visitor.
        SharedObject.save(androidx.test.core.app.ApplicationProvider.getApplicationContext(), null);
        ClassPageFragment page = new ClassPageFragment();
        CourseTesting.Host host = kindPage(page);
        RecyclerView row = page.getView().findViewById(R.id.recycel);
        GatewayRule.idleUntil(() -> row.getAdapter().getItemCount() >= 1);
        rows(row);
        row.getChildAt(0).performClick();
        // Starts are recorded on the host activity, not on the fragment, so the login intent is
        // read from the host.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
