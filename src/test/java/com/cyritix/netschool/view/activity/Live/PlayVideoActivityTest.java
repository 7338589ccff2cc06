/*
 * Robolectric tests for the lesson replay player and the lesson lists that open it, run against
 * the gateway server that GatewayRule provides. setUp logs in as CourseTesting.ME and registers a
 * fake 5-second media file at the replay URL, so each test that plays it sees the same duration on
 * the shadow MediaPlayer. play builds the player with the extras a lesson list sends. The tests
 * then advance the main looper to move playback forward, and read back both the server's
 * studyRecords table and the player's local watch-history database. studyRecord is the shared
 * probe for what the server has stored for the replay lesson.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;
import com.google.gson.JsonObject;

import gateway.ShopServices;
import gateway.Table;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** Watch a recorded lesson; the app records how far it was watched. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    /**
     * Gives each test a gateway server whose tables, files and base URL the assertions read
     * directly.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Full URL of the replay file on the test server, built in setUp; it serves as the videourl
     * and vid extras and as the key for the fake media info.
     */
    private String replay;

    @Before
    public void setUp() {
        CourseTesting.logIn(gateway.server(), CourseTesting.ME);
        // The file URL comes from the gateway base URL with its "base/gateway/" part replaced by
        // the replay file path, so it points at the same host and port as the gateway.
        replay = gateway.server().baseUrl().replace("base/gateway/", "files/course/replay-500401.mp4");
        // The device's player: a 5 s video at the lesson's replay address.
        Context context = ApplicationProvider.getApplicationContext();
        // MediaInfo(5000, 0) gives a 5000 ms duration and no preparation delay, which is why the
        // time label reads 00:05 and looper time maps directly onto playback position.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(replay)), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** As the lesson list opens a finished lesson (extras as ClassmlFragment puts them); seek as a resume does. */
    private ActivityController<PlayVideoActivity> play(int seek) {
        // Builds the same extras the lesson list sends for the first of two lessons in the course.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlayVideoActivity.class);
        intent.putExtra("zjindex", "1/2");
        intent.putExtra("cover", "");
        intent.putExtra("cousname", "阴阳学说概述");
        intent.putExtra("couseid", CourseTesting.COURSE_BASIC);
        intent.putExtra("zjid", CourseTesting.LESSON_REPLAY);
        intent.putExtra("videourl", replay);
        intent.putExtra("vid", replay);
        // The seek extra is only put when positive, so play(0) is a fresh start with no seek
        // extra, while a resume passes milliseconds, for example 3000 for second 3.
        if (seek > 0) {
            intent.putExtra("seek", seek);
        }
        // setup() drives the activity to the resumed state; returning the controller instead of
        // the activity lets a test pause, stop and destroy it later.
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
    }

    /**
     * Returns the first studyRecords row whose chapterId equals the replay lesson id as a string,
     * or null while the server has none; the tests poll it because the row appears only once the
     * player's request reaches the server.
     */
    private JsonObject studyRecord() {
        List<JsonObject> rows = gateway.server().tables().table("studyRecords").where("chapterId", "" + CourseTesting.LESSON_REPLAY);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void playingToTheEndRecordsTheLessonAndTheWatchHistory() {
        PlayVideoActivity video = play(0).get();
        TextView time = video.findViewById(R.id.time);
        // Waits for the record that opening the lesson creates; at that point its playDuration is
        // still "0".
        GatewayRule.idleUntil(() -> studyRecord() != null);
        assertEquals("阴阳学说概述", ((TextView) video.findViewById(R.id.title)).getText().toString());
        assertEquals("00:00/00:05", time.getText().toString());
        assertEquals("0", Table.text(studyRecord(), "playDuration"));

        // 2500 ms of looper time puts playback at 2.5 s, and the label shows whole seconds, so it
        // reads 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02/00:05", time.getText().toString());

        // Three more seconds bring the total to 5.5 s, past the 5 s end, so the state label
        // switches to the finished text and the record's playDuration becomes the full 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("播放完毕", ((TextView) video.findViewById(R.id.state)).getText().toString());
        GatewayRule.idleUntil(() -> "5".equals(Table.text(studyRecord(), "playDuration")));
        assertEquals("" + CourseTesting.ME, Table.text(studyRecord(), "userId"));

        // The local history holds exactly one entry; its tvId carries the course id and its
        // watchPercent field carries the lesson id, as the assertions below read them.
        List<LongVideoBean> history = DatabaseManager.getInstance().selectLongVideos();
        assertEquals(1, history.size());
        assertEquals("阴阳学说概述", history.get(0).getTitle());
        assertEquals("" + CourseTesting.COURSE_BASIC, history.get(0).getTvId());
        assertEquals(CourseTesting.LESSON_REPLAY, history.get(0).getWatchPercent());
    }

    @Test
    public void leavingMidwayKeepsThePlaceAndAResumeStartsThere() {
        ActivityController<PlayVideoActivity> video = play(0);
        GatewayRule.idleUntil(() -> studyRecord() != null);
        // After 3200 ms playback is at second 3; that position must still reach the server after
        // the activity is torn down, where it shows as playDuration "3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        video.pause().stop().destroy(); // closed before the reply is in
        GatewayRule.idleUntil(() -> "3".equals(Table.text(studyRecord(), "playDuration")));
        // The local history stores the same 3 seconds as a string.
        assertEquals("3", DatabaseManager.getInstance().selectLongVideos().get(0).getWatchDuration());

        // The learning history shows how far it was watched, and resumes it there.
        StudayActivity history = Robolectric.buildActivity(StudayActivity.class).setup().get();
        // The learning history reads that entry and shows 3 of 5 seconds as 60%.
        View row = MyClassTesting.itemOf(MyClassTesting.awaitText(history.findViewById(R.id.recycelview), "阴阳学说概述"));
        assertEquals("观看至：60%", ((TextView) row.findViewById(R.id.money)).getText().toString());
        row.performClick();
        Intent resume = shadowOf(history).getNextStartedActivity();
        // The resume intent carries the watched position in milliseconds: 3 s × 1000 = 3000.
        assertEquals(3000, resume.getIntExtra("seek", 0));
        PlayVideoActivity resumed = Robolectric.buildActivity(PlayVideoActivity.class, resume).setup().get();
        TextView time = resumed.findViewById(R.id.time);
        // A player started from that intent reaches 00:03 of 00:05, which shows that the seek
        // extra is applied.
        GatewayRule.idleUntil(() -> time.getText().toString().equals("00:03/00:05"));
    }

    @Test
    public void aVideoThatCantBeOpenedSaysSo() {
        // Only videourl and zjid are given, so the failure path runs without the title and course
        // extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlayVideoActivity.class);
        intent.putExtra("videourl", "http://127.0.0.1:1/none.mp4");
        intent.putExtra("zjid", CourseTesting.LESSON_REPLAY);
        Context context = ApplicationProvider.getApplicationContext();
        // Registers an IOException for this URL on the shadow player, so preparing it fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.parse("http://127.0.0.1:1/none.mp4")),
                new java.io.IOException("no such video"));
        PlayVideoActivity video = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // Running the queued main-looper work lets the failure callback run before the label and
        // the toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The same failure text appears in the state label and as the latest toast.
        assertEquals("视频加载失败", ((TextView) video.findViewById(R.id.state)).getText().toString());
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLessonListOpensAReplayOfABoughtCourse() {
        // The user owns 中医基础理论精讲 (a paid order).
        JsonObject order = new JsonObject();
        order.addProperty("type", "2");
        order.addProperty("buyerId", CourseTesting.ME);
        order.addProperty("status", "0");
        order.addProperty("courseIds", "" + CourseTesting.COURSE_BASIC);
        // The order is stored and then settled through ShopServices.settle; together these make
        // the course count as bought for the lesson list below.
        gateway.server().tables().table("orders").insert(order);
        ShopServices.settle(gateway.server().tables(), order, "1");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseDetailsActivity.class);
        intent.putExtra("id", CourseTesting.COURSE_BASIC);
        CourseDetailsActivity detail = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        RecyclerView sections = CourseTesting.lessonList(detail);
        // This course has two sections; wait until both have loaded from the gateway.
        GatewayRule.idleUntil(() -> sections.getAdapter().getItemCount() == 2);
        CourseTesting.rows(sections);
        // Each section row holds its own nested RecyclerView of lessons, and the first lesson of
        // the first section is the replay lesson.
        RecyclerView first = sections.getChildAt(0).findViewById(R.id.recycel);
        CourseTesting.rows(first);
        first.getChildAt(0).performClick();

        // The click is checked only through the started intent, whose extras must match what
        // play() builds by hand, including the "1/2" index and the replay file path.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CourseTesting.LESSON_REPLAY, next.getIntExtra("zjid", 0));
        assertEquals("1/2", next.getStringExtra("zjindex"));
        assertTrue(next.getStringExtra("videourl").endsWith("/files/course/replay-500401.mp4"));
    }

    @Test
    public void aReplayStillBeingMadeSaysSo() {
        // 望神 of the bought 中医诊断学精讲 has ended but has no replay yet.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseDetailsActivity.class);
        intent.putExtra("id", CourseTesting.COURSE_DIAG);
        CourseDetailsActivity detail = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        RecyclerView sections = CourseTesting.lessonList(detail);
        // The diagnosis course lists a single section.
        GatewayRule.idleUntil(() -> sections.getAdapter().getItemCount() == 1);
        CourseTesting.rows(sections);
        RecyclerView first = sections.getChildAt(0).findViewById(R.id.recycel);
        CourseTesting.rows(first);
        first.getChildAt(0).performClick();
        // A lesson with no replay shows a toast and starts nothing, so getNextStartedActivity
        // returns null.
        assertEquals("视频回放生成中~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
