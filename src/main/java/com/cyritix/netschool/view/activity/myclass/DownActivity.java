/*
 * Lists the courses cached on the device and lets the user enter an edit mode, pick courses and
 * delete them. Course rows (MyClassDiretoryBean) are read through the greenDAO DaoSession and
 * shown by DownMyAdapter. Each MyDownFileBean row triggers a course detail request, and sucecess
 * inserts any course that has no row yet. Separately, download records from the Aliyun download
 * manager link chapter rows to their saved file paths. myClassDiretoryBeans and downAdapter are
 * shared by every handler and are replaced together in four places, each time with the same check
 * and click callbacks.
 */
package com.cyritix.netschool.view.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.bean.CourseDetailBean;
import com.cyritix.netschool.bean.ListBean;
import com.cyritix.netschool.bean.MyClassDiretoryBean;
import com.cyritix.netschool.bean.MyDownFileBean;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.myclass.DownMyAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen for cached courses, built on BaseActivity, which supplies the layout, view, data,
 * listener and request hooks overridden below.
 */
public class DownActivity extends BaseActivity {

    private ImageView mImBack;
    private Toolbar mToo2;
    private RecyclerView mRc;
    private TextView mTxRight;
    /**
     * 全选
     */
    private CheckBox mCk;
    private LinearLayout mRlTwo;
    private LinearLayout mRlBotoom;
    /**
     * Edit-mode flag. It is true while checkboxes, the select-all row and the bottom bar are
     * shown, and the header button reads "取消".
     */
    boolean boo1;
    private DownMyAdapter downAdapter;
    private LinearLayout mRlOne;
    private TextView mTxSize;
    private TextView tx_delete;
    List<MyClassDiretoryBean> strings = new ArrayList<>();
    private DaoSession daoSession;
    private List<MyClassDiretoryBean> myClassDiretoryBeans;
    /**
     * Course rows picked in the adapter, captured when deletion is confirmed.
     */
    private ArrayList<MyClassDiretoryBean> selectNum;
    private RelativeLayout mRlSize;
    private AliyunDownloadManager mAliyunDownloadManager;
    /**
     * Alias of Global.mDownloadMediaLists, set once the download records have loaded.
     */
    private List<AliyunDownloadMediaInfo> mDownloadMediaLists;
    private List<MyDownFileBean> myDownFileBeans;
    private CourseDetailBean courseDetailBean;
    /**
     * Scratch flag used only in sucecess. It is -1 while the responded course is unknown and 1
     * once a matching row is found.
     */
    int status=-1;

