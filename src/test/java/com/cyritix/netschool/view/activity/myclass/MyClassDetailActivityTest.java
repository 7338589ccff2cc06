/*
 * Drives the classroom screen of a bought course under Robolectric, against the server that
 * GatewayRule runs, and checks its title, then the chapter view and the date view of its directory
 * page. open() builds the activity from the extras a course row passes. directoryPage() finds the
 * ClassDirectoryFragment's root view, so every text lookup stays inside that page. The login is
 * stored before open(), so it is already in place when setup() creates the screen. Each tap is
 * checked through the intent it starts, which is read from the activity's shadow.
 */
package com.cyritix.netschool.view.activity.myclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.Live.PlayVideoActivity;
import com.cyritix.netschool.view.fragment.myclass.ClassDirectoryFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My course's classroom shows its lesson directory by chapter and by date; a lesson opens its replay or comments. */
@RunWith(RobolectricTestRunner.class)
public class MyClassDetailActivityTest {
    /**
     * Every URL in this test is built from the port of this rule's server, which the test reads
     * while it runs rather than fixing it in advance.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As MyClassFragment opens a course row. */
    private MyClassDetailActivity open() {
        // The cover image is served by the local gateway server, so loading it needs no outside
        // network.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyClassDetailActivity.class)
                .putExtra("id", MyClassTesting.COURSE)
                .putExtra("name", "方剂学精讲")
                .putExtra("image", "http://127.0.0.1:" + gateway.server().port() + "/files/course/cover-herbs.png");
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist by the time it returns.
        return Robolectric.buildActivity(MyClassDetailActivity.class, intent).setup().get();
    }

    /**
     * Throwing AssertionError instead of returning null makes a missing page fail with a clear
     * message rather than a later NullPointerException.
     */
    private static View directoryPage(MyClassDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassDirectoryFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no directory page");
    }

    @Test
    public void directoryByChapterAndByDateOpensReplayAndComments() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        MyClassDetailActivity activity = open();
        assertEquals("方剂学精讲", ((TextView) activity.findViewById(R.id.tx_title)).getText().toString());
        View page = directoryPage(activity);

        // by chapter: a chapter header unfolds its lessons; studied 1 of 2 in chapter one
        View chapter = MyClassTesting.itemOf(MyClassTesting.awaitText(page, "第一章 总论"));
        // The count is read while the chapter header is still folded, before the tap that unfolds
        // it.
        assertEquals("1/2", ((TextView) chapter.findViewById(R.id.tx_num)).getText().toString());
        // The tap target is the header's rl_title row; after it, the lesson is searched for only
        // inside the chapter's own item view.
        chapter.findViewById(R.id.rl_title).performClick();
        View replay = MyClassTesting.itemOf(MyClassTesting.awaitText(chapter, "方剂学总论"));
        assertEquals("在线课程", ((TextView) replay.findViewById(R.id.tx_hf)).getText().toString());
        replay.performClick();
        // getNextStartedActivity takes the intent off the queue, so the comments check further
        // down sees only the intent started after it.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The lesson id 600401 also appears in the replay file name expected in "videourl" below.
        assertEquals(600401, play.getIntExtra("zjid", 0));
        assertEquals("http://127.0.0.1:" + gateway.server().port() + "/files/myclass/replay-600401.mp4",
                play.getStringExtra("videourl"));

        // by date: every lesson in time order, the live one first among the coming ones
        page.findViewById(R.id.tx_rq).performClick();
        // rc_two is the by-date list; rc, the chapter list, is expected to be hidden once this
        // view shows.
        RecyclerView byDate = page.findViewById(R.id.rc_two);
        View live = MyClassTesting.itemOf(MyClassTesting.awaitText(byDate, "解表剂"));
        // The count is 5 because the seeded course has lessons 600401 to 600405.
        assertEquals(5, byDate.getAdapter().getItemCount());
        // "3" is the live lesson's place in time order, counted from 1.
        assertEquals("3", ((TextView) live.findViewById(R.id.tx_xh)).getText().toString());
        assertEquals("直播中", ((TextView) live.findViewById(R.id.bt_tk)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.rc).getVisibility());

        // The ids come back as strings: the course 600101 as "subjectId" and the live lesson
        // 600403 as "chapterId".
        live.findViewById(R.id.bt_pl).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassPlActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("600101", comments.getStringExtra("subjectId"));
        assertEquals("600403", comments.getStringExtra("chapterId"));
        assertEquals("解表剂", comments.getStringExtra("detail"));
    }
}
