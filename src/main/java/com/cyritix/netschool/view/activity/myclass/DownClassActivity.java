/*
 * Hosts a single-tab pager whose course fragment reports item clicks, and turns each click into a
 * video download. A click goes to download(), which fetches a VidSts credential, hands it to the
 * shared download manager and asks it to prepare. The manager answers through
 * MyDownloadInfoListener.onPrepared, which sorts the offered renditions by size and passes them to
 * onDownloadPrepared, where the first one is started unless its file is already on disk.
 * Global.mDownloadMediaLists is the in-memory download list shared with other screens; it is reset
 * and refilled from the database during setup and trimmed by the delete callbacks. initdata runs
 * its setup steps in a fixed order before it wires the listener and the pager.
 */
package com.cyritix.netschool.view.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.util.Common;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadInfoListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.aliyun.player.alivcplayerexpand.view.quality.QualityItem;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;
import com.aliyun.private_service.PrivateService;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.FileUtils;
import com.aliyun.vodplayerview.global.Global;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.utils.ImLoginCallBack;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.view.fragment.myclass.DownClassFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownClassActivity extends BaseActivity{
    private Toolbar mToo2;
    private ImageView mBack;
    private TextView mTxTitle;
    private TextView mTxDowninf;
    private TabLayout mTab;
    /**
     * Public so the static listener can clear it after a failed download; download() only proceeds
     * while it is false, and onDownloadPrepared sets it back to false after each prepare.
     */
    public boolean mIsLoadDownloadInfo = false;
    private ViewPager mVp;
    /**
     * Tab titles, read by index in getPageTitle; each entry pairs with the fragment at the same
     * index in fragmentList, so the two lists must grow together or a title lookup goes out of
     * range.
     */
    List<String> stringList = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    private AliyunDownloadManager mAliyunDownloadManager;
    private MyDownloadInfoListener myDownloadInfoListener;
    /**
     * Course id from the launching intent, 0 when the extra is absent, handed to the fragment as
     * its "id" argument.
     */
    private int id;
    /**
     * Kept as a field only so onDestroy can release the asset copier.
     */
    private Common commenUtils;
    private LinearLayout mRlBotoom;

    @Override
    public int initlayout() {
        return R.layout.activity_down_class2;
    }

    @Override
    public void initview() {
        mBack = findViewById(R.id.back);
        mTxTitle = findViewById(R.id.tx_title);
        mTxDowninf = findViewById(R.id.tx_downinf1);
        mToo2 = findViewById(R.id.too2);
        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vp);
        setHight(mToo2,0);
        setStatusBar();
        id = getIntent().getIntExtra("id", 0);
        mRlBotoom = findViewById(R.id.rl_botoom);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        //拷贝assets文件
        copyAssets();
        // Must run before initDataBase, which queries through mAliyunDownloadManager and appends
        // to the list this call recreates; in the other order the query would go to a null
        // manager.
        initDownloadManager();
        //查询数据库之前默认的下载数据到内存列表中
        initDataBase();

        // The listener holds the activity only weakly, and onDestroy removes it from the manager
        // again.
        myDownloadInfoListener = new MyDownloadInfoListener(this);
        mAliyunDownloadManager.addDownloadInfoListener(myDownloadInfoListener);
        stringList.add("课程");

        // The fragment gets the download-info TextView directly, and its item clicks are forwarded
        // to download() with the same two strings in the same order.
        DownClassFragment fragment = new DownClassFragment(mTxDowninf);
        fragment.setOnItem(new DownClassFragment.OnItem() {
            @Override
            public void click(String id, String quyrList) {
                download(id,quyrList);
            }
        });


        Bundle bundle = new Bundle();
        bundle.putInt("id", id);

        fragment.setArguments(bundle);
        fragmentList.add(fragment);
        // Pages come straight from fragmentList, so with one fragment there is one page and one
        // tab.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return stringList.get(position);
            }
        });
        // Builds the tabs from the adapter's page titles, so it has to come after setAdapter.
        mTab.setupWithViewPager(mVp);
    }

    @Override
    public void initlisenter() {

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }

