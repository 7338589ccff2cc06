/*
 * Checks the lesson-download screen DownClassActivity while the test gateway serves the course and
 * its video files. open() and page() reach its DownClassFragment, and downloadAll() ticks every
 * lesson and starts the download. The result is then followed into the player's download database,
 * the saved files, the app's DaoSession records and the disk cache. Other tests cover a section
 * whose last lesson has no video, a video the gateway cannot supply, the by-date tab, and a screen
 * recreated before downloading.
 */
package com.cyritix.netschool.view.activity.myclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.bean.MyClassDiretoryBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.fragment.myclass.DownClassFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Ticking my course's lessons downloads their videos for offline viewing and records them. */
@RunWith(RobolectricTestRunner.class)
public class DownClassActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As my course's classroom opens it (toolbar right). */
    private DownClassActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DownClassActivity.class)
                .putExtra("id", MyClassTesting.COURSE);
        return Robolectric.buildActivity(DownClassActivity.class, intent).setup().get();
    }

    /**
     * Fails the test at once, rather than returning null, when the lesson fragment is missing.
     */
    private static View page(DownClassActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownClassFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no lesson page");
    }

    /** Ticks every downloadable lesson and presses download, as the bottom bar offers. */
    private static void downloadAll(View page) {
        View bar = page.findViewById(R.id.rl_botoom);
        CheckBox all = bar.findViewById(R.id.ck);
        // performClick toggles the checkbox, so this assumes nothing was ticked before.
        all.performClick();
        page.findViewById(R.id.rl_two).performClick();
    }

    @Test
    public void downloadsTheTickedLessonsAndRecordsThem() throws Exception {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        DownClassActivity activity = open();
        View page = page(activity);
        MyClassTesting.awaitText(page, "方剂学总论");
        MyClassTesting.awaitText(page, "方剂的组成与变化");

        downloadAll(page);
        // The label changes as soon as the download starts, before any file has finished.
        assertEquals("正在下载", ((TextView) activity.findViewById(R.id.tx_downinf1)).getText().toString());
        GatewayRule.idleUntil(() -> DatabaseManager.getInstance().selectDownloads(true).size() == 2);

        List<AliyunDownloadMediaInfo> done = DatabaseManager.getInstance().selectDownloads(true);
        for (AliyunDownloadMediaInfo info : done) {
            // The vid holds the file's URL; the part after the last "/files/" is the gateway's
            // file name, so ".../files/myclass/a.mp4" gives "myclass/a.mp4", and each saved file
            // is compared byte for byte with it.
            String name = info.getVid().substring(info.getVid().lastIndexOf("/files/") + "/files/".length());
            assertArrayEquals(gateway.server().files().get(name).bytes, Files.readAllBytes(new File(info.getSavePath()).toPath()));
        }
        // The course record must hold the course name, and "2" in ext_para_2 after two lessons
        // were downloaded; each chapter record gets extPara5 "1".
        MyClassDiretoryBean course = MApplication.getmDaoSession().load(MyClassDiretoryBean.class, 600101L);
        assertEquals("方剂学精讲", course.getExt_para_1());
        assertEquals("2", course.getExt_para_2());
        assertEquals("1", MApplication.getmDaoSession().load(ChapterListBean.class, 600401L).getExtPara5());
        assertEquals("1", MApplication.getmDaoSession().load(ChapterListBean.class, 600402L).getExtPara5());
    }

    @Test
    public void aSectionWhoseLastLessonHasNoVideoStillShows() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DownClassActivity.class)
                .putExtra("id", 500101);   // 第一章: 500401 has a video, the last lesson 500402 none
        View page = page(Robolectric.buildActivity(DownClassActivity.class, intent).setup().get());
        // The row holding the chapter title is the section itself; its last child is checked
        // below.
        ViewGroup section = (ViewGroup) MyClassTesting.itemOf(MyClassTesting.awaitText(page, "第一章 阴阳五行"));
        // the section's own rl, not one of its lesson rows'
        View rl = section.getChildAt(section.getChildCount() - 1);
        assertEquals(R.id.rl, rl.getId());
        assertEquals(View.VISIBLE, rl.getVisibility());
    }

    @Test
    public void aVideoTheServerCannotGiveIsReported() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        // Both lessons now point at a files path the gateway does not hold, so each download
        // fails.
        gateway.server().tables().table("chapters").byId(600401).addProperty("extPara3", "{files}/myclass/gone.mp4");
        gateway.server().tables().table("chapters").byId(600402).addProperty("extPara3", "{files}/myclass/gone.mp4");
        DownClassActivity activity = open();
        View page = page(activity);
        MyClassTesting.awaitText(page, "方剂学总论");

        downloadAll(page);
        // The failure is reported in a toast containing " --- "; the wait ends on that toast
        // rather than on a timeout.
        GatewayRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains(" --- "));
        assertTrue(DatabaseManager.getInstance().selectDownloads(true).isEmpty());
        // After the failure, the screen must have cleared mIsLoadDownloadInfo.
        assertEquals(false, activity.mIsLoadDownloadInfo);
    }

    /** The by-date tab downloads each ticked lesson once. */
    @Test
    public void theByDateTabDownloadsEachTickedLessonOnce() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        DownClassActivity activity = open();
        View page = page(activity);
        MyClassTesting.awaitText(page, "方剂学总论");
        // tx_rq switches to the by-date list, which only gets its adapter after loading, hence the
        // wait.
        page.findViewById(R.id.tx_rq).performClick();
        RecyclerView byDate = page.findViewById(R.id.rc_two);
        GatewayRule.idleUntil(() -> byDate.getAdapter() != null);

        downloadAll(page);
        // Waiting for at least two and then asserting exactly two catches a lesson queued twice,
        // provided its duplicate has finished by then.
        GatewayRule.idleUntil(() -> DatabaseManager.getInstance().selectDownloads(true).size() >= 2);
        assertEquals(2, DatabaseManager.getInstance().selectDownloads(true).size());
        // The ticked lesson ids are kept comma-joined in the disk cache under DownClassId, each
        // one once.
        assertEquals("600401,600402", CacheDiskUtils.getInstance().getString("DownClassId"));
    }

    @Test
    public void aRecreatedScreenStillDownloads() {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DownClassActivity.class)
                .putExtra("id", MyClassTesting.COURSE);
        ActivityController<DownClassActivity> screen = Robolectric.buildActivity(DownClassActivity.class, intent).setup();
        MyClassTesting.awaitText(page(screen.get()), "方剂学总论");
        // After recreate(), the page is looked up again in the new activity, because the old view
        // belongs to the destroyed instance.
        screen.recreate();   // as after a rotation

        View page = page(screen.get());
        MyClassTesting.awaitText(page, "方剂学总论");
        downloadAll(page);
        assertEquals("正在下载", ((TextView) screen.get().findViewById(R.id.tx_downinf1)).getText().toString());
        GatewayRule.idleUntil(() -> DatabaseManager.getInstance().selectDownloads(true).size() == 2);
    }
}
