/*
 * Test screen that downloads one fixed video through the Aliyun player download manager. initdata
 * copies the encryption assets and starts the decryption service, creates the download manager and
 * its database, loads saved download records into the shared Global.mDownloadMediaLists, and
 * registers a listener. btn1 fetches STS credentials for myvid and asks the manager to prepare the
 * download. The listener sorts the prepared items by size and hands them to onDownloadPrepared,
 * which starts one quality unless its file already exists. btn2 refreshes the credentials and
 * opens the download list screen, and onDestroy detaches the listener from the manager.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.util.Common;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadInfoListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.aliyun.player.alivcplayerexpand.view.quality.QualityItem;
import com.aliyun.player.aliyunplayerbase.util.NetWatchdog;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;
import com.aliyun.private_service.PrivateService;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.FileUtils;
import com.aliyun.vodplayerview.activity.AliyunPlayerDownloadListActivity;
import com.aliyun.vodplayerview.global.Global;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.utils.ImLoginCallBack;
import com.cyritix.netschool.utils.OssUtli;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MytestActivity extends BaseActivity {


    /**
     * Singleton obtained in initDownloadManager; because it outlives this screen, onDestroy
     * removes the listener from it.
     */
    private AliyunDownloadManager mAliyunDownloadManager;
    /**
     * Kept so onDestroy can unregister the exact instance that initdata added.
     */
    private MyDownloadInfoListener myDownloadInfoListener;
    private boolean mIsLoadDownloadInfo = false;
    Button btn1;
    Button btn2;
    String myvid = "e6587566d5b24a869f5d601533fa0f78";//视频vid
    private Common commenUtils;
    private TextView mToolbarTv;
    private Toolbar mToo2;

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);

        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        mToolbarTv.setText("测试");
        int status = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            //给左上角图标的左边加上状态栏的高度
            mToo2.setPadding(0, status, 0, 0);
            //给toolbar高度加上 转态栏高度
            mToo2.getLayoutParams().height = dpToPx(46) + status;
        }

    }

    private void initDataBase() {
        // Saved records are appended to the shared list that initDownloadManager has just replaced
        // with an empty one, so reopening this screen does not add the same records twice.
        mAliyunDownloadManager.findDatasByDb(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> list) {
                Global.mDownloadMediaLists.addAll(list);
                Log.e("TAGsjk", "initdata: " + Global.mDownloadMediaLists.size());
            }
        });

    }

    private void initDownloadManager() {
        // A fresh list replaces whatever the global field held before; initDataBase refills it
        // from the database.
        Global.mDownloadMediaLists = new ArrayList<AliyunDownloadMediaInfo>();
        DatabaseManager.getInstance().createDataBase(this);//DatabaseManager--数据库管理
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        //为下载相关设置保存路径。
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getApplicationContext())
                + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);

        // The connect timeout is given in seconds (3) and the network timeout in milliseconds
        // (5000), as the field names state.
        DownloaderConfig downloaderConfig = new DownloaderConfig();
        downloaderConfig.mConnectTimeoutS = 3;
        downloaderConfig.mNetworkTimeoutMs = 5000;
        mAliyunDownloadManager.setDownloaderConfig(downloaderConfig);
    }

    @Override
    public void initlisenter() {


    }

    @Override
    public void initdata() {

        // Order matters: initDownloadManager must create mAliyunDownloadManager before
        // initDataBase and addDownloadInfoListener use it.
        copyAssets();
        initDownloadManager();
        initDataBase();

        myDownloadInfoListener = new MyDownloadInfoListener(this);
        mAliyunDownloadManager.addDownloadInfoListener(myDownloadInfoListener);
        //开始下载
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a 4G connection a toast warns about mobile data, but the download still goes
                // ahead.
                if (NetWatchdog.is4GConnected(getApplicationContext())) {
                    Toast.makeText(MytestActivity.this, getString(R.string.alivc_player_doawload_operator), Toast.LENGTH_SHORT).show();
                }
                // Blocks repeat download requests. The flag is set as soon as the STS request is
                // sent, not when it answers, and it is cleared by onDownloadPrepared, by a failed
                // STS request or by a download error.
                if (!mIsLoadDownloadInfo) {
                    OssUtli.getVidSts(myvid, new ImLoginCallBack() {
                        @Override
                        public void onSuccess(VidSts vidSts) {
                            // The STS reply arrives through a callback, so the manager is checked
                            // before use.
                            if (mAliyunDownloadManager == null) {
                                Toast.makeText(MytestActivity.this, "null", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The credentials are stored on the manager and then used to prepare
                            // the download named "testname"; the prepared qualities come back
                            // through MyDownloadInfoListener.onPrepared.
                            mAliyunDownloadManager.setmVidSts(vidSts);
                            mAliyunDownloadManager.prepareDownload(vidSts, "testname");
                        }

                        @Override
                        public void onError() {
                            mIsLoadDownloadInfo = false;
                            Toast.makeText(MytestActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    mIsLoadDownloadInfo = true;

                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //防止频繁点击
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // This request only refreshes the manager's credentials; the download list screen
                // below is opened at once, without waiting for the reply.
                OssUtli.getVidSts(myvid, new ImLoginCallBack() {
                    @Override
                    public void onSuccess(VidSts vidSts) {
                        mAliyunDownloadManager.setmVidSts(vidSts);
                    }

                    @Override
                    public void onError() {

                    }
                });

                //启动下载界面
                Intent downloadIntent = new Intent(MytestActivity.this, AliyunPlayerDownloadListActivity.class);
                startActivityForResult(downloadIntent, 1);

            }
        });


    }


    /**
     * Static and holding the activity through a WeakReference, so download callbacks that outlive
     * the screen do not keep it in memory; callbacks that need the activity do nothing once it is
     * gone.
     */
    private static class MyDownloadInfoListener implements AliyunDownloadInfoListener {

        private WeakReference<MytestActivity> weakReference;

        public MyDownloadInfoListener(MytestActivity activity) {
            weakReference = new WeakReference<MytestActivity>(activity);
        }

        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> list) {
            Log.e("TAG", "onPrepared: 准备2");
            //按文件大小升序排序
            Collections.sort(list, new Comparator<AliyunDownloadMediaInfo>() {
                @Override
                public int compare(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, AliyunDownloadMediaInfo t1) {
                    if (aliyunDownloadMediaInfo.getSize() > t1.getSize()) {
                        return 1;
                    } else if (aliyunDownloadMediaInfo.getSize() < t1.getSize()) {
                        return -1;
                    } else if (aliyunDownloadMediaInfo.getSize() == t1.getSize()) {
                        return 0;
                    }
                    return 0;
                }
            });
            MytestActivity downloadActivity = weakReference.get();
            if (downloadActivity != null) {
                downloadActivity.onDownloadPrepared(list);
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
        public void onError(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, ErrorCode errorCode, String s, String s1) {
            MytestActivity downloadActivity = weakReference.get();
            if (downloadActivity != null) {
                // Either expiry code shows an expiry toast; any other error shows its code. Both
                // clear mIsLoadDownloadInfo so btn1 can try again.
                if (errorCode.getValue() == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.getValue() ||
                        errorCode.getValue() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.getValue()
                ) {
                    //鉴权过期
                    downloadActivity.mIsLoadDownloadInfo = false;
                    Toast.makeText(downloadActivity, "鉴权过期", Toast.LENGTH_SHORT).show();

                } else {
                    downloadActivity.mIsLoadDownloadInfo = false;
                    Toast.makeText(downloadActivity,
                            errorCode.getValue() + " --- " + s,
                            Toast.LENGTH_SHORT).show();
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
        public void onAdd(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onDelete(AliyunDownloadMediaInfo info) {
            // Keeps Global.mDownloadMediaLists in step with items the manager reports as deleted;
            // remove matches by equals.
            if (info != null && Global.mDownloadMediaLists.size() > 0) {
                Global.mDownloadMediaLists.remove(info);
            }
        }

        @Override
        public void onDeleteAll() {
            if (Global.mDownloadMediaLists.size() > 0) {
                Global.mDownloadMediaLists.clear();
            }
        }
    }

    //准备完成，开始下载
    private void onDownloadPrepared(List<AliyunDownloadMediaInfo> list) {
        // Quality names are built for every prepared item, so names.get(0) is the name of the
        // smallest one; this relies on the list holding at least one entry.
        List<String> names = new ArrayList<>();
        for (AliyunDownloadMediaInfo aliyunDownloadMediaInfo : list) {
            QualityItem qualityItem = QualityItem.getItem(this, aliyunDownloadMediaInfo.getQuality(), false);
            names.add(qualityItem.getName());
        }
        Log.e("TAG", names.size() + "onPrepared: 准备5");
        Log.e("TAG", names.get(0) + "onPrepared: 准备4");


        // 默认下载第一个清晰度
        for (AliyunDownloadMediaInfo aliyunDownloadMediaInfo : list) {
            QualityItem qualityItem = QualityItem.getItem(this, aliyunDownloadMediaInfo.getQuality(), false);
            if (!qualityItem.getName().equals(names.get(0))) {
                continue;
            }

            // An item already tracked is downloaded again only when its saved file is missing; a
            // null or empty save path becomes "", for which File.exists() is false, so the
            // download starts.
            if (Global.mDownloadMediaLists.contains(aliyunDownloadMediaInfo)) {
                AliyunDownloadMediaInfo areaDownloadMediaInfo = Global.mDownloadMediaLists.get(Global.mDownloadMediaLists.indexOf(aliyunDownloadMediaInfo));
                String savePath = areaDownloadMediaInfo.getSavePath();
                if (TextUtils.isEmpty(savePath))
                    savePath = "";
                File file = new File(savePath);
                if (!file.exists()) {
                    mAliyunDownloadManager.startDownload(aliyunDownloadMediaInfo);
                } else {
                    Toast.makeText(this, getString(R.string.empty_text), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A new item is started and put at index 0 of the shared list if the list does not
                // yet contain it.
                mAliyunDownloadManager.startDownload(aliyunDownloadMediaInfo);

                if (!Global.mDownloadMediaLists.contains(aliyunDownloadMediaInfo)) {
                    Global.mDownloadMediaLists.add(0, aliyunDownloadMediaInfo);
                }

            }

            break;
        }

        // Cleared here so btn1 can prepare again once this round has been handled.
        mIsLoadDownloadInfo = false;

    }

    /**
     * 启动本界面并传入本地视频路径
     *
     * @param context         上下文
     * @param localVideoPath  本地视频地址
     */
    public static void startAliyunPlayerSkinActivityWithLocalVideo(
            Context context, String localVideoPath) {
        // Besides the two extras, the global play type is set to URL before the screen starts.
        Intent intent = new Intent(context, MytestActivity.class);
        intent.putExtra("local_video_path", localVideoPath);
        intent.putExtra("need_only_full_screen", true);
        GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL;
        context.startActivity(intent);
    }


    @Override
    public int initlayout() {
        return R.layout.activity_mytest;
    }


    private void copyAssets() {
        // The "encrypt" asset folder is copied into the app's encrypt directory. PrivateService is
        // initialised with encryptedApp.dat from there only after the copy succeeds; a failed copy
        // just shows a toast.
        String encryptPath = FileUtils.getDir(getApplicationContext())
                + GlobalPlayerConfig.ENCRYPT_DIR_PATH;
        commenUtils = Common.getInstance(getApplicationContext()).copyAssetsToSD("encrypt", encryptPath);
        commenUtils.setFileOperateCallback(new Common.FileOperateCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("TAG", "onSuccess: encryptedApp");
                        // 初始化加解密服务
                        PrivateService.initService(
                                getApplicationContext(), encryptPath + "encryptedApp.dat");
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.e("TAG", "error: encryptedApp");
                        Toast.makeText(MytestActivity.this,
                                "encrypt copy error : " + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is a singleton, so the listener is removed explicitly; the file helper is
        // released through its onDestroy and the reference dropped.
        if (mAliyunDownloadManager != null && myDownloadInfoListener != null) {
            mAliyunDownloadManager.removeDownloadInfoListener(myDownloadInfoListener);
        }
        if (commenUtils != null) {
            commenUtils.onDestroy();
            commenUtils = null;
        }
    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String s) {

    }
}
