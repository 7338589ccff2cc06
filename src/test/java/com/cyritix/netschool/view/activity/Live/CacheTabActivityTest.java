/*
 * Drives the cache screen through Aria as a course page does, then feeds DownloadAdapter
 * hand-built tasks directly. The first test queues an Aria download aimed at the local gateway
 * server. It opens CacheTabActivity and waits for the lesson title inside CacheFragment's list.
 * Then it reads Aria's proxy registry to confirm that both listener kinds were registered for that
 * fragment. The second test skips Aria's queue: it builds three DownloadEntity rows, one already
 * complete, and checks the adapter's row count and each row's state after an update.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.common.ProxyHelper;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.download.DownloadAdapter;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;
import com.cyritix.netschool.view.fragment.CacheFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * "我的缓存" as the course page opens it after starting an Aria download of a lesson video: the "正在下载"
 * tab lists Aria's task under the lesson it carries, and Aria reports to CacheFragment through the app's
 * checked-in listener proxies (CacheFragment$$DownloadListenerProxy / $$DownloadGroupListenerProxy).
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTabActivityTest {
    /**
     * Starts a fresh gateway server before each test and sets the netschool.gateway property to
     * its address; after() clears it, stops the server and drops the default EventBus.
     */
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
        // The video address is on the test server's /files path, so the download does not depend
        // on any outside host.
        String url = "http://127.0.0.1:" + gateway.server().port() + "/files/myclass/replay-600401.mp4";
        // A millisecond timestamp prefix gives each run its own file name under external storage.
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "mmm2.mp4";
        // The lesson travels as Aria's extended field; the list is expected to show its title,
        // which is what the test waits for below.
        JSONObject lesson = new JSONObject();
        lesson.put("title", "方剂学总论");
        lesson.put("couserId", MyClassTesting.COURSE);
        lesson.put("id", 600401);
        lesson.put("videourl", url);
        lesson.put("imgurl", "");
        lesson.put("savepath", savePath);
        Aria.download(coursePage).load(url).setFilePath(savePath).setExtendField(lesson.toString()).create();

        // Opened only after create(), so the task already exists when the screen first builds its
        // list.
        CacheTabActivity cache = Robolectric.buildActivity(CacheTabActivity.class).setup().get();
        View running = null;
        // Keeps the view of the last CacheFragment among the activity's fragments; awaitText then
        // idles the looper until its R.id.list shows the lesson title.
        for (Fragment f : cache.getSupportFragmentManager().getFragments()) {
            if (f instanceof CacheFragment) {
                running = f.getView();
            }
        }
        MyClassTesting.awaitText(running.findViewById(R.id.list), "方剂学总论");

        // mProxyCache maps a listener class name to the proxy types registered for it; both the
        // single-download and the group type must be present.
        Set<Integer> proxies = ProxyHelper.getInstance().mProxyCache.get(CacheFragment.class.getName());
        assertTrue(proxies.contains(ProxyHelper.PROXY_TYPE_DOWNLOAD));
        assertTrue(proxies.contains(ProxyHelper.PROXY_TYPE_DOWNLOAD_GROUP));
    }

    /** A task that finished leaves the list; the tasks after it move up and keep hearing their own state. */
    @Test
    public void aFinishedTaskLeavesTheListAndTheOthersMoveUp() {
        // A bare activity only hosts the RecyclerView, and the adapter is handed the task list
        // directly.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<AbsEntity> tasks = new ArrayList<>();
        // Task 0 is STATE_COMPLETE and tasks 1 and 2 are STATE_STOP; each carries a JSON extended
        // field titled 第i讲 with an empty image.
        for (int i = 0; i < 3; i++) {
            DownloadEntity task = new DownloadEntity();
            task.setUrl("http://127.0.0.1:" + gateway.server().port() + "/files/myclass/lesson-" + i + ".mp4");
            task.setFileName("lesson-" + i + ".mp4");
            task.setStr("{\"title\":\"第" + i + "讲\",\"imgurl\":\"\"}");
            task.setState(i == 0 ? IEntity.STATE_COMPLETE : IEntity.STATE_STOP);
            tasks.add(task);
        }
        DownloadAdapter adapter = new DownloadAdapter(host, tasks);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(adapter);
        // Waiting for both the adapter count and the laid-out child count to reach 2 shows that
        // one of the three tasks was left out, and that the rows exist before the state changes.
        GatewayRule.idleUntil(() -> adapter.getItemCount() == 2 && list.getChildCount() == 2);

        // Marks the task at index 1 as running and passes it to updateState; the second row must
        // then show 暂停 on its button and keep the title 第2讲.
        tasks.get(1).setState(IEntity.STATE_RUNNING);
        adapter.updateState(tasks.get(1));
        GatewayRule.idleUntil(() -> "暂停".contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.bt)).getText()));
        assertEquals("第2讲", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }
}
