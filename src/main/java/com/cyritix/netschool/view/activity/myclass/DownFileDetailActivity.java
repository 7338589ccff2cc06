/*
 * Lists course handouts passed in through the intent and downloads a handout when its row is
 * clicked. On start it loads the stored course rows from the greenDAO session and requests the
 * course details for the first handout's course; the reply arrives in sucecess and is kept so a
 * course row can be built. A click starts downloading the content URL into the public Downloads
 * folder, with a progress dialog only when isShow is set, and opens the file when done. The same
 * click records the file, and when no course rows exist yet it also records the course.
 */
package com.cyritix.netschool.view.activity.myclass;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.widget.WheelView;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CourseDetailBean;
import com.cyritix.netschool.bean.DownFileBean;
import com.cyritix.netschool.bean.MyClassDiretoryBean;
import com.cyritix.netschool.bean.MyDownFileBean;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.utils.DownloadUtil;
import com.cyritix.netschool.utils.FileViewerUtils;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.myclass.DownFileDetailAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownFileDetailActivity extends BaseActivity {
    private ImageView mImBack;
    private TextView mTxTitle;
    private Toolbar mToo2;
    private RecyclerView mRc;
    /**
     * Handouts from the "list" intent extra; SelectDetailCourse reads only the first item's course
     * id.
     */
    private ArrayList<DownFileBean.ListBean.CourseHandoutsBean> list;
    /**
     * Id of the handout clicked last, overwritten on each click.
     */
    private int downFileId;
    private DownFileDetailAdapter downFileDetailAdapter;
    private DaoSession daoSession;
    /**
     * Loaded in initdata and reloaded after each click, so the isShow check on a click sees course
     * rows saved by earlier clicks but not by the current one.
     */
    private List<MyClassDiretoryBean> myClassDiretoryBeans;
    private MyClassDiretoryBean myClassDiretoryBean = new MyClassDiretoryBean();
    private CourseDetailBean courseDetailBean;
    public boolean isShow = false;
    /**
     * Reset to 0 on every click; it becomes 1 only when no course rows are stored, which selects
     * the branch that also saves the course.
     */
    int isTure = 0;

    @Override
    public int initlayout() {
        return R.layout.activity_down_file_detail;
    }

    @Override
    public void initview() {
        mImBack = findViewById(R.id.im_back);
        mToo2 = findViewById(R.id.too2);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2,0);
        setStatusBar();
        mTxTitle = findViewById(R.id.tx_title);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // The rows have to be loaded here because the click handler reads them to decide isShow.
        daoSession = MApplication.getmDaoSession();
        myClassDiretoryBeans = daoSession.loadAll(MyClassDiretoryBean.class);
        list = (ArrayList<DownFileBean.ListBean.CourseHandoutsBean>) getIntent().getSerializableExtra("list");

        String name = getIntent().getStringExtra("name");
        // Called after list is read so the request can carry the first handout's course id.
        SelectDetailCourse();
        if (name != null) {
            mTxTitle.setText(name);
        }
        if (list.size()>0){
             downFileDetailAdapter = new DownFileDetailAdapter(this, list);
            downFileDetailAdapter.setOnItem(new DownFileDetailAdapter.OnItem() {
                @Override
                public void data(int p) {
                    // isShow becomes true when the clicked item's course id matches any stored
                    // directory id. It decides whether the progress dialog appears.
                    for (int i = 0; i < myClassDiretoryBeans.size(); i++) {
                        for (int K = 0; K < list.size(); K++) {
                            if (String.valueOf(myClassDiretoryBeans.get(i).getId()).equals(String.valueOf(list.get(p).getCourseId()))){
                                isShow = true;
                            }
                        }
                    }

                    // Example: with no stored courses the first click leaves isShow false, so no
                    // dialog appears; if that click saves the course row, the reload below lets a
                    // second click on the same course show the dialog.
                    isTure = 0;
                    downFileId=list.get(p).getId();
                    // The download starts before any row is saved, so the records below are
                    // written whether or not the download succeeds.
                    showDownloadDialog(list.get(p).getContent(),p);
                    myClassDiretoryBeans =daoSession.loadAll(MyClassDiretoryBean.class);
                    if (myClassDiretoryBeans != null && myClassDiretoryBeans.size() > 0) {
                        MyDownFileBean myDownFileBean=new MyDownFileBean();
                        // The int id is turned into a long key through a string, e.g. 42 becomes
                        // 42L; insertOrReplace overwrites a row with the same key, so clicking the
                        // same file twice leaves one record.
                        myDownFileBean.setId(Long.parseLong(String.valueOf(list.get(p).getId())));
                        myDownFileBean.setName(list.get(p).getName());
                        myDownFileBean.setUrl(list.get(p).getContent());
                        myDownFileBean.setCourseId(list.get(p).getCourseId());

                        daoSession.insertOrReplace(myDownFileBean);
                    } else {
                    isTure++;

                    }

                    if (isTure >0){
                        // The course row needs courseDetailBean, which is filled only when the
                        // select_course_details response has arrived in sucecess(); without it
                        // only the file is recorded, and DownActivity adds the course row from it.
                        if (courseDetailBean != null) {
                        myClassDiretoryBean.setId(Long.parseLong(String.valueOf(list.get(p).getCourseId())));
                        myClassDiretoryBean.setExt_para_1(courseDetailBean.getCurriculum().getCourseName());
                        myClassDiretoryBean.setExt_para_3(courseDetailBean.getCurriculum().getCourseName());
                        myClassDiretoryBean.setError(courseDetailBean.getCurriculum().getExpireDate()+"");
                        daoSession.insertOrReplace(myClassDiretoryBean);
                        }
                        MyDownFileBean myDownFileBean=new MyDownFileBean();
                        myDownFileBean.setId(Long.parseLong(String.valueOf(list.get(p).getId())));
                        myDownFileBean.setName(list.get(p).getName());
                        myDownFileBean.setUrl(list.get(p).getContent());
                        myDownFileBean.setCourseId(list.get(p).getCourseId());
                        daoSession.insertOrReplace(myDownFileBean);
                    }
                }
            });
            mRc.setAdapter(downFileDetailAdapter);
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
    }

    @Override
    public void sucecess(Object o) {
        // Any CourseDetailBean reply is stored whatever its is_success value; until one arrives,
        // clicks save only the file row.
        if (o instanceof CourseDetailBean){
            courseDetailBean = (CourseDetailBean) o;
            if (courseDetailBean.getIs_success().equals("S")){

            }
        }
    }

    @Override
    public void error(String error) {

    }

    private ProgressDialog pd; // 进度条对话框
    /**
     * A new dialog is built on every call; the SD card check only logs or shows a notice and does
     * not stop the download.
     */
    WheelView wheelView;    protected void showDownloadDialog(String content,int p) {

        if (SDCardUtils.isSDCardEnableByEnvironment()) {

            String path = SDCardUtils.getSDCardPathByEnvironment();
            List<String> pathList = SDCardUtils.getMountedSDCardPath();  //获取内部卡、外部卡的路径
            Log.i("版本更新",path+"            "+pathList.get(0)+"           "+path.toString());
        } else {
            Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
        }

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); //设置进度条的形式为水平
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false); //点击外部无反应
        pd.setCancelable(false);//点击返回键和物理返回键无反应
        // Cancelable is off, but this listener dismisses the dialog on any key and consumes the
        // event, so a key press still closes it.
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() { //任意按键关闭对话框
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                pd.dismiss();
                return true;
            }
        });
        CacheDiskStaticUtils.getString("status");
        // isShow is used up here and reset after showing, so each dialog needs a fresh match in
        // the click handler.
        if (isShow){
            pd.show();
            isShow =false;
        }


        // The target is the shared public Downloads directory, not the app's private storage.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Log.i("下载路径", "showDownloadDialog: "+file.getPath());

        DownloadUtil.get().download(content, file.getPath(), new DownloadUtil.OnDownloadListener() {
            private String downFile;


            @Override
            public void onDownloadSuccess(File file) {
                pd.dismiss(); //关闭对话框
                // Opens the saved file, then refreshes the list so rows can reflect the finished
                // download.
                FileViewerUtils.viewFile4_4(DownFileDetailActivity.this, file.getPath());

                downFileDetailAdapter.notifyDataSetChanged();

            }


            @Override
            public void onDownloading(long progress, long total) {
                Log.d("download", "progress is:" + progress + "%");
                // The progress value is cast to int and passed on directly, and the dialog's
                // maximum is left at its default.
                pd.setProgress((int) progress);

            }

            @Override
            public void onDownloadFailed() {
                Log.e("download", "onDownloadFailed  下载失败");
                pd.dismiss(); //关闭对话框
            }
        });


    }
    /**
     * Posts the select_course_details service with the user id and, when list has items, the first
     * handout's course id; the reply comes back through sucecess.
     */
    public void SelectDetailCourse(){
        Map stringStringMap = MapTwoUtlis.Map();
        stringStringMap.put("service","select_course_details");
        if (list !=null && list.size()>0) {
            stringStringMap.put("courseId", list.get(0).getCourseId());
        }
        stringStringMap.put("userId",spin(this).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/",stringStringMap, CourseDetailBean.class);
    }
}
