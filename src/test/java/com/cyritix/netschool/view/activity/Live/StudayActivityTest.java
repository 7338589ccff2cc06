/*
 * Robolectric tests for the learning-history screen, which lists entries from the player's local
 * watch-history database, as the DatabaseManager check after deleting shows. The @Before method
 * writes one LongVideoBean, as the player would after a partial watch. Each test then opens
 * StudayActivity, waits for that row, and either resumes it or deletes it through manage mode.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The learning history lists what I watched, resumes a lesson where I stopped, and deletes records. */
@RunWith(RobolectricTestRunner.class)
public class StudayActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Replay URL on the test server; it is both the saved video id and the URL that the resume
     * must carry.
     */
    private String video;

    /** The watch record the player keeps for a lesson watched to second 95 of 20 minutes. */
    @Before
    public void watchedALesson() {
        Context context = ApplicationProvider.getApplicationContext();
        video = "http://127.0.0.1:" + gateway.server().port() + "/files/myclass/replay-600401.mp4";
        LongVideoBean watched = new LongVideoBean();
        watched.setVideoId(video);
        watched.setTitle("方剂学总论");
        watched.setCoverUrl("");
        // Duration is in milliseconds (1,200,000 ms = 20 minutes) while watchDuration is in
        // seconds, so 95 / 1200 ≈ 7.9% shows as "7%", truncated.
        watched.setDuration("1200000");
        // tvId holds the course id and watchPercent the lesson id; the resume intent reads them
        // back as couseid and zjid.
        watched.setTvId("600101");
        watched.setTvName(String.valueOf(System.currentTimeMillis()));
        watched.setWatchDuration("95");
        watched.setWatchPercent(600401);
        watched.setSaveUrl(video);
        // The database is created with a context before saveLongVideo writes to it.
        DatabaseManager.getInstance().createDataBase(context);
        DatabaseManager.getInstance().saveLongVideo(watched);
    }

    @Test
    public void resumesALessonWhereIStopped() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        StudayActivity activity = Robolectric.buildActivity(StudayActivity.class).setup().get();
        View row = MyClassTesting.itemOf(MyClassTesting.awaitText(activity.findViewById(R.id.recycelview), "方剂学总论"));
        assertEquals("观看至：7%", ((TextView) row.findViewById(R.id.money)).getText().toString());

        row.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // seek is watchDuration × 1000: 95 s becomes 95000 ms.
        assertEquals(95000, play.getIntExtra("seek", 0));
        assertEquals(600401, play.getIntExtra("zjid", 0));
        assertEquals(600101, play.getIntExtra("couseid", 0));
        assertEquals(video, play.getStringExtra("videourl"));
    }

    @Test
    public void deletesTheTickedRecords() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        StudayActivity activity = Robolectric.buildActivity(StudayActivity.class).setup().get();
        View row = MyClassTesting.itemOf(MyClassTesting.awaitText(activity.findViewById(R.id.recycelview), "方剂学总论"));

        // The right title button enters manage mode, and its label changes to the cancel text.
        activity.findViewById(R.id.right).performClick();
        assertEquals("取消", ((TextView) activity.findViewById(R.id.right)).getText().toString());
        // The row is looked up again after the mode switch instead of reusing the earlier view.
        row = MyClassTesting.itemOf(MyClassTesting.awaitText(activity.findViewById(R.id.recycelview), "方剂学总论"));
        row.findViewById(R.id.select).performClick();
        // Ticking one row puts the count (1) into the delete label.
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.delete)).getText().toString());
        activity.findViewById(R.id.delete).performClick();

        // The empty-state view appears once the only record is gone; by then manage mode has ended
        // and the database holds nothing.
        GatewayRule.idleUntil(() -> activity.findViewById(R.id.rewsj).getVisibility() == View.VISIBLE);
        assertEquals("管理", ((TextView) activity.findViewById(R.id.right)).getText().toString());
        assertTrue(DatabaseManager.getInstance().selectLongVideos().isEmpty());
    }
}
