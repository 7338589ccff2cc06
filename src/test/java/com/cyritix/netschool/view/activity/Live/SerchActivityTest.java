/*
 * A Robolectric test for course search against courses stored on the GatewayRule server. The
 * screen first lists the hot courses, and typing a name fills a second list with matches whose
 * rows open the course detail; rows are read as text through CourseTesting.rows.
 */
package com.cyritix.netschool.view.activity.Live;

import static com.cyritix.netschool.view.activity.Live.CourseTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Find a course by name or among the hot courses and open it. */
@RunWith(RobolectricTestRunner.class)
public class SerchActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void typingANameListsMatchingCoursesThatOpenTheirDetail() {
        // As the course home's search bar opens it.
        SerchActivity search = Robolectric.buildActivity(SerchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SerchActivity.class)).setup().get();
        RecyclerView hot = search.findViewById(R.id.recycelview2);
        // The hot courses load asynchronously; wait until both are bound.
        GatewayRule.idleUntil(() -> hot.getAdapter().getItemCount() == 2);
        assertEquals("[[中医基础理论精讲], [中医诊断学精讲]]", rows(hot).toString());

        ((EditText) search.findViewById(R.id.ed_shaoppingname)).setText("生理");
        RecyclerView found = search.findViewById(R.id.recys);
        GatewayRule.idleUntil(() -> found.getAdapter().getItemCount() == 1);
        List<List<String>> shown = rows(found);
        // The message prints every shown row if the match is missing.
        assertTrue(shown.toString(), shown.get(0).contains("生理学串讲"));
        found.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The matching course's id, 500104, is handed to the detail screen as the "id" extra.
        assertEquals(500104, detail.getIntExtra("id", 0));
    }
}
