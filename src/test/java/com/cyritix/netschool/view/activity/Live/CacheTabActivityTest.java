package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.arialyy.aria.core.Aria;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;
import com.cyritix.netschool.view.fragment.AccomplishFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Aria download of a lesson video (started from the course page, which then opens "我的缓存"): the
 * running task reports to CacheFragment through its checked-in listener proxy, and once done it is listed
 * under its course on the "已下载" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTabActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void aFinishedVideoDownloadIsListedUnderItsCourse() throws Exception {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // INTERNET is granted on install; the storage permission is the one CacheFragment asks for
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                "android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");

        // the course page's "download video": an Aria task carrying the lesson as its extended field
        AppCompatActivity coursePage = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String url = "http://127.0.0.1:" + gateway.server().port() + "/files/myclass/replay-600401.mp4";
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "mmm2.mp4";
        JSONObject lesson = new JSONObject();
        lesson.put("title", "方剂学总论");
        lesson.put("couserId", MyClassTesting.COURSE);
        lesson.put("id", 600401);
        lesson.put("videourl", url);
        lesson.put("imgurl", "");
        lesson.put("savepath", savePath);
        Aria.download(coursePage).load(url).setFilePath(savePath).setExtendField(lesson.toString()).create();

        CacheTabActivity cache = Robolectric.buildActivity(CacheTabActivity.class).setup().get();
        GatewayRule.idleUntil(() -> {
            String saved = MApplication.list().getString("listStr", null);
            return saved != null && saved.contains("方剂学总论");
        });
        assertTrue(new java.io.File(savePath + "1").isFile() || new java.io.File(savePath).isFile());

        cache.findViewById(R.id.contentViewPager);
        ((com.google.android.material.tabs.TabLayout) cache.findViewById(R.id.tabSegment)).getTabAt(1).select();
        View done = null;
        for (Fragment f : cache.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccomplishFragment) {
                done = f.getView();
            }
        }
        View course = MyClassTesting.itemOf(MyClassTesting.awaitText(done, "方剂学总论"));
        course.performClick();
        Intent details = shadowOf(cache).getNextStartedActivity();
        assertEquals(CacheDelisActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(MyClassTesting.COURSE, details.getIntExtra("couseId", 0));
    }
}
