/*
 * Checks the start page that the launcher opens. It lets time pass in fixed steps on Robolectric's
 * paused main looper. One second in, the skip label reads "4 跳过"; four seconds in, it reads "1 跳过"
 * and nothing has started yet. At five seconds, it starts MainActivity and finishes. Tapping the
 * label goes to MainActivity at once, and the countdown then starts nothing more.
 */
package com.cyritix.netschool.view.activity.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.MainActivity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The launcher's start page counts down into MainActivity; "跳过" goes at once. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Limiting the package means the query returns only this app's launcher activities.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.cyritix.netschool");

    @Test
    public void theLauncherCountsDownIntoTheMainScreen() {
        List<ResolveInfo> launchers = ApplicationProvider.getApplicationContext().getPackageManager().queryIntentActivities(LAUNCHER, 0);
        // StartActivity must be the first launcher activity the package manager returns.
        assertEquals(StartActivity.class.getName(), launchers.get(0).activityInfo.name);

        StartActivity start = Robolectric.buildActivity(StartActivity.class, LAUNCHER).setup().get();
        ImageView figure = start.findViewById(R.id.im);
        GatewayRule.idleUntil(() -> figure.getDrawable() != null);   // the start figure the gateway names
        TextView skip = start.findViewById(R.id.text);
        // idleFor moves the looper's clock forward and runs what is due, so the countdown's steps
        // run with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4 跳过", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1 跳过", skip.getText().toString());
        // Nothing has started after four seconds; peek leaves the queue as it is for the check
        // below.
        assertNull(shadowOf(start).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fifth second starts MainActivity, and the start page finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void skipGoesToTheMainScreenAtOnce() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, LAUNCHER).setup().get();
        start.findViewById(R.id.text).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Six seconds is past the end of the countdown; since the MainActivity intent was already
        // taken, null means the timer started nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull("the countdown stopped", shadowOf(start).getNextStartedActivity());
    }
}
