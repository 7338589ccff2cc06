/*
 * Shows the locally stored study records that the Aliyun download manager keeps in its database,
 * opens the player at the saved position when a row is tapped, and offers an edit mode for
 * deleting several records at once. initdata first configures the download manager, then loads
 * every record asynchronously and builds NewStudayAdapter inside that callback. The toolbar's
 * right text toggles edit mode, and the select-all box and per-row checkboxes keep selectNum and
 * the delete label in step with the adapter. Deleting sends each selected video id to the manager,
 * and each reply replaces the shown list. A separate paged server path (getData, sucecess, error
 * and the loading listener) shares list, page and totalCount.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbAllHostirListDatasListenerr;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.svideo.common.utils.FileUtils;
import com.aliyun.vodplayerview.global.Global;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.StudayBeans;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.NewStudayAdapter;
import com.cyritix.netschool.view.adapter.StudayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudayActivity extends BaseActivity {
    /**
     * Snapshot of the adapter's selected records, refreshed after every selection change; it stays
     * null until the first row checkbox, select-all click or exit from edit mode, and the delete
     * handler returns early while it is null.
     */
    ArrayList<LongVideoBean> selectNum;
    TextView right;
    TextView toolbar_tv;
    RelativeLayout rewsj;
    private Toolbar mToo2;
    StudayAdapter studayAdapter;
    NewStudayAdapter newStudayAdapter;
    /**
     * Total record count reported by the server; load-more asks for another page only while list
     * holds fewer items than this.
     */
    int totalCount;
    ArrayList<StudayBeans.ListBean> list = new ArrayList<>();
    View popview5;
    PopupWindow popWindow3;
    /**
     * 1-based page for the server path: refresh resets it to 1, load-more increments it and error
     * rolls a failed increment back.
     */
    int page = 1;
    int mposition;
    XRecyclerView recycelview;
    /**
     * The list object handed to NewStudayAdapter; the delete callbacks clear and refill it rather
     * than reassigning the field.
     */
    ArrayList<LongVideoBean> longVideoBeans1 = new ArrayList<>();
    TextView delete;
    RelativeLayout redele;
    CheckBox selectall;

    boolean unusedFlag = false;
    /**
     * True while checkboxes and the delete bar are shown; flipped by the right toolbar text and
     * forced back to false when a delete leaves no records.
     */
    boolean editMode = false;
    private AliyunDownloadManager mAliyunDownloadManager;

    @Override
    public void persenter() {
    }

    @Override
    public void initview() {
        // Inflates dhpopwindow into a PopupWindow that covers the whole screen; the input settings
        // below let the soft keyboard pan the content instead of covering the popup.
        LayoutInflater inflater = LayoutInflater.from(this);
        popview5 = inflater.inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //软键盘不会挡着popupwindow
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //设置SelectPicPopupWindow弹出窗体需要软键盘
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        rewsj = (RelativeLayout) findViewById(R.id.rewsj);
        right = (TextView) findViewById(R.id.right);
        delete = (TextView) findViewById(R.id.delete);
        selectall = (CheckBox) findViewById(R.id.selectall);
        redele = (RelativeLayout) findViewById(R.id.redele);
        recycelview = (XRecyclerView) findViewById(R.id.recycelview);
        getStatusBarHeight();
        setHight(mToo2, 0);
        toolbar_tv.setText("学习记录");
        setStatusBar();
        recycelview.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initdata() {
        // Must run before the load below, because it is what assigns mAliyunDownloadManager.
        initDownloadManager();
        mAliyunDownloadManager.getDownloadMediaInfoWithTAll(new LoadDbAllHostirListDatasListenerr() {
            @Override
            public void onLoadAllListSuccess(List<LongVideoBean> longVideoBeanList) {
                // Appends rather than replaces; the list starts empty, so after the first load it
                // holds exactly the database contents.
                longVideoBeans1.addAll(longVideoBeanList);
                // rewsj is the empty-state view; exactly one of it and the list is visible.
                if (longVideoBeans1.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // The adapter exists only once this callback has run, and the right, select-all
                // and delete listeners registered below all dereference newStudayAdapter.
                newStudayAdapter = new NewStudayAdapter(longVideoBeans1, StudayActivity.this);
                recycelview.setAdapter(newStudayAdapter);
                newStudayAdapter.notifyDataSetChanged();
                newStudayAdapter.setOnItmClick(new NewStudayAdapter.OnItmClick() {
                    @Override
                    public void setData(int position) {
                        // When spin(...) returns null the tap goes to startloging instead of
                        // starting playback.
                        if (spin(StudayActivity.this) != null) {
                            //动态判断是否有修改系统权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(StudayActivity.this)) {
                                    Intent intent1 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    intent1.setData(Uri.parse("package:" + getPackageName()));
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                } else {
                                    Intent intent = new Intent(StudayActivity.this, PlayVideoActivity.class);
                                    // zjindex is the 1-based position over the total, e.g.
                                    // position 2 of 10 records gives "3/10".
                                    intent.putExtra("zjindex", (position + 1) + "/" + longVideoBeans1.size());
                                    intent.putExtra("cover", longVideoBeans1.get(position).getCoverUrl());
                                    intent.putExtra("cousname", longVideoBeans1.get(position).getTitle());
                                    // getTvId() is parsed as an int, so a non-numeric id throws
                                    // NumberFormatException here.
                                    intent.putExtra("couseid", Integer.parseInt(longVideoBeans1.get(position).getTvId()));
                                    intent.putExtra("zjid", longVideoBeans1.get(position).getWatchPercent());//总进度
                                    intent.putExtra("videourl", longVideoBeans1.get(position).getSaveUrl());
                                    intent.putExtra("vid", longVideoBeans1.get(position).getVideoId());
                                    // Stored watch duration is treated as seconds and converted to
                                    // milliseconds, e.g. "75" becomes a seek of 75000.
                                    intent.putExtra("seek", Integer.parseInt(longVideoBeans1.get(position).getWatchDuration()) * 1000);
                                    startActivity(intent);
                                }
                            } else {
                                // Below API 23 no write-settings check is needed, so the same
                                // extras are sent directly.
                                Intent intent = new Intent(StudayActivity.this, PlayVideoActivity.class);
                                intent.putExtra("zjindex", (position + 1) + "/" + longVideoBeans1.size());
                                intent.putExtra("cover", longVideoBeans1.get(position).getCoverUrl());
                                intent.putExtra("cousname", longVideoBeans1.get(position).getTitle());
                                intent.putExtra("couseid", Integer.parseInt(longVideoBeans1.get(position).getTvId()));
                                intent.putExtra("zjid", longVideoBeans1.get(position).getWatchPercent());//总进度
                                intent.putExtra("videourl", longVideoBeans1.get(position).getSaveUrl());
                                intent.putExtra("vid", longVideoBeans1.get(position).getVideoId());
                                intent.putExtra("seek", Integer.parseInt(longVideoBeans1.get(position).getWatchDuration()) * 1000);
                                startActivity(intent);
                            }
                        } else {
                            startloging(StudayActivity.this);
                        }
                    }

                    @Override
                    public void setData1(int position) {

                    }

                    @Override
                    public void setData2(int mposition, boolean selected) {
                        // The callback receives the row's current state and passes its negation,
                        // which toggles it; the select-all box and the delete count are then
                        // re-read from the adapter, e.g. two rows checked gives "删除(2)".
                        newStudayAdapter.setchildcks(mposition, !selected);
                        boolean allcks = newStudayAdapter.getAllcks();
                        selectall.setChecked(allcks);
                        selectNum = newStudayAdapter.getSelectNum();
                        delete.setText("删除" + "(" + selectNum.size() + ")");
                    }
                });


            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode hides the checkboxes and the delete bar, clears every
                // selection and resets the delete label to carry no count.
                if (editMode) {
                    right.setText("管理");
                    editMode = false;
                    newStudayAdapter.heide(editMode);
                    redele.setVisibility(View.GONE);
                    selectNum = newStudayAdapter.getSelectNum();
                    newStudayAdapter.setAllcks(false);
                    selectall.setChecked(false);
                    delete.setText("删除");
                } else {
                    right.setText("取消");
                    editMode = true;
                    newStudayAdapter.heide(editMode);
                    redele.setVisibility(View.VISIBLE);
                }
                // Runs in both branches so every row is redrawn with or without its checkbox.
                newStudayAdapter.notifyDataSetChanged();
            }
        });
        selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all flips the adapter's own all-selected flag instead of reading the
                // CheckBox state, so the two stay in sync only through the setChecked calls
                // elsewhere.
                boolean allcks = newStudayAdapter.getAllcks();
                newStudayAdapter.setAllcks(!allcks);
                selectNum = newStudayAdapter.getSelectNum();
                delete.setText("删除" + "(" + selectNum.size() + ")");
                newStudayAdapter.notifyDataSetChanged();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 尚未选择任何视频
                if (selectNum == null) {
                    return;
                }
                // Iterates a copy because each delete callback reassigns selectNum and clears the
                // adapter's selection while the loop is still running.
                final ArrayList<LongVideoBean> toDelete = new ArrayList<>(selectNum);
                for (int i = 0; i < toDelete.size(); i++) {
                    // One deleteMediaId call per selected record; each callback delivers the
                    // remaining records and rebuilds the list, so with N records selected the
                    // screen refreshes N times and the last reply decides what is shown.
                    mAliyunDownloadManager.deleteMediaId(toDelete.get(i).getVideoId(), new LoadDbAllHostirListDatasListenerr() {
                        @Override
                        public void onLoadAllListSuccess(List<LongVideoBean> longVideoBeanList) {
                            longVideoBeans1.clear();
                            longVideoBeans1.addAll(longVideoBeanList);
                            // Once nothing remains, the empty view is shown and edit mode is
                            // turned off as if the user had pressed the right text.
                            if (longVideoBeans1.size() == 0) {
                                recycelview.setVisibility(View.GONE);
                                rewsj.setVisibility(View.VISIBLE);
                                right.setText("管理");
                                editMode = false;
                                newStudayAdapter.heide(editMode);
                                redele.setVisibility(View.GONE);
                                selectNum = newStudayAdapter.getSelectNum();
                                newStudayAdapter.setAllcks(false);
                                delete.setText("删除");
                            } else {
                                recycelview.setVisibility(View.VISIBLE);
                                rewsj.setVisibility(View.GONE);
                                newStudayAdapter.setAllcks(false);
                                selectall.setChecked(false);
                                selectNum = newStudayAdapter.getSelectNum();
                                delete.setText("删除");
                            }
                            if (newStudayAdapter != null) {
                                newStudayAdapter.notifyDataSetChanged();
                            }
                        }
                    });// 删除视频
                }
            }
        });

    }

    /**
     * Resets the shared Global.mDownloadMediaLists, creates the database and configures the
     * singleton download manager with its directory and network timeouts.
     */
    private void initDownloadManager() {
        Global.mDownloadMediaLists = new ArrayList<>();

        //Sql相关
        DatabaseManager.getInstance().createDataBase(this);

        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        // Downloads go to the app's file directory plus the player's fixed sub-path.
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getApplicationContext()) + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
        DownloaderConfig config = new DownloaderConfig();
        // 连接超时时间
        config.mConnectTimeoutS = 3;
        // 设置网络状态不好，异常重试的等待时间
        config.mNetworkTimeoutMs = 5000;
        mAliyunDownloadManager.setDownloaderConfig(config);
    }


    @Override
    public void initlisenter() {
        // With pull-refresh and load-more both turned off here, those gestures do not trigger the
        // listener registered below.
        recycelview.setLoadingMoreEnabled(false);
        recycelview.setPullRefreshEnabled(false);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Loads another page only while fewer records are held than totalCount, e.g. 40 of
                // 45 moves page from 2 to 3; otherwise it shows a bottom-reached toast and ends
                // the loading indicator.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    Toast.makeText(StudayActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }


            }
        });
    }

    @Override
    public int initlayout() {
        return R.layout.activity_allclass;
    }

    /**
     * Handles server replies: status "0" is success, "1000" sends the user to getLogin, and any
     * other status shows the server message.
     */
    @Override
    public void sucecess(Object object) {
        dismissProgress();
        if (object instanceof StudayBeans) {
            StudayBeans studaybeans = (StudayBeans) object;
            if (studaybeans.getStatus().equals("0")) {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                totalCount = studaybeans.getTotalCount();
                // Page 1 replaces the list and later pages append to it, so a refresh never
                // duplicates rows.
                if (page == 1) {
                    list.clear();
                    list.addAll(studaybeans.getList());
                } else {
                    list.addAll(studaybeans.getList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // The adapter is notified only when this page brought items.
                if (studaybeans.getList().size() > 0) {
                    studayAdapter.notifyDataSetChanged();
                }

            } else if (studaybeans.getStatus().equals("1000")) {
                getLogin(StudayActivity.this);

            } else {
                Toast.makeText(this, studaybeans.getMessage(), Toast.LENGTH_SHORT).show();

            }


        }
        // A successful delete removes the row at mposition, so mposition must still point at the
        // record the request was made for.
        if (object instanceof DeletePlBean) {
            DeletePlBean deletePlBean = (DeletePlBean) object;
            if (deletePlBean.getStatus().equals("0")) {
                list.remove(mposition);
                studayAdapter.notifyDataSetChanged();
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                // Posting on the toolbar dismisses the success tip after 2000 ms.
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);


            } else {
                Toast.makeText(this, deletePlBean.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }

    }

    /**
     * Rolls page back after a failed load-more so the next attempt asks for the same page again,
     * e.g. a failed page 3 leaves page at 2; page 1 is never reduced.
     */
    @Override
    public void error(String s) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        if (page > 1) {
            page--;
        }
    }

    /**
     * Builds the learning-record request with 20 items per page; when spin(this) is null it calls
     * getLogin and still posts the request, just without a uuid.
     */
    public void getData(int page) {
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_user_learning_record");
        if (spin(this) != null) {
            map.put("uuid", spin(this).getAppLoginIdentity());
        } else {
            getLogin(this);
        }
        map.put("limit", "20");
        map.put("page", page + "");
        persenterimpl.posthttp("", map, StudayBeans.class);


    }

}
