/*
 * Checks CalendarActivity against lessons that the test inserts into the gateway's chapters table.
 * scheduleLesson builds a chapter row for course MyClassTesting.COURSE, and at() pins its start to
 * a whole hour on a given day. The main test reads today's list, the month title and the days
 * marked on the calendar, which it gets from a private map by reflection. It then moves to next
 * month, where the first day's lesson is listed and clicking it starts PlayVideoActivity. The
 * second test moves back one month and expects an empty, hidden list.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The course calendar shows today's lessons, another day's on choosing it, and plays a finished lesson. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A lesson of my course 600101 on the server's schedule, starting at the given time. */
    private JsonObject scheduleLesson(long id, String title, String state, Calendar start) {
        // Each row lasts two hours: endCourse is startCourse plus 7,200,000 ms, so a 23:00 start
        // ends at 01:00 on the next day.
        JsonObject ch = new JsonObject();
        ch.addProperty("id", id);
        ch.addProperty("courseId", MyClassTesting.COURSE);
        ch.addProperty("sectionId", 600302);
        ch.addProperty("courseName", title);
        ch.addProperty("cover", "{files}/course/cover-herbs.png");
        ch.addProperty("teacherId", 500012);
        ch.addProperty("liveId", String.valueOf(id));
        ch.addProperty("playTheLink", "");
        ch.addProperty("extPara3", "");
        ch.addProperty("state", state);
        ch.addProperty("startTime", "");
        ch.addProperty("startCourse", start.getTimeInMillis());
        ch.addProperty("endCourse", start.getTimeInMillis() + 2 * 3600 * 1000L);
        ch.addProperty("userNum", 0);
        return gateway.server().tables().table("chapters").insert(ch);
    }

    private static Calendar at(Calendar day, int hour) {
        // Clones the day so the caller's Calendar is untouched, then zeroes minutes through
        // milliseconds: at(today, 23) is today at 23:00:00.000.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The days the screen marked on the calendar (CalendarView.setSchemeDate), by yyyyMMdd. */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, com.haibin.calendarview.Calendar> marks(CalendarActivity activity) {
        try {
            // Reads CalendarView's private schemes field; a missing field or a failed access
            // becomes an AssertionError that fails the test.
            java.lang.reflect.Field f = com.haibin.calendarview.CalendarView.class.getDeclaredField("schemes");
            f.setAccessible(true);
            return (java.util.Map<String, com.haibin.calendarview.Calendar>) f.get(activity.findViewById(R.id.calendarView));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void todaysLessonsThenNextMonthsFirstDayAndItsReplay() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        Calendar today = Calendar.getInstance();
        // Sets day 1 and then adds a month to get the first day of next month; add also rolls the
        // year, so a December run lands on January 1 of the following year.
        Calendar firstOfNext = (Calendar) today.clone();
        firstOfNext.set(Calendar.DAY_OF_MONTH, 1);
        firstOfNext.add(Calendar.MONTH, 1);
        // Today's lesson starts at 23:00 and next month's at 10:00; only the second one gets a
        // replay link.
        scheduleLesson(600490, "和解剂", "3", at(today, 23));
        scheduleLesson(600491, "理气剂", "2", at(firstOfNext, 10))
                .addProperty("playTheLink", "{files}/myclass/replay-600401.mp4");

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView lessons = activity.findViewById(R.id.recyclerView);
        // itemOf climbs from the matched title TextView to its list row, so the row's other views
        // can be read from it.
        View todays = MyClassTesting.itemOf(MyClassTesting.awaitText(lessons, "和解剂"));
        assertEquals("方剂学精讲", ((TextView) todays.findViewById(R.id.content)).getText().toString());
        assertEquals(1, lessons.getAdapter().getItemCount());
        // Calendar.MONTH counts from 0, hence the +1: a month index of 2 prints as 3月.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月",
                ((TextView) activity.findViewById(R.id.mytime)).getText().toString());
        // the days of my lessons are marked: today's and the seeded 2025-01-06 (studied)
        GatewayRule.idleUntil(() -> !marks(activity).isEmpty());
        // The key is the four-digit year, the two-digit month and the two-digit day run together,
        // which matches the yyyyMMdd keys of the schemes map.
        assertNotNull(marks(activity).get(String.format(java.util.Locale.ROOT, "%tY%<tm%<td", today)));
        assertNotNull(marks(activity).get("20250106"));

        // next month: its first day is chosen and shows that day's lesson
        activity.findViewById(R.id.rightbtn).performClick();
        View next = MyClassTesting.itemOf(MyClassTesting.awaitText(lessons, "理气剂"));
        assertEquals(firstOfNext.get(Calendar.YEAR) + "年" + (firstOfNext.get(Calendar.MONTH) + 1) + "月",
                ((TextView) activity.findViewById(R.id.mytime)).getText().toString());
        assertEquals(1, lessons.getAdapter().getItemCount());

        // The row of the state "2" lesson must read 已结束. Clicking it must start PlayVideoActivity
        // with the chapter id as zjid and the filled-in replay address as videourl.
        assertEquals("已结束", ((TextView) next.findViewById(R.id.yikaobtn)).getText().toString());
        next.performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(600491, replay.getIntExtra("zjid", 0));
        assertEquals("http://127.0.0.1:" + gateway.server().port() + "/files/myclass/replay-600401.mp4",
                replay.getStringExtra("videourl"));
    }

    @Test
    public void aDayWithoutLessonsEmptiesTheList() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        scheduleLesson(600490, "和解剂", "3", at(Calendar.getInstance(), 23));
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView lessons = activity.findViewById(R.id.recyclerView);
        MyClassTesting.awaitText(lessons, "和解剂");

        // Only today's lesson is seeded, so stepping back a month with leftbtn must leave no
        // lessons: the list turns GONE and its adapter reports zero items.
        activity.findViewById(R.id.leftbtn).performClick();
        GatewayRule.idleUntil(() -> lessons.getVisibility() == View.GONE);
        assertEquals(0, lessons.getAdapter().getItemCount());
    }
}
