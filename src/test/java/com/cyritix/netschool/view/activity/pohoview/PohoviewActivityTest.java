/*
 * Opens the full-screen picture viewer with three picture URLs on the test server, starting at
 * index 1. It checks that the counter shows the 1-based position over the count, and that it
 * follows the pager. The test then saves the shown picture through the confirm popup. Success is
 * read from the MediaStore insert that the shadow content resolver records.
 */
package com.cyritix.netschool.view.activity.pohoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

/** Pictures full-screen; ImageUtli's viewer starts it with the comma-joined "url" and the "position". */
@RunWith(RobolectricTestRunner.class)
public class PohoviewActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void swipesThroughThePicturesAndSavesTheShownOne() {
        // The pictures are fetched over loopback from the rule's server port, under its /files/
        // path.
        String files = "http://127.0.0.1:" + gateway.server().port() + "/files/";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PohoviewActivity.class)
                .putExtra("url", files + "shop/book-1.png," + files + "shop/book-2.png," + files + "me/invite-poster.png")
                .putExtra("position", 1);
        PohoviewActivity activity = Robolectric.buildActivity(PohoviewActivity.class, intent).setup().get();
        TextView number = activity.findViewById(R.id.textnumber);
        ViewPager pager = activity.findViewById(R.id.hvp_photo);
        // Position 1 out of three URLs shows as "2/3", so the counter adds one to the index.
        assertEquals("2/3", number.getText().toString());

        // Moving the pager straight to index 2 updates the counter without a swipe gesture.
        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());

        activity.findViewById(R.id.btn).performClick();
        // The test reads the popup through the activity's field, because it is not in the
        // activity's view tree.
        PopupWindow ask = activity.popWindow3;
        assertEquals("是否保存当前图片", ((TextView) ask.getContentView().findViewById(R.id.content)).getText().toString());
        ask.getContentView().findViewById(R.id.btnxz).performClick();

        ContentResolver resolver = activity.getContentResolver();
        // The insert is not recorded when the click returns, so the test polls until at least one
        // statement exists before it reads index 0.
        GatewayRule.idleUntil(() -> !shadowOf(resolver).getInsertStatements().isEmpty());
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(resolver).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        // The source is a .png URL, but the saved display name is the fixed "img.jpg".
        assertEquals("img.jpg", saved.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }
}