    @Override
    public void initview() {
        mImBack = (ImageView) findViewById(R.id.im_back);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (RecyclerView) findViewById(R.id.rc);
        mTxRight = (TextView) findViewById(R.id.tx_downinf);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2, 0);
        setStatusBar();
        mCk = (CheckBox) findViewById(R.id.ck);
        mRlTwo = (LinearLayout) findViewById(R.id.rl_two);
        mRlOne = (LinearLayout) findViewById(R.id.rl_one);
        mRlBotoom = (LinearLayout) findViewById(R.id.rl_botoom);
        mTxSize = (TextView) findViewById(R.id.tx_size);
        tx_delete = (TextView) findViewById(R.id.tx_delete);
        mRlSize = (RelativeLayout) findViewById(R.id.rl_size);
        // These run in this order. initDownloadInfo and initDownloadManager each replace
        // Global.mDownloadMediaLists with a new empty list, and initDataBase's load callback
        // appends to that global list.
        initDownloadInfo();
        initDataBase();
        initDownloadManager();
    }


    @Override
    public void initdata() {
        // Used space is total minus available. For example, with 64 GB total and 20 GB free, the
        // label reads used 44 GB, available 20 GB, in units chosen by the platform formatter.
        mTxSize.setText("已使用" +formateFileSize(this,SDCardUtils.getInternalTotalSize() - SDCardUtils.getInternalAvailableSize())+"，可用"+formateFileSize(this,SDCardUtils.getInternalAvailableSize()));
        daoSession = MApplication.getmDaoSession();
        myClassDiretoryBeans = daoSession.loadAll(MyClassDiretoryBean.class);
        myDownFileBeans = daoSession.loadAll(MyDownFileBean.class);
        // Sends one request per download-file row, and the responses arrive in sucecess. Two rows
        // for the same course send two requests.
        for (int i = 0; i <myDownFileBeans.size() ; i++){
            SelectDetailCourse(myDownFileBeans.get(i).getCourseId());
        }
        // Both stored lists can be empty. If the course list is empty, the manage button and
        // bottom bar are hidden.
        if (myClassDiretoryBeans.size() <= 0) {
            mTxRight.setVisibility(View.GONE);
            mRlBotoom.setVisibility(View.GONE);
        }
        // The manage button reappears if only download-file rows exist. For example, with 0
        // courses and 2 file rows it is visible while the bottom bar stays hidden.
        if (myClassDiretoryBeans.size() <= 0  && myDownFileBeans.size() <= 0){
            mTxRight.setVisibility(View.GONE);
        }else{
            mTxRight.setVisibility(View.VISIBLE);
        }
        downAdapter = new DownMyAdapter(this, myClassDiretoryBeans);
        downAdapter.setOnCheckState(new DownMyAdapter.onCheckState() {
            @Override
            public void setData2(int num, boolean b) {
                downAdapter.setchildcks(num, !b);
                boolean allcks = downAdapter.getAllcks();
                mCk.setChecked(allcks);
                downAdapter.getSelectNum();
                tx_delete.setText("删除(" + downAdapter.getNum() + ")");

            }

            @Override
            public void onclick(int b) {

                Intent intent = new Intent(DownActivity.this, DownSuccessClassActivity.class);
                intent.putExtra("CourseName", myClassDiretoryBeans.get(b).getExt_para_1());
                // The Long id goes through String to Integer, so an id beyond the int range throws
                // NumberFormatException here.
                intent.putExtra("CourseId", Integer.valueOf(String.valueOf(myClassDiretoryBeans.get(b).getId())));
                startActivity(intent);
            }
        });
        mRc.setAdapter(downAdapter);
    }

    /**
     * Thin wrapper over android.text.format.Formatter.formatFileSize, which turns a byte count
     * into a short localized string.
     */
    public static String formateFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the storage label and the course list when the user returns to this screen.
        // The adapter is not rebuilt here.
        mTxSize.setText("已使用" +formateFileSize(this,SDCardUtils.getInternalTotalSize() - SDCardUtils.getInternalAvailableSize())+"，可用"+formateFileSize(this,SDCardUtils.getInternalAvailableSize()));
        /*** 读取存储的数据*/
        daoSession = MApplication.getmDaoSession();
        myClassDiretoryBeans = daoSession.loadAll(MyClassDiretoryBean.class);
        if (myClassDiretoryBeans.size() <= 0) {
            mTxRight.setVisibility(View.GONE);
            mRlBotoom.setVisibility(View.GONE);
        }
        // Unlike initdata, this visibility check looks only at course rows and ignores
        // download-file rows.
        if (myClassDiretoryBeans.size() > 0) {
            mTxRight.setVisibility(View.VISIBLE);
        } else {
            mTxRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void initlisenter() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTxRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads from the database so the toggle sees deletions or inserts made since the
                // list was last read.
                myClassDiretoryBeans = daoSession.loadAll(MyClassDiretoryBean.class);
                if (myClassDiretoryBeans.size() > 0) {
                    // Leaving edit mode also unchecks select-all. Entering edit mode does not
                    // change it.
                    if (boo1 == true) {
                        mTxRight.setText("管理");
                        boo1 = false;
                        mRlBotoom.setVisibility(View.GONE);
                        downAdapter.heide(boo1);
                        mRlTwo.setVisibility(View.GONE);
                        mCk.setChecked(false);

                    } else {
                        mTxRight.setText("取消");
                        mRlBotoom.setVisibility(View.VISIBLE);
                        boo1 = true;
                        downAdapter.heide(boo1);
                        mRlTwo.setVisibility(View.VISIBLE);

                    }

                    // Redraws every row so the item checkboxes appear or disappear according to
                    // the mode passed to heide.
                    downAdapter.notifyDataSetChanged();
                } else {
                    // With no course rows, edit mode is never entered and a short toast is shown
                    // instead.
                    ToastUtils.showShort("暂无数据");
                }
            }
        });
        mCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state after the click, and that state is applied
                // to every item. Both branches then refresh the selected count.
                if (!mCk.isChecked()) {
                    downAdapter.setAllcks(false);
                    tx_delete.setText("删除(" + downAdapter.getNum() + ")");
                } else {
                    downAdapter.setAllcks(true);
                    tx_delete.setText("删除(" + downAdapter.getNum() + ")");
                }
                downAdapter.notifyDataSetChanged();
            }
        });
        mRlTwo.setOnClickListener(new View.OnClickListener() {
            // Ids of the selected courses, captured at confirmation and used to find the dependent
            // rows in other tables.
            private ArrayList<Long> selectId;

            @Override
            public void onClick(View v) {

                View contentview = LayoutInflater.from(MApplication.getContexta()).inflate(R.layout.dhpopwindow, null,false);
                // The popup fills the screen. Its background area regz acts as a cancel target.
                final PopupWindow pop=new PopupWindow(contentview , ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                pop.setContentView(contentview);
                pop.setFocusable(true);  //这是获取焦点
                //下面这些适用于自定义pop的id
                TextView title = (TextView) contentview.findViewById(R.id.title);
                TextView content = (TextView) contentview.findViewById(R.id.content);
                // The popup is shown before its texts and buttons are set up, anchored to the
                // bottom of the clicked view.
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                title.setText("提示");
                content.setText("是否立即删除当前缓存任务？");
                Button btnxz = (Button) contentview.findViewById(R.id.btnxz);
                Button btnqx = (Button) contentview.findViewById(R.id.btnqx);
                RelativeLayout regz = (RelativeLayout) contentview.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is read only when the user confirms, so changes made while the
                        // popup was open are not included.
                        selectNum = downAdapter.getSelectNum();
                        selectId = downAdapter.getSelectId();
                        // The selected course rows are deleted first, and then rows in three other
                        // tables are matched against selectId. Only database rows are removed in
                        // this handler.
                        for (int i = 0; i < selectNum.size(); i++) {
                            daoSession.delete(selectNum.get(i));
                        }
                        // Each dependent table is loaded in full and scanned against every
                        // selected id. For example, 30 chapters and 3 selected ids make 90
                        // comparisons.
                        List<ListBean> listBeans = daoSession.loadAll(ListBean.class);
                        List<ChapterListBean> chapterBeans = daoSession.loadAll(ChapterListBean.class);
                        List<MyDownFileBean> downFileBeans = daoSession.loadAll(MyDownFileBean.class);
                        if (chapterBeans.size() > 0) {
                            for (int i = 0; i < chapterBeans.size(); i++) {
                                for (int j = 0; j < selectId.size(); j++) {
                                    // The selected id is converted to Integer for the comparison,
                                    // so an id outside the int range throws NumberFormatException.
                                    if (chapterBeans.get(i).getCourseId() == Integer.valueOf(String.valueOf(selectId.get(j)))) {
                                        daoSession.delete(chapterBeans.get(i));
                                    }
                                }
                            }
                        }
                        // A file row is removed when its courseId equals any selected id.
                        if (downFileBeans.size()!=0){
                            for (int i=0;i<downFileBeans.size();i++){
                                // The MyDownFileBean rows of the selected courses are removed,
                                // so no course detail requests are fired for them on the next
                                // initdata.
                                for (int j = 0; j < selectId.size(); j++) {
                                    if (selectId.get(j).longValue() == downFileBeans.get(i).getCourseId()) {
                                        daoSession.delete(downFileBeans.get(i));
                                    }
                                }
                            }
                        }
                        if (listBeans.size() > 0) {
                            for (int i = 0; i < listBeans.size(); i++) {
                                for (int j = 0; j < selectId.size(); j++) {
                                    // extPara4 holds the course id as text. A null or non-numeric
                                    // value makes Long.parseLong throw, which stops the remaining
                                    // deletions in this handler.
                                    if (Long.parseLong(String.valueOf(listBeans.get(i).getExtPara4())) ==selectId.get(j)) {
                                        daoSession.delete(listBeans.get(i));
                                    }
                                }
                            }
                        }
                        // A new adapter is built from the reloaded rows rather than notifying the
                        // old one, so no earlier selection carries over.
                        myClassDiretoryBeans = daoSession.loadAll(MyClassDiretoryBean.class);
                        downAdapter = new DownMyAdapter(DownActivity.this, myClassDiretoryBeans);
                        downAdapter.setOnCheckState(new DownMyAdapter.onCheckState() {
                            @Override
                            public void setData2(int num, boolean b) {

                                downAdapter.setchildcks(num, !b);
                                boolean allcks = downAdapter.getAllcks();
                                mCk.setChecked(allcks);
                                downAdapter.getSelectNum();
                                tx_delete.setText("删除(" + downAdapter.getNum() + ")");

                            }

                            @Override
                            public void onclick(int b) {

                                Intent intent = new Intent(DownActivity.this, DownSuccessClassActivity.class);
                                intent.putExtra("CourseName", myClassDiretoryBeans.get(b).getExt_para_1());
                                intent.putExtra("CourseId", Integer.valueOf(String.valueOf(myClassDiretoryBeans.get(b).getId())));
                                startActivity(intent);
                            }
                        });
                        mRc.setAdapter(downAdapter);
                        // The header text, bottom bar and edit mode are reset here.
                        mTxRight.setText("管理");
                        boo1 = false;
                        mRlBotoom.setVisibility(View.GONE);
                        mRlTwo.setVisibility(View.GONE);
                        mCk.setChecked(false);
                        ToastUtils.showShort("删除成功");
                        // Recomputed after deletion with the same used and available formula as
                        // initdata.
                        mTxSize.setText("已使用" +formateFileSize(DownActivity.this,SDCardUtils.getInternalTotalSize() - SDCardUtils.getInternalAvailableSize())+"，可用"+formateFileSize(DownActivity.this,SDCardUtils.getInternalAvailableSize()));
                        pop.dismiss();

                    }
                });
                // Cancel and background taps only dismiss the popup. Nothing is deleted.
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        // Handles responses to SelectDetailCourse. Other response types are ignored.
        if (data instanceof CourseDetailBean) {
            // select_course_details
            courseDetailBean=(CourseDetailBean)data;
            // Only a response marked "S" can add a row. Any other value leaves the list unchanged.
            if (courseDetailBean.getIs_success().equals("S")){
                // Reset for every response, so a match found for an earlier course does not
                // suppress this one.
                status=-1;
                for (int i = 0; i < myClassDiretoryBeans.size(); i++) {
                    if (myClassDiretoryBeans.get(i).getId()==Long.parseLong(""+courseDetailBean.getCurriculum().getId())) {
                        status=1;
                    }
                }
                // Only unknown courses are inserted. For example, with file rows for courses 7 and
                // 9 and course 7 already stored, only 9 is added and the adapter is rebuilt once.
                if (status!=1){
                    MyClassDiretoryBean beans1 = new MyClassDiretoryBean();
                    // The curriculum id becomes the row key. insertOrReplace overwrites a row that
                    // already has this key.
                    beans1.setId(Long.parseLong(""+courseDetailBean.getCurriculum().getId()));
                    beans1.setExt_para_1(courseDetailBean.getCurriculum().getCourseName());
                    beans1.setExt_para_3(courseDetailBean.getCurriculum().getCourseName());
                    // The expiry date is stored in the error field as text. The course name goes
                    // into both ext_para_1, which the list uses, and ext_para_3.
                    beans1.setError(""+courseDetailBean.getCurriculum().getExpireDate());
                    daoSession.insertOrReplace( beans1);
                    status=-1;
                    // Reloading after each insert lets a second response for the same course find
                    // the new row and skip inserting it again.
                    myClassDiretoryBeans = daoSession.loadAll(MyClassDiretoryBean.class);
                    downAdapter = new DownMyAdapter(this, myClassDiretoryBeans);
                    downAdapter.setOnCheckState(new DownMyAdapter.onCheckState() {
                        @Override
                        public void setData2(int num, boolean b) {

                            downAdapter.setchildcks(num, !b);
                            boolean allcks = downAdapter.getAllcks();
                            mCk.setChecked(allcks);
                            downAdapter.getSelectNum();
                            tx_delete.setText("删除(" + downAdapter.getNum() + ")");

                        }

                        @Override
                        public void onclick(int b) {
                            Intent intent = new Intent(DownActivity.this, DownSuccessClassActivity.class);
                            intent.putExtra("CourseName", myClassDiretoryBeans.get(b).getExt_para_1());
                            intent.putExtra("CourseId", Integer.valueOf(String.valueOf(myClassDiretoryBeans.get(b).getId())));
                            startActivity(intent);
                        }
                    });
                    mRc.setAdapter(downAdapter);
                }
            }
        }

    }

    @Override
    public void persenter() {

    }


    /**
     * Loads the Aliyun download records and writes each matching download's save path into the
     * chapter rows. The callback uses daoSession and myClassDiretoryBeans, which initdata loads.
     */
    private void initDataBase() {
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        mAliyunDownloadManager.findDatasByDb1(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> list) {

                // Appends to the shared global list rather than replacing it, so its contents
                // depend on the list created in initDownloadInfo or initDownloadManager.
                Global.mDownloadMediaLists.addAll(list);
                mDownloadMediaLists = Global.mDownloadMediaLists;

                List<ChapterListBean> chapterBeans = daoSession.loadAll(ChapterListBean.class);
                // Chapters are matched to downloads by course name against title. A chapter that
                // matches several downloads keeps the last one's save path.
                for (int i = 0; i < chapterBeans.size(); i++) {
                    for (int j = 0; j < mDownloadMediaLists.size(); j++) {
                        if (chapterBeans.get(i).getCourseName().equals(mDownloadMediaLists.get(j).getTitle())) {
                            chapterBeans.get(i).setExtPara9(mDownloadMediaLists.get(j).getSavePath());
                            ChapterListBean beans = chapterBeans.get(i);
                            // Every matched chapter is marked with extPara5 "2", and the change is
                            // written back with update.
                            beans.setExtPara5("2");
                            daoSession.update(beans);
                        }
                    }
                }
                // Rebuilt so the list shows after the load. This adapter replaces the one made in
                // initdata.
                downAdapter = new DownMyAdapter(DownActivity.this, myClassDiretoryBeans);
                downAdapter.setOnCheckState(new DownMyAdapter.onCheckState() {
                    @Override
                    public void setData2(int num, boolean b) {
                        downAdapter.setchildcks(num, !b);
                        boolean allcks = downAdapter.getAllcks();
                        mCk.setChecked(allcks);
                        downAdapter.getSelectNum();
                        tx_delete.setText("删除(" + downAdapter.getNum() + ")");

                    }

                    @Override
                    public void onclick(int b) {
                        Intent intent = new Intent(DownActivity.this, DownSuccessClassActivity.class);
                        intent.putExtra("CourseName", myClassDiretoryBeans.get(b).getExt_para_1());
                        intent.putExtra("CourseId", Integer.valueOf(String.valueOf(myClassDiretoryBeans.get(b).getId())));
                        startActivity(intent);
                    }
                });
                mRc.setAdapter(downAdapter);
            }
        });

    }


    private void initDownloadManager() {
        // Repeats the setup from initDownloadInfo and then adds the downloader timeouts.
        Global.mDownloadMediaLists = new ArrayList<>();
        DatabaseManager.getInstance().createDataBase(this);
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getApplicationContext()) + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
        DownloaderConfig downloaderConfig = new DownloaderConfig();
        // Connection attempts time out after 3 seconds and network reads after 5000 milliseconds.
        downloaderConfig.mConnectTimeoutS = 3;
        downloaderConfig.mNetworkTimeoutMs = 5000;
        mAliyunDownloadManager.setDownloaderConfig(downloaderConfig);
    }


    private void initDownloadInfo() {
        Global.mDownloadMediaLists = new ArrayList<>();
        DatabaseManager.getInstance().createDataBase(this);
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getApplicationContext()) + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
    }

    /**
     * Sets the alpha of the whole activity window. Values run from 0.0, which is fully
     * transparent, to 1.0, which is opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 查询课程详情
     */
    public void SelectDetailCourse(int courseId) {
        // The request parameters are the service name, the course id as a string and the user id
        // from spin(this).
        Map<String, Object> map = MapTwoUtlis.Map();
        map.put("service", "select_course_details");
        map.put("courseId", courseId + "");
        map.put("userId", spin(this).getId());
        // Posted through the presenter. The body is parsed as CourseDetailBean and handled in
        // sucecess.
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, CourseDetailBean.class);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_down;
    }

    @Override
    public void error(String string) {

    }

}
