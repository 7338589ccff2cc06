/*
 * Checks that the live tab lists its categories and that a lesson's state decides where a click
 * leads. A lesson on air opens PlayLiveActivity with its room number, and a coming lesson opens
 * SubscribeActivity with its id. The test finds the Live1Fragment built without arguments, waits
 * for its list to load, and clicks rows that row() finds by title.
 */
package com.cyritix.netschool.view.activity.Live;

import static com.cyritix.netschool.view.activity.Live.CourseTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.fragment.Live1Fragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live lessons by category; one on air opens the live room, a coming one the booking. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Scans the laid-out children for one whose texts contain the title and returns the first
     * match. A miss fails with the rows listed in the message.
     */
    private static View row(RecyclerView list, String title) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (CourseTesting.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(list));
    }

    @Test
    public void liveLessonsOpenTheRoomOrTheBooking() {
        CourseTesting.logIn(gateway.server(), CourseTesting.ME);
        // The static user id is set as well as the stored login.
        MApplication.mUserID = "" + CourseTesting.ME;
        // As the course home's 直播 entry opens it.
        LiveTabActivity tab = Robolectric.buildActivity(LiveTabActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LiveTabActivity.class)).setup().get();
        TabLayout tabs = tab.findViewById(R.id.tabSegment);
        // The tabs arrive from the server: three are expected, with 中医 at index 1.
        GatewayRule.idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("中医", tabs.getTabAt(1).getText().toString());
        // A one-element array lets the lambda below hand the found fragment out.
        Live1Fragment[] all = new Live1Fragment[1];
        GatewayRule.idleUntil(() -> {
            for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
                // Only a Live1Fragment without arguments is taken, and only once it has a view,
                // since its RecyclerView is read from that view.
                if (f instanceof Live1Fragment && f.getArguments() == null && f.getView() != null) {
                    all[0] = (Live1Fragment) f;
                }
            }
            return all[0] != null;
        });
        RecyclerView lessons = all[0].getView().findViewById(R.id.recycel);
        // Wait until the adapter exists and holds at least seven lessons.
        GatewayRule.idleUntil(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() >= 7);

        row(lessons, "五行学说").performClick();
        Intent live = shadowOf(tab).getNextStartedActivity();
        assertEquals(PlayLiveActivity.class.getName(), live.getComponent().getClassName());
        // The room number handed to the live room is the lesson id LESSON_LIVE.
        assertEquals(CourseTesting.LESSON_LIVE, live.getIntExtra(MApplication.USER_ROOM, 0));

        row(lessons, "藏象学说总论").performClick();
        Intent booking = shadowOf(tab).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(500403, booking.getIntExtra("id", 0));
    }
}
