/*
 * Checks MyClassFragment, tab 3, hosted in a bare AppCompatActivity. For a logged-in user it lists
 * up to three coming lessons in recycel, with the live one labelled on its button. It also lists
 * the user's courses in recycels and the public classes in rc_gkk. Clicking a course starts
 * MyClassDetailActivity with the course's id, name and full cover URL. When logged out, the tab
 * shows only the login prompt, whose link starts LoginActivity, and the lessons list gets no
 * adapter.
 */
package com.cyritix.netschool.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myclass.MyClassDetailActivity;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tab 3 shows my coming lessons, my courses and the public classes; a course opens its classroom. */
@RunWith(RobolectricTestRunner.class)
public class MyClassFragmentTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** Tab 3 as MainActivity shows it: MyClassFragment added to the activity's fragment container. */
    private AppCompatActivity openMyClassTab() {
        // A plain AppCompatActivity is enough; commitNow adds the fragment synchronously, so its
        // views can be found as soon as this returns.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MyClassFragment()).commitNow();
        return activity;
    }

    @Test
    public void showsMyComingLessonsAndCoursesAndOpensACourse() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        AppCompatActivity activity = openMyClassTab();

        RecyclerView lessons = activity.findViewById(R.id.recycel);
        // itemOf climbs from the matched text to its whole row, so the row's own button can be
        // read.
        View live = MyClassTesting.itemOf(MyClassTesting.awaitText(lessons, "解表剂"));
        assertEquals("直播中", ((Button) live.findViewById(R.id.btn)).getText().toString());
        // three coming lessons at most: 解表剂 (live), 清热剂, 温里剂
        assertEquals(3, lessons.getAdapter().getItemCount());
        MyClassTesting.awaitText(lessons, "温里剂");

        RecyclerView courses = activity.findViewById(R.id.recycels);
        MyClassTesting.awaitText(courses, "中医诊断学精讲");
        View course = MyClassTesting.itemOf(MyClassTesting.awaitText(courses, "方剂学精讲"));
        // rc_gkk is the public class list, checked only for a known title.
        MyClassTesting.awaitText(activity.findViewById(R.id.rc_gkk), "中医综合联报班");

        course.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MyClassTesting.COURSE, next.getIntExtra("id", 0));
        assertEquals("方剂学精讲", next.getStringExtra("name"));
        // The cover arrives as a full URL built from the server's port and the course's file path.
        assertEquals("http://127.0.0.1:" + gateway.server().port() + "/files/course/cover-herbs.png",
                next.getStringExtra("image"));
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndAsksNothing() {
        AppCompatActivity activity = openMyClassTab();
        // Runs any posted work once, so the logged-out layout is in place before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_loaign).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycels).getVisibility());
        activity.findViewById(R.id.tx_login).performClick();
        assertEquals("com.cyritix.netschool.view.activity.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No adapter on the lessons list shows that nothing was loaded while logged out.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycel)).getAdapter());
    }
}