//赋值数据库下载的数据
    private void initDataBase() {
        // Appends whatever the database holds to the shared list, which initDownloadManager has
        // just emptied, so each launch of this screen rebuilds the list instead of adding
        // duplicates.
        mAliyunDownloadManager.findDatasByDb(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfoList) {
                Global.mDownloadMediaLists.addAll(aliyunDownloadMediaInfoList);
                Log.e("TAGsjk", "initdata: "+ Global.mDownloadMediaLists.size() );

            }
        });
    }

    /**
     * First replaces Global.mDownloadMediaLists with an empty list, dropping whatever other
     * screens put there, then creates the database, points the manager at the app's download
     * folder, and sets a 3-second connect timeout and a 5000 ms network timeout.
     */
    private void initDownloadManager() {
        //初始化下载列表数据
        Global.mDownloadMediaLists = new ArrayList<>();
        DatabaseManager.getInstance().createDataBase(this);
        //实例化下载器
        this.mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        //设置下载目录
        mAliyunDownloadManager.setDownloadDir(FileUtils.
                getDir(getApplicationContext()) + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
        DownloaderConfig mDownloaderConfig = new DownloaderConfig();
        mDownloaderConfig.mConnectTimeoutS = 3;
        mDownloaderConfig.mNetworkTimeoutMs = 5000;
        mAliyunDownloadManager.setDownloaderConfig(mDownloaderConfig);
    }



    /**
     * Static and holding only a WeakReference, so the manager, obtained through getInstance and
     * able to outlive this screen, does not keep the activity alive; the callbacks that need the
     * activity do nothing once it is gone.
     */
    private static class MyDownloadInfoListener implements AliyunDownloadInfoListener {
        private WeakReference<DownClassActivity> weakReference;

        public MyDownloadInfoListener(DownClassActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared(final List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfos) {
            Log.e("TAG", "onPrepared: 准备2");
            //根据子清晰度信息的大小进行排序
            Collections.sort(aliyunDownloadMediaInfos, new Comparator<AliyunDownloadMediaInfo>() {
                @Override
                public int compare(AliyunDownloadMediaInfo lhs, AliyunDownloadMediaInfo rhs) {
                    // Orders renditions by ascending size, so sizes 30, 10, 20 become 10, 20, 30
                    // and index 0 is the smallest; equal sizes compare as 0 and keep their
                    // relative order because the sort is stable.
                    if(lhs.getSize() > rhs.getSize()){
                        return 1;
                    }else if(lhs.getSize() < rhs.getSize()){
                        return -1;
                    }else if(lhs.getSize() == rhs.getSize()){

                    }
                    return 0;
                }

            });

            // The list is sorted in place even when the activity is gone; only the hand-off is
            // skipped.
            final DownClassActivity activity = weakReference.get();
            if (activity != null) {
                activity.onDownloadPrepared(aliyunDownloadMediaInfos);
            }
        }

        @Override
        public void onStart(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {

        }

        @Override
        public void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onError(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, ErrorCode code, String msg, String requestId) {
            DownClassActivity activity = weakReference.get();
            if (activity != null) {
                // An expired token only shows the notice and leaves mIsLoadDownloadInfo as it is;
                // any other error clears the flag and shows the numeric code together with the
                // message.
                if (code.getValue() == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.getValue() || code.getValue() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.getValue()) {
                    Toast.makeText(activity, "鉴权过期", Toast.LENGTH_SHORT).show();
                } else {
                    activity.mIsLoadDownloadInfo = false;
                    Toast.makeText(activity, code.getValue() + " --- " + msg, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onFileProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onDelete(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
            // List.remove finds the entry through equals, so an equal object from the database is
            // removed as well; the size check just skips the call on an empty list.
            if (aliyunDownloadMediaInfo != null) {
                if (Global.mDownloadMediaLists.size() > 0) {
                    Global.mDownloadMediaLists.remove(aliyunDownloadMediaInfo);
                }
            }
        }

        @Override
        public void onDeleteAll() {
            if (Global.mDownloadMediaLists.size() > 0) {
                Global.mDownloadMediaLists.clear();
            }
        }

        @Override
        public void onAdd(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }
    }
/**
 * @param videoPath   本地视频路径
 */
    public static void startAliyunPlayerSkinActivityWithLocalVideo(Context context, String videoPath) {
        // Opens this screen with a local path and a full-screen flag, and switches the global play
        // type to URL before starting it.
        Intent intent = new Intent(context, DownClassActivity.class);
        intent.putExtra("local_video_path", videoPath);
        intent.putExtra("need_only_full_screen", true);
        GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL;
        context.startActivity(intent);
    }
    private void copyAssets() {
        // Copies the "encrypt" asset folder into the app directory; the private service is
        // initialised from encryptedApp.dat only in the success callback, so it waits for the
        // copied file.
        final String encryptPath = FileUtils.getDir(getApplicationContext()) + GlobalPlayerConfig.ENCRYPT_DIR_PATH;
        commenUtils = Common.getInstance(getApplicationContext()).copyAssetsToSD("encrypt", encryptPath);
        commenUtils.setFileOperateCallback(new Common.FileOperateCallback() {
            @Override
            public void onSuccess() {
                Log.e("TAG", "onSuccess: encryptedApp" );
                PrivateService.initService(getApplicationContext(), encryptPath + "encryptedApp.dat");
            }

            @Override
            public void onFailed(String error) {
                Log.e("TAG", "error: encryptedApp");
                Toast.makeText(DownClassActivity.this, "encrypt copy error : " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives renditions already sorted by size and starts at most one: the first whose quality
     * name equals the name at index 0. Example: sizes 10, 20, 30 with names A, B, C give target A,
     * so only the size-10 item is considered.
     */
    public void onDownloadPrepared(final List<AliyunDownloadMediaInfo> infos) {
        ArrayList<String> mQualities = new ArrayList<>();
        for (AliyunDownloadMediaInfo mediaInfo : infos) {
            // Names are collected in the same order as infos, so index 0 names the smallest
            // rendition.
            mQualities.add(QualityItem.getItem(this, mediaInfo.getQuality(), false).getName());
        }
        Log.e("TAG", mQualities.size() + "onPrepared: 准备5");
        Log.e("TAG", mQualities.get(0) + "onPrepared: 准备4");
        //根据清晰度设置去下载
        for (final AliyunDownloadMediaInfo mediaInfo : infos) {
            if (QualityItem.getItem(this, mediaInfo.getQuality(), false).getName().equals(mQualities.get(0))) {
                // contains and indexOf use equals, so an equal entry loaded from the database
                // counts as the same video, and its stored save path is the one checked.
                if (Global.mDownloadMediaLists.contains(mediaInfo)) {
                    //视频已经在下载列表中
                    String dbSavePath = Global.mDownloadMediaLists.get(Global.mDownloadMediaLists.indexOf(mediaInfo)).getSavePath();
                    String tempDbSavePath = TextUtils.isEmpty(dbSavePath) ? "" : dbSavePath;//如果数据库的值为空
                    if (new File(tempDbSavePath).exists()) {
                        Toast.makeText(this, getString(R.string.empty_text), Toast.LENGTH_SHORT).show();
                    } else {
                        //数据库有文件信息，但是系统没有下载文件，则根据之前的重新下载
                        mAliyunDownloadManager.startDownload(mediaInfo);
                    }

                } else {
                    //视频没有被下载，加入到下载列表中
                    mAliyunDownloadManager.startDownload(mediaInfo);
                    // Index 0 puts the newest download at the top of the shared list.
                    if (!Global.mDownloadMediaLists.contains(mediaInfo)) {
                        Global.mDownloadMediaLists.add(0, mediaInfo);
                    }
                }
                // Stops after the first match, so one prepare starts at most one download.
                break;
            }
        }
        mIsLoadDownloadInfo = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the asset copier and unregisters the listener so the shared manager stops
        // calling back into a finished screen.
        if (commenUtils != null) {
            commenUtils.onDestroy();
            commenUtils = null;
        }
        if (mAliyunDownloadManager != null && myDownloadInfoListener != null) {
            mAliyunDownloadManager.removeDownloadInfoListener(myDownloadInfoListener);
        }
    }

    /**
     * quyStr goes to OssUtli.getVidSts to obtain the credential, and name goes to prepareDownload;
     * the download itself starts later in onDownloadPrepared, once the manager reports the
     * renditions.
     */
    public void download(String quyStr ,String name){
        if (!mIsLoadDownloadInfo) {
            OssUtli.getVidSts(quyStr, new ImLoginCallBack() {
                @Override
                public void onSuccess(VidSts vidSts) {
                    if (mAliyunDownloadManager == null){
                        ToastUtils.showShort("null");

                    }else {
                        // The credential is set on the manager and also passed to prepareDownload.
                        mAliyunDownloadManager.setmVidSts(vidSts);
                        mAliyunDownloadManager.prepareDownload(vidSts,name);

                    }
                }

                @Override
                public void onError() {
                    ToastUtils.showShort("下载失败");
                }
            });
        }

    }

    public void StartInten() {
        if (FastClickUtil.isFastClick()) {
        }
    }
}
