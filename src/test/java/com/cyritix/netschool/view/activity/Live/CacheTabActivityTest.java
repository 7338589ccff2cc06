package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.ProxyHelper;
import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;
import com.cyritix.netschool.view.fragment.CacheFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/**
 * "我的缓存" as the course page opens it after starting an Aria download of a lesson video: the "正在下载"
 * tab lists Aria's task under the lesson it carries, and Aria reports to CacheFragment through the app's
 * checked-in listener proxies (CacheFragment$$DownloadListenerProxy / $$DownloadGroupListenerProxy).
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTabActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void listsTheVideoTaskAndHearsAriaThroughTheAppsProxies() throws Exception {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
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
        View running = null;
        for (Fragment f : cache.getSupportFragmentManager().getFragments()) {
            if (f instanceof CacheFragment) {
                running = f.getView();
            }
        }
        MyClassTesting.awaitText(running.findViewById(R.id.list), "方剂学总论");

        Set<Integer> proxies = ProxyHelper.getInstance().mProxyCache.get(CacheFragment.class.getName());
        assertTrue(proxies.contains(ProxyHelper.PROXY_TYPE_DOWNLOAD));
        assertTrue(proxies.contains(ProxyHelper.PROXY_TYPE_DOWNLOAD_GROUP));
    }
}
