/*
 * Lists download records stored on the device in a RecyclerView through DownAdapter and tracks
 * which item ids the user has checked. Setup in initview runs in a fixed order. First the shared
 * Global.mDownloadMediaLists is reset and the database created. Then the records are queried from
 * the database, and finally the download directory and downloader timeouts are configured. Loaded
 * records are appended to the global list and handed to the adapter. The adapter's check and
 * uncheck callbacks add or remove ids in idList.
 */
package com.cyritix.netschool.view.activity.myclass;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.aliyun.svideo.common.utils.FileUtils;
import com.aliyun.vodplayerview.global.Global;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.adapter.myclass.DownAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownTwoActivity extends BaseActivity {

    private RecyclerView mRc;
    private DownAdapter downAdapter;
    private ImageView mImBack;
    private Toolbar mToo2;
    private LinearLayout mRlTwo;
    private LinearLayout mRlOne;
    private CheckBox mCk;
    private LinearLayout mRlBotoom;
    private AliyunDownloadManager mAliyunDownloadManager;

    @Override
    public int initlayout() {
        return R.layout.activity_down;
    }

    @Override
    public void initview() {

        // initDownloadInfo runs first so that the database exists and the global list is non-null
        // before initDataBase starts the query whose callback appends to it.
        initDownloadInfo();
        initDataBase();
        initDownloadManager();



        mImBack = findViewById(R.id.im_back);
        mToo2 = findViewById(R.id.too2);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));

        setHight(mToo2,0);
        setStatusBar();
        mCk = findViewById(R.id.ck);
        mRlTwo = findViewById(R.id.rl_two);
        mRlOne = findViewById(R.id.rl_one);
        mRlBotoom = findViewById(R.id.rl_botoom);

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        downAdapter = new DownAdapter(this);
        // Creates the shared list only when nothing has set it yet, so a list already filled by
        // the database callback is kept.
        if (downAdapter != null && Global.mDownloadMediaLists == null) {
            Global.mDownloadMediaLists = new ArrayList<>();
        }

        downAdapter.setOnCheckState(new DownAdapter.onCheckState() {
            @Override
            public void isTrue(int id) {
                idList.add(id);
            }

            @Override
            public void isFalse(int id) {
                // Integer.valueOf makes this call remove(Object) rather than remove(int index).
                // For id 3 it drops the first element equal to 3, not whatever sits at position 3.
                // If an id was added twice, one uncheck removes only one copy.
                idList.remove(Integer.valueOf(id));
            }

            @Override
            public void download(int id, ProgressBar pb, TextView tx) {

            }
        });
        mRc.setAdapter(downAdapter);
    }

    private void initDataBase() {
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        mAliyunDownloadManager.findDatasByDb1(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> datas) {
                // Appends rather than replaces. The callback uses downAdapter, which initdata
                // assigns, so the adapter must exist by the time results arrive.
                Global.mDownloadMediaLists.addAll(datas);
                downAdapter.setData( Global.mDownloadMediaLists);

            }

        });

    }
    private void initDownloadManager()
    {
        Global.mDownloadMediaLists = new ArrayList<>();
        DatabaseManager.getInstance().createDataBase(this);
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        // The path is plain string concatenation, so any separator has to come from one of the two
        // parts.
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getApplicationContext()) + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
        DownloaderConfig downloaderConfig = new DownloaderConfig();
        //设置连接超时时间
        downloaderConfig.mConnectTimeoutS = 3;
        //设置数据加载超时时间
        downloaderConfig.mNetworkTimeoutMs = 5000L;
        mAliyunDownloadManager.setDownloaderConfig(downloaderConfig);
    }
    private void initDownloadInfo() {

        Global.mDownloadMediaLists = new ArrayList<>();
        DatabaseManager.getInstance().createDataBase(this);
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getApplicationContext()) + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void persenter() {

    }


    /**
     * Ids of the currently checked items, in the order they were checked; duplicates are possible
     * because isTrue adds without checking.
     */
    List<Integer> idList = new ArrayList<>();

    @Override
    public void error(String msg) {

    }
}
