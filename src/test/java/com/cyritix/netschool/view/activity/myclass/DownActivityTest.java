/*
 * Covers the offline-downloads screens: DownActivity lists downloaded courses, and
 * DownSuccessClassActivity shows one course's lessons and handouts, with a manage mode that
 * deletes them. downloadMyCourse() downloads videos for real through DownClassActivity, so the
 * player's download database, the files on disk and the app's DaoSession records all take part.
 * Handout and course records are written straight into the DaoSession instead. Each test logs in
 * as MyClassTesting.ME and checks both the screens and the stored records after acting.
 */
package com.cyritix.netschool.view.activity.myclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.fragment.myclass.DownClassFragment;
import com.cyritix.netschool.view.fragment.myclass.DownClassSuccessFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** My offline downloads: a downloaded course lists its lessons, plays one from the file, and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @org.junit.Before
    public void freshFileProvider() {
        MyClassTesting.forgetFileProviderRoots();
    }

    /** Downloads my course's two lesson videos the way the user does it, then leaves that screen. */
    private void downloadMyCourse() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DownClassActivity.class)
                .putExtra("id", MyClassTesting.COURSE);
        // setup() takes the activity through create, start and resume, so its lesson fragment
        // already has a view to search.
        ActivityController<DownClassActivity> controller = Robolectric.buildActivity(DownClassActivity.class, intent).setup();
        View page = null;
        // The DownClassFragment holds the lesson list; if several were attached, the last one
        // found would be used.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DownClassFragment) {
                page = f.getView();
            }
        }
        MyClassTesting.awaitText(page, "方剂学总论");
        ((CheckBox) page.findViewById(R.id.rl_botoom).findViewById(R.id.ck)).performClick();
        // The bottom-bar checkbox ticks every lesson, and rl_two then starts the download.
        page.findViewById(R.id.rl_two).performClick();
        // Both lesson videos must be finished in the download database before the screen is torn
        // down.
        GatewayRule.idleUntil(() -> DatabaseManager.getInstance().selectDownloads(true).size() == 2);
        // With the download screen destroyed, the screens opened next can only work from what was
        // stored.
        controller.pause().stop().destroy();
    }

    @Test
    public void aDownloadedCoursePlaysALessonFromItsFileAndDeletesIt() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        downloadMyCourse();

        DownActivity downs = Robolectric.buildActivity(DownActivity.class).setup().get();
        // itemOf turns the matched text view into its list row, which is what takes the click.
        View course = MyClassTesting.itemOf(MyClassTesting.awaitText(downs.findViewById(R.id.rc), "方剂学精讲"));
        course.performClick();
        Intent next = shadowOf(downs).getNextStartedActivity();
        assertEquals(DownSuccessClassActivity.class.getName(), next.getComponent().getClassName());
        // The course id travels as an int extra; with the default 0, a missing extra would fail
        // this check.
        assertEquals(MyClassTesting.COURSE, next.getIntExtra("CourseId", 0));

        DownSuccessClassActivity done = Robolectric.buildActivity(DownSuccessClassActivity.class, next).setup().get();
        View page = null;
        for (Fragment f : done.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownClassSuccessFragment) {
                page = f.getView();
            }
        }
        View lesson = MyClassTesting.itemOf(MyClassTesting.awaitText(page, "方剂学总论"));
        lesson.performClick();
        Intent play = shadowOf(done).getNextStartedActivity();
        assertEquals(AliyunPlayerSkinActivity.class.getName(), play.getComponent().getClassName());
        String saved = null;
        // The lesson's saved path is looked up by its title in the download records, so the player
        // intent can be compared against it.
        for (AliyunDownloadMediaInfo info : DatabaseManager.getInstance().selectDownloads(true)) {
            if ("方剂学总论".equals(info.getTitle())) {
                saved = info.getSavePath();
            }
        }
        // The player must be started on the local file.
        assertEquals(saved, play.getStringExtra("local_video_path"));

        // manage: tick everything and delete it after confirming
        TextView manage = done.findViewById(R.id.tx_downinf1);
        // This TextView toggles manage mode; its label switches to the cancel text here and back
        // to the manage text once the delete is done.
        manage.performClick();
        assertEquals("取消", manage.getText().toString());
        ((CheckBox) page.findViewById(R.id.rl_botoom).findViewById(R.id.ck)).performClick();
        // The delete button counts the ticked lessons, here both.
        assertEquals("删除(2)", ((TextView) page.findViewById(R.id.tx_xz)).getText().toString());
        page.findViewById(R.id.rl_two).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btnxz).performClick();
        // After the confirm, the test waits for the download records to empty, then checks that
        // the video file and every ChapterListBean record went with them.
        GatewayRule.idleUntil(() -> DatabaseManager.getInstance().selectDownloads(false).isEmpty());
        assertFalse(new File(saved).exists());
        assertTrue(com.cyritix.netschool.app.MApplication.getmDaoSession()
                .loadAll(com.cyritix.netschool.bean.ChapterListBean.class).isEmpty());
        assertEquals("管理", manage.getText().toString());
    }

    @Test
    public void aDownloadedHandoutIsListedUnderItsCourseAndOpens() throws Exception {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        // a handout kept the way the handouts page keeps it: the file in the cache and its record
        android.content.Context context = ApplicationProvider.getApplicationContext();
        // The handout copy is written into the external cache dir with the gateway's own bytes,
        // and its record's url points at that copy.
        File copy = new File(context.getExternalCacheDir(), "handout-600504.pdf");
        java.nio.file.Files.write(copy.toPath(), gateway.server().files().get("myclass/handout-600504.pdf").bytes);
        com.cyritix.netschool.bean.MyDownFileBean kept = new com.cyritix.netschool.bean.MyDownFileBean();
        kept.setId(600504L);
        kept.setName("课程大纲");
        kept.setCourseId(MyClassTesting.COURSE);
        kept.setUrl(copy.getPath());
        com.cyritix.netschool.app.MApplication.getmDaoSession().insertOrReplace(kept);

        // the course row comes from the course's details on the server
        DownActivity downs = Robolectric.buildActivity(DownActivity.class).setup().get();
        MyClassTesting.itemOf(MyClassTesting.awaitText(downs.findViewById(R.id.rc), "方剂学精讲")).performClick();
        Intent next = shadowOf(downs).getNextStartedActivity();
        DownSuccessClassActivity done = Robolectric.buildActivity(DownSuccessClassActivity.class, next).setup().get();
        ((com.google.android.material.tabs.TabLayout) done.findViewById(R.id.tab)).getTabAt(1).select();
        GatewayRule.idleUntil(() -> filesPage(done) != null);

        MyClassTesting.itemOf(MyClassTesting.awaitText(filesPage(done), "课程大纲")).performClick();
        // The handout opens through a chooser; the real request is its EXTRA_INTENT, a view intent
        // typed as PDF.
        Intent chooser = shadowOf(done).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    /** Deleting one downloaded course drops its handout records and keeps those of the other courses. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = com.cyritix.netschool.testing.Screens.TALL_SCREEN)
    public void deletingOneCourseKeepsTheHandoutsOfTheOthers() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        com.cyritix.netschool.greendao.dao.DaoSession db = com.cyritix.netschool.app.MApplication.getmDaoSession();
        com.cyritix.netschool.bean.MyClassDiretoryBean other = new com.cyritix.netschool.bean.MyClassDiretoryBean();
        other.setId(600199L);
        other.setExt_para_1("另一门课");
        db.insertOrReplace(other);
        // One handout per course, with ids course + 1000 (601199 for the other course), so the two
        // records get distinct ids.
        for (int course : new int[] {MyClassTesting.COURSE, 600199}) {
            com.cyritix.netschool.bean.MyDownFileBean handout = new com.cyritix.netschool.bean.MyDownFileBean();
            handout.setId(course + 1000L);
            handout.setName("讲义");
            handout.setCourseId(course);
            db.insertOrReplace(handout);
        }
        DownActivity downs = Robolectric.buildActivity(DownActivity.class).setup().get();
        MyClassTesting.awaitText(downs.findViewById(R.id.rc), "方剂学精讲");
        // tx_downinf puts the course list into manage mode, so each row shows its checkbox.
        downs.findViewById(R.id.tx_downinf).performClick();
        MyClassTesting.itemOf(MyClassTesting.awaitText(downs.findViewById(R.id.rc), "另一门课")).findViewById(R.id.ck).performClick();
        downs.findViewById(R.id.rl_two).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btnxz).performClick();
        // The records are read right after the confirm click with no wait, so the deletion must
        // already have happened during that click.
        List<com.cyritix.netschool.bean.MyDownFileBean> left = db.loadAll(com.cyritix.netschool.bean.MyDownFileBean.class);
        assertEquals(1, left.size());
        assertEquals(MyClassTesting.COURSE, left.get(0).getCourseId());
    }

    @Test
    public void aRecreatedDownloadedCourseStillEntersManageMode() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        downloadMyCourse();
        DownActivity downs = Robolectric.buildActivity(DownActivity.class).setup().get();
        MyClassTesting.itemOf(MyClassTesting.awaitText(downs.findViewById(R.id.rc), "方剂学精讲")).performClick();
        ActivityController<DownSuccessClassActivity> done =
                Robolectric.buildActivity(DownSuccessClassActivity.class, shadowOf(downs).getNextStartedActivity()).setup();
        // recreate() replaces the activity instance, so the fragment is searched again in
        // done.get() rather than reusing a view from before.
        done.recreate();   // as after a rotation

        View page = null;
        for (Fragment f : done.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DownClassSuccessFragment) {
                page = f.getView();
            }
        }
        MyClassTesting.awaitText(page, "方剂学总论");
        done.get().findViewById(R.id.tx_downinf1).performClick();
        ((CheckBox) page.findViewById(R.id.rl_botoom).findViewById(R.id.ck)).performClick();
        // Selecting all in the recreated screen must still count both downloaded lessons.
        assertEquals("删除(2)", ((TextView) page.findViewById(R.id.tx_xz)).getText().toString());
    }

    /**
     * Returns the handouts fragment's view, or null while that fragment has not been added, which
     * lets idleUntil poll it.
     */
    private static View filesPage(DownSuccessClassActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cyritix.netschool.view.fragment.myclass.DownFileFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
