/*
 * Robolectric tests for booking a live lesson. Each test logs in as CourseTesting.ME, opens
 * SubscribeActivity with a lesson id and a course id as the live lists do, and waits for the
 * button label that the loaded lesson sets. Depending on the lesson, the button books it, is
 * already disabled as booked, or enters the live room. Booking is checked both in the server's
 * liveAppointments table and in the YYActivity list.
 */
package com.cyritix.netschool.view.activity.Live;

import static com.cyritix.netschool.view.activity.Live.CourseTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Book a coming live lesson, see the bookings, enter one that is on. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        CourseTesting.logIn(gateway.server(), CourseTesting.ME);
    }

    /** As the live lists (Live1Fragment, YYActivity) open a lesson. */
    private SubscribeActivity open(int lessonId, int courseId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubscribeActivity.class);
        intent.putExtra("id", lessonId);
        intent.putExtra("courid", courseId);
        SubscribeActivity booking = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        Button btn = booking.findViewById(R.id.btn);
        // The button has no text until the lesson loads, so a non-empty label marks the screen as
        // ready; the tests read its state only after that.
        GatewayRule.idleUntil(() -> btn.getText().length() > 0);
        return booking;
    }

    @Test
    public void aComingLessonIsBookedOnceAndListedWithTheBookings() {
        SubscribeActivity booking = open(500406, 500104);
        assertTrue(CourseTesting.texts(booking.getWindow().getDecorView()).contains("细胞膜的物质转运"));
        Button btn = booking.findViewById(R.id.btn);
        assertEquals("立即预约", btn.getText().toString());
        btn.performClick();
        // The label changes once the booking reply arrives; the success toast and the disabled
        // button are checked after it.
        GatewayRule.idleUntil(() -> "已预约".equals(btn.getText().toString()));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertFalse(btn.isEnabled());
        List<JsonObject> mine = gateway.server().tables().table("liveAppointments").where("userId", "" + CourseTesting.ME);
        // Two appointments belong to ME: one that already existed and the new one, stored second
        // with lesson 500406.
        assertEquals(2, mine.size());
        assertEquals("500406", Table.text(mine.get(1), "lessonId"));

        // 我的预约 lists it first, with the one booked before.
        YYActivity list = Robolectric.buildActivity(YYActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), YYActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycelview);
        // Waits for the adapter to exist as well as to hold two rows, since it can be null before
        // the list loads.
        GatewayRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        List<List<String>> shown = rows(rows);
        // The new booking is listed first, ahead of the earlier one.
        assertTrue(shown.toString(), shown.get(0).contains("细胞膜的物质转运") && shown.get(1).contains("藏象学说总论"));
    }

    @Test
    public void aLessonBookedBeforeCantBeBookedAgain() {
        SubscribeActivity booking = open(500403, CourseTesting.COURSE_BASIC);
        Button btn = booking.findViewById(R.id.btn);
        // A lesson ME already booked opens with its button already disabled.
        assertEquals("已预约", btn.getText().toString());
        assertFalse(btn.isEnabled());
    }

    @Test
    public void aLessonThatIsOnGoesToTheLiveRoom() {
        // The user id is set on the static MApplication field before opening; the live-room intent
        // passes it on as the USER_ID extra.
        MApplication.mUserID = "" + CourseTesting.ME;
        SubscribeActivity booking = open(500405, CourseTesting.COURSE_FREE);
        Button btn = booking.findViewById(R.id.btn);
        assertEquals("进入直播", btn.getText().toString());
        btn.performClick();
        Intent live = shadowOf(booking).getNextStartedActivity();
        assertEquals(PlayLiveActivity.class.getName(), live.getComponent().getClassName());
        // The lesson id is sent both as the room and as zjid.
        assertEquals(500405, live.getIntExtra(MApplication.USER_ROOM, 0));
        assertEquals(500405, live.getIntExtra("zjid", 0));
        assertEquals("" + CourseTesting.ME, live.getStringExtra(MApplication.USER_ID));
    }
}
