/*
 * A Robolectric test for the customer-service screen: it loads call-center contacts from the
 * gateway, shows the phone number in a popup, dials it, and opens feedback.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myset.MeTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Customer service: the "me" tab starts ServiceActivity without extras. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void showsTheServiceContactDialsItAndOpensFeedback() {
        MeTesting.logIn(gateway.server());
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        // The contact field is filled from the server reply; the button is clicked only after it
        // is non-null, so the popup has a number to show.
        GatewayRule.idleUntil(() -> activity.callCenterEntities != null);

        activity.findViewById(R.id.lxkfbtn).performClick();
        // The popup is found as the application's latest popup window, not among the activity's
        // views.
        PopupWindow popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertEquals("4008001234", ((TextView) popup.getContentView().findViewById(R.id.phone)).getText().toString());
        popup.getContentView().findViewById(R.id.rephone).performClick();
        // Polls until a start is queued instead of reading it right after the click.
        GatewayRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI of the shown number opens the dialer with that number
        // instead of placing the call.
        assertEquals("tel:4008001234", dial.getDataString());

        activity.findViewById(R.id.wtfkbtn).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
