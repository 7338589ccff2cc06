/*
 * Shows one course's chapters in two tabs, one ordered by course structure and one by time. The
 * user picks entries, and each picked entry's data and name go to an OnItem callback that starts
 * its download. The pick is also recorded in the greenDAO session and in a comma-joined id string
 * in the disk cache. initview binds the views, reads the course id and prepares the Aliyun
 * download manager and its stored records; initdata then posts the chapter-list and course-detail
 * requests, and sucecess routes each response by its class into a fresh adapter or the stored
 * course details. Download clicks read the adapter named by the checked tab, and EventBus events
 * and loaded download records update stored chapter rows by matching chapter course names to
 * download titles.
 */
package com.cyritix.netschool.view.fragment.myclass;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.FileUtils;
import com.aliyun.vodplayerview.activity.AliyunPlayerDownloadListActivity;
import com.aliyun.vodplayerview.activity.DeleteBean;
import com.aliyun.vodplayerview.activity.ListSizeBean;
import com.aliyun.vodplayerview.global.Global;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.bean.ClassDiretoryBean;
import com.cyritix.netschool.bean.ClassDiretoryTimeBean;
import com.cyritix.netschool.bean.CourseDetailBean;
import com.cyritix.netschool.bean.ListBean;
import com.cyritix.netschool.bean.MyClassDiretoryBean;
import com.cyritix.netschool.bean.MyClassDiretoryTimeBean;
import com.cyritix.netschool.bean.TimeListBean;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.activity.myclass.DownClassActivity;
import com.cyritix.netschool.view.adapter.myclass.DownClassDirectoryAdapter;
import com.cyritix.netschool.view.adapter.myclass.DownClassDirectoryTimeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownClassFragment
        extends BaseFragment {
    /**
     * Read only by the status-label tap. While false, which is the field's default, a tap opens
     * the download list; while true it clears the course selection instead.
     */
    boolean boo1;
    private View view;
    private RadioButton mTxKc;
    private TextView mTxXz;
    private RadioButton mTxRq;
    private TextView mTxQx;
    private RadioGroup mRlTitle;
    private RecyclerView mRc;
    private CheckBox selectAllCheckBox;
    private LinearLayout mRlTwo;
    private RecyclerView mRctwo;
    private ClassDiretoryBean classDiretoryBean;
    private DownClassDirectoryAdapter classDirectoryAdapter;
    private CourseDetailBean courseDetailBean;
    /**
     * Last selected count copied from an adapter at a download click; the click also saves the
     * count through a local of the same name.
     */
    private int selectNum;
    private DownClassActivity downClassActivity;
    private DownClassDirectoryTimeAdapter classDirectoryTimeAdapter;
    /**
     * Course id read from the arguments in initview. It is sent with every request and saved as
     * the row key of the course record and as ExtPara4 of each saved entry.
     */
    private int id;
    private RelativeLayout mNodata;
    private LinearLayout mRlBotoom;
    private Button mBt;
    /**
     * Course records saved at a download click, one per tab. Each is created together with its
     * adapter in sucecess, so it is non-null whenever the matching adapter is.
     */
    private MyClassDiretoryTimeBean myClassDiretoryTimeBean;
    private MyClassDiretoryBean myClassDiretoryBean;
    private DaoSession daoSession;
    CustomViewPager mvp;
    /**
     * Backing lists handed to the adapters; each response clears and refills the same list before
     * a new adapter wraps it.
     */
    List<ClassDiretoryTimeBean.ListBean> listBeans = new ArrayList<>();
    List<ClassDiretoryBean.ListBean> list = new ArrayList<>();
    private List<Integer> indexList = new ArrayList<>();
    TextView downloadStatusText;
    /* 下载 */
    private AliyunDownloadManager mAliyunDownloadManager;
    /**
     * Points at Global.mDownloadMediaLists once the stored download records load.
     */
    private List<AliyunDownloadMediaInfo> mDownloadMediaLists;

    /**
     * The host's status label. A fragment the system re-creates through the no-arg constructor
     * takes the label and the download from its host in initview.
     */
    public DownClassFragment(TextView downloadStatusText){
        this.downloadStatusText = downloadStatusText;
    }
    public DownClassFragment() {
    }
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_class_diretory_two,null,false);
        return view;
    }

    @Override
    public void initview() {
        mTxKc = view.findViewById(R.id.tx_kc);
        mTxXz = view.findViewById(R.id.tx_xz);
        mTxRq = view.findViewById(R.id.tx_rq);
        mTxQx = view.findViewById(R.id.tx_qx);
        selectAllCheckBox = view.findViewById(R.id.ck);
        mRlTitle = view.findViewById(R.id.rl_title);
        mRc = view.findViewById(R.id.rc);
        mRlTwo = view.findViewById(R.id.rl_two);
        mRctwo = view.findViewById(R.id.rc_two);
        // mRc holds the course-ordered entries and mRctwo the time-ordered ones; only one of them
        // is shown at a time.
        LinearLayoutManager classDirectoryLayout = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRc.setLayoutManager(classDirectoryLayout);
        LinearLayoutManager classDirectoryLayouttwo = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRctwo.setLayoutManager(classDirectoryLayouttwo);
        // The fragment needs an arguments bundle here; a bundle without an "id" key gives 0.
        id = getArguments().getInt("id");
        // A null label means the no-arg constructor made this fragment. The host must then be a
        // DownClassActivity, since the cast throws otherwise, and its download method becomes the
        // callback that starts each download.
        if (downloadStatusText == null) {
            downloadStatusText = getActivity().findViewById(R.id.tx_downinf1);
            onItem = ((DownClassActivity) getActivity())::download;
        }
        mNodata = view.findViewById(R.id.nodata);
        mRlBotoom = view.findViewById(R.id.rl_botoom);
        mBt = view.findViewById(R.id.bt);
        downClassActivity = new DownClassActivity();
        daoSession = MApplication.getmDaoSession();
        // initDownloadInfo and initDownloadManager each assign a new empty
        // Global.mDownloadMediaLists, with initDataBase between them. Records its load callback
        // adds therefore land in whichever list that field holds when the callback runs.
        initDownloadInfo();
        initDataBase();
        initDownloadManager();
    }

    @Override
    public void initdata() {
        // Starts with the course-ordered tab; the second request brings the course details whose
        // name and expire date a download click saves.
        SelectDetail();
        SelectDetailCourse();
    }



    @Override
    public void onStart() {
        // Redraws both lists, where built, each time the fragment starts again, such as on return
        // from the download list opened by the status label.
        super.onStart();
        if (classDirectoryAdapter!=null){
            classDirectoryAdapter.notifyDataSetChanged();
        }
        if (classDirectoryTimeAdapter!=null){
            classDirectoryTimeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initlinsenter() {
        // The download action for the tab in view. It hands each selected entry to onItem and
        // appends the entries' ids to the cached DownClassId string. It then stores the course
        // record, the selected entries and their chapters through insertOrReplace and clears the
        // selection. With nothing selected it only redraws the list and resets the box and label.
        mRlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mTxRq.isChecked()&&classDirectoryAdapter!=null){
                    if (classDirectoryAdapter.getSelectNum()>0){
                        selectNum = classDirectoryAdapter.getSelectNum();
                        List<String> stringList = classDirectoryAdapter.down();
                        List<String> stringList1 = classDirectoryAdapter.downname();
                        // down and downname are read as parallel lists: entry j of each makes one
                        // callback, so downname must be at least as long as down.
                        for (int j = 0; j < stringList.size(); j++) {
                            onItem.click(stringList.get(j),stringList1.get(j));
                        }
                        List<Long> stringListId = classDirectoryAdapter.downId();
                        // Each id rereads and rewrites the cache. Example: a stored "12" and new
                        // ids 15 and 16 give "12,15" and then "12,15,16"; a missing or empty value
                        // starts the string at the first id alone.
                        for (int j = 0; j < stringListId.size(); j++) {
                            String downClassId = CacheDiskUtils.getInstance().getString("DownClassId");
                            if (downClassId!=null&&!downClassId.equals("")){
                                CacheDiskUtils.getInstance().put("DownClassId",downClassId+","+stringListId.get(j));
                            }else {
                                CacheDiskUtils.getInstance().put("DownClassId",stringListId.get(j)+"");
                            }
                        }
                        // The course id is the row key, so a later click for the same course
                        // replaces this record rather than adding one, and ext_para_2 then holds
                        // only the latest click's count.
                        myClassDiretoryBean.setId(Long.parseLong(String.valueOf(id)));
                        if (courseDetailBean!=null&&courseDetailBean.getCurriculum()!=null){
                            myClassDiretoryBean.setExt_para_1(courseDetailBean.getCurriculum().getCourseName());
                        }
                        int selectNum=classDirectoryAdapter.getSelectNum();
                        myClassDiretoryBean.setExt_para_2(selectNum+"");
                        // ExtPara4 ties each saved entry to the course id; insertOrReplace keeps
                        // one row per entry key when an entry is saved again.
                        List<ListBean> stringList2 = classDirectoryAdapter.downList();
                        for (int j = 0; j < stringList2.size(); j++) {
                            stringList2.get(j).setExtPara4(id+"");
                            daoSession.insertOrReplace(stringList2.get(j));
                        }
                        List<ChapterListBean> chapterList = classDirectoryAdapter.downChapterList();
                        for (int j = 0; j < chapterList.size(); j++) {
                            // ExtPara5 "1" marks a chapter as picked for download; initDataBase
                            // later sets it to "2" for chapters whose name matches a stored
                            // download title.
                            chapterList.get(j).setExtPara5("1");
                            daoSession.insertOrReplace(chapterList.get(j));
                        }
                        // Without loaded course details, the name and expire date keep whatever
                        // this record already held.
                        if (courseDetailBean!=null&&courseDetailBean.getCurriculum()!=null){
                            myClassDiretoryBean.setError(courseDetailBean.getCurriculum().getExpireDate()+"");
                        }
                        daoSession.insertOrReplace(myClassDiretoryBean);
                        ToastUtils.showShort("开始下载");
                        downloadStatusText.setText("正在下载");
                        // Unchecks every entry once the selection has been handed off and stored.
                        classDirectoryAdapter.setAllcks(false);
                    }
                    classDirectoryAdapter.notifyDataSetChanged();
                }
                // The course-adapter branch above runs only while mTxRq is unchecked. This branch
                // runs only while mTxRq is checked, so one click saves from the shown tab only.
                if (mTxRq.isChecked()){
                    if (classDirectoryTimeAdapter!=null){
                        // Same steps as the course branch, applied to the time adapter, its
                        // TimeListBean chapters and the time-tab course record.
                        if (classDirectoryTimeAdapter.getSelectNum()>0){
                            selectNum = classDirectoryTimeAdapter.getSelectNum();
                            List<String> stringList = classDirectoryTimeAdapter.down();
                            List<String> stringList1 = classDirectoryTimeAdapter.downname();
                            for (int j = 0; j < stringList.size(); j++) {
                                onItem.click(stringList.get(j),stringList1.get(j));
                            }
                            List<Long> stringListId =classDirectoryTimeAdapter.downId();
                            for (int j = 0; j < stringListId.size(); j++) {
                                String downClassId = CacheDiskUtils.getInstance().getString("DownClassId");
                                if (downClassId!=null&&!downClassId.equals("")){
                                    CacheDiskUtils.getInstance().put("DownClassId",downClassId+","+stringListId.get(j));
                                }else {
                                    CacheDiskUtils.getInstance().put("DownClassId",stringListId.get(j)+"");
                                }
                            }
                            myClassDiretoryTimeBean.setId(Long.parseLong(String.valueOf(id)));
                            if (courseDetailBean!=null&&courseDetailBean.getCurriculum()!=null){
                                myClassDiretoryTimeBean.setExt_para_1(courseDetailBean.getCurriculum().getCourseName());
                            }
                            int selectNum=classDirectoryTimeAdapter.getSelectNum();
                            myClassDiretoryTimeBean.setExt_para_2(selectNum+"");
                            List<ListBean> stringList2 = classDirectoryTimeAdapter.downList();
                            for (int j = 0; j < stringList2.size(); j++) {
                                stringList2.get(j).setExtPara4(id+"");
                                daoSession.insertOrReplace(stringList2.get(j));
                            }
                            List<TimeListBean> chapterList = classDirectoryTimeAdapter.downChapterList();
                            for (int j = 0; j < chapterList.size(); j++) {
                                chapterList.get(j).setExtPara5("1");
                                daoSession.insertOrReplace(chapterList.get(j));
                            }
                            if (courseDetailBean!=null&&courseDetailBean.getCurriculum()!=null){
                                myClassDiretoryTimeBean.setError(courseDetailBean.getCurriculum().getExpireDate()+"");
                            }
                            daoSession.insertOrReplace(myClassDiretoryTimeBean);
                            ToastUtils.showShort("开始下载");
                            downloadStatusText.setText("正在下载");
                            classDirectoryTimeAdapter.setAllcks(false);
                        }
                        classDirectoryTimeAdapter.notifyDataSetChanged();
                    }
                }
                // Runs after either branch, even when nothing was selected, so the label drops any
                // count it showed.
                selectAllCheckBox.setChecked(false);
                mTxXz.setText("下载");
            }
        });
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the id of the first stored course record, if any, and changes nothing.
                select();
            }
        });
        mTxKc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checked states are set by hand because the download click reads mTxRq to
                // choose its adapter. The course list then reloads, and its response shows mRc and
                // hides mRctwo.
                mTxRq.setChecked(false);
                mTxKc.setChecked(true);
                SelectDetail();
                mTxKc.setBackgroundResource(R.drawable.tx_yuan_xz);
                mTxKc.setTextColor(Color.parseColor("#FC8703"));
                mTxRq.setBackgroundResource(R.drawable.tx_yuan);
                mTxRq.setTextColor(Color.parseColor("#333333"));
            }
        });
        mTxRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the course tab: the time list reloads on every tap, and its response
                // shows mRctwo.
                mTxRq.setChecked(true);
                mTxKc.setChecked(false);
                SelectTimeDetail();
                mTxRq.setBackgroundResource(R.drawable.tx_yuan_xz);
                mTxRq.setTextColor(Color.parseColor("#FC8703"));
                mTxKc.setBackgroundResource(R.drawable.tx_yuan);
                mTxKc.setTextColor(Color.parseColor("#333333"));
            }
        });
        mTxXz.setText("正在下载");
        mTxXz.setText("下载");
        downloadStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil reports as too quick are ignored.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (boo1){
                    classDirectoryAdapter.setAllcks(false);
                    selectAllCheckBox.setChecked(false);
                }else {
                    // Opens the player module's download list with request code 1.
                    mTxXz.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(getActivity(), AliyunPlayerDownloadListActivity.class);
                    startActivityForResult(intent,1);
                }

                if (classDirectoryAdapter!=null){
                    classDirectoryAdapter.notifyDataSetChanged();
                }
                if (classDirectoryTimeAdapter!=null){
                    classDirectoryTimeAdapter.notifyDataSetChanged();
                }
            }
        });
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the box state to each adapter that exists. When both exist, the label
                // ends with the time adapter's count because that adapter runs second: with 5
                // course entries and 3 time entries, ticking the box leaves the label at 下载(3).
                if (classDirectoryAdapter != null) {
                    classDirectoryAdapter.notifyDataSetChanged();
                    if (!selectAllCheckBox.isChecked()) {
                        classDirectoryAdapter.setAllcks(false);
                    } else {
                        classDirectoryAdapter.setAllcks(true);
                    }
                    if (selectAllCheckBox.isChecked()){
                        mTxXz.setText("下载("+classDirectoryAdapter.getSelectNum()+")");
                    }else {
                        mTxXz.setText("下载");
                    }
                }
                if (classDirectoryTimeAdapter!=null){
                    classDirectoryTimeAdapter.notifyDataSetChanged();
                    if (!selectAllCheckBox.isChecked()) {
                        classDirectoryTimeAdapter.setAllcks(false);
                    } else {
                        classDirectoryTimeAdapter.setAllcks(true);
                    }
                    if (selectAllCheckBox.isChecked()){
                        mTxXz.setText("下载("+classDirectoryTimeAdapter.getSelectNum()+")");
                    }else {
                        mTxXz.setText("下载");
                    }
                }
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        // Every response first ends the progress indicator. Responses are told apart only by
        // class, so each request's response class picks its branch below.
        dismissProgress();
        if (data instanceof ClassDiretoryBean){
            classDiretoryBean = (ClassDiretoryBean) data;
            // An is_success other than "S", including null, leaves the views as they were.
            if ("S".equals(classDiretoryBean.getIs_success())) {
                if (classDiretoryBean.getList().size()>0){
                    // Each non-empty response replaces the previous adapter and course record with
                    // new ones.
                    myClassDiretoryBean = new MyClassDiretoryBean();
                    mNodata.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(classDiretoryBean.getList());
                    classDirectoryAdapter = new DownClassDirectoryAdapter(getContext(), list);
                    classDirectoryAdapter.setOnItem(new DownClassDirectoryAdapter.OnItem() {
                        @Override
                        public void setData(int data, boolean checkBox) {
                            classDirectoryAdapter.setchildcks(data, !checkBox);
                            boolean allcks = classDirectoryAdapter.getAllcks();
                            selectAllCheckBox.setChecked(allcks);
                            classDirectoryAdapter.getSelectNum();
                            mTxXz.setText("下载("+classDirectoryAdapter.getSelectNum()+")");
                        }

                        @Override
                        public void data(int index) {
                        }
                    });
                    mRc.setAdapter(classDirectoryAdapter);
                    mRc.setVisibility(View.VISIBLE);
                    // The course response hides the time list, so only the course entries are
                    // visible.
                    mRctwo.setVisibility(View.GONE);
                    mRlBotoom.setVisibility(View.VISIBLE);
                }else {
                    // An empty list shows the no-data view and hides both lists and the bottom
                    // bar. A non-empty response shows the bar again.
                    mNodata.setVisibility(View.VISIBLE);
                    mRlBotoom.setVisibility(View.GONE);
                    mRc.setVisibility(View.GONE);
                    mRctwo.setVisibility(View.GONE);
                }
            }

        }
        // Same handling for the time-ordered response, feeding listBeans, mRctwo and the time
        // course record.
        if (data instanceof ClassDiretoryTimeBean){
            ClassDiretoryTimeBean classDiretoryTimeBean = (ClassDiretoryTimeBean) data;
            if ("S".equals(classDiretoryTimeBean.getIs_success())) {
                if (classDiretoryTimeBean.getList().size()>0){
                    mNodata.setVisibility(View.GONE);
                    myClassDiretoryTimeBean = new MyClassDiretoryTimeBean();
                    listBeans.clear();
                    listBeans.addAll(classDiretoryTimeBean.getList());
                    classDirectoryTimeAdapter= new DownClassDirectoryTimeAdapter(getContext(),listBeans);
                    classDirectoryTimeAdapter.setOnItem(new DownClassDirectoryTimeAdapter.OnItem() {
                        @Override
                        public void setData(int data, boolean checkBox) {
                            classDirectoryTimeAdapter.setchildcks(data, !checkBox);
                            boolean allcks = classDirectoryTimeAdapter.getAllcks();
                            selectAllCheckBox.setChecked(allcks);
                            classDirectoryTimeAdapter.getSelectNum();
                            mTxXz.setText("下载("+classDirectoryTimeAdapter.getSelectNum()+")");
                        }

                        @Override
                        public void data(int index) {
                        }

                        @Override
                        public void delete(int index) {
                            // Sets the entry's status to "3" in the backing list only; nothing is
                            // redrawn or stored here.
                            listBeans.get(index).setStatus("3");
                        }
                    });
                    mRctwo.setAdapter(classDirectoryTimeAdapter);
                    mRc.setVisibility(View.GONE);
                    mRctwo.setVisibility(View.VISIBLE);
                    mRlBotoom.setVisibility(View.VISIBLE);
                }else {
                    mNodata.setVisibility(View.VISIBLE);
                    mRlBotoom.setVisibility(View.GONE);
                    mRc.setVisibility(View.GONE);
                    mRctwo.setVisibility(View.GONE);
                }
            }

        }
        if (data instanceof  CourseDetailBean){
            // Kept whatever its success flag; a later download click reads its course name and
            // expire date.
            courseDetailBean = (CourseDetailBean) data;
            courseDetailBean.getIs_success().equals("S");
        }
    }

    @Override
    public void error(String unpackproblem) {
        // Ends the progress and shows the message; the lists and their visibility stay unchanged.
        dismissProgress();
        ToastUtils.showShort(unpackproblem);
    }

    @Override
    public void persenter() {

    }
    /**
     * Posts the course-ordered chapter request with a progress indicator; the response reaches
     * sucecess as a ClassDiretoryBean. The user id comes from spin on the host activity.
     */
    public void SelectDetail() {
        showProgress(getContext());
        Map<String,Object> map = MapTwoUtlis.Map();
        map.put("service","select_course_chapter_list");
        map.put("courseId", id);
        map.put("type",1);
        map.put("userId",spin(getActivity()).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/",map,ClassDiretoryBean.class);
    }
    /**
     * Only the service name and the response class differ from SelectDetail.
     */
    public void SelectTimeDetail(){
        showProgress(getContext());
        Map<String,Object> map = MapTwoUtlis.Map();
        map.put("service","select_time_chapter_list");
        map.put("courseId", id);
        map.put("type",1);
        map.put("userId",spin(getActivity()).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/",map,ClassDiretoryTimeBean.class);
    }
    /**
     * Fetches course details without a progress indicator; its response only updates
     * courseDetailBean.
     */
    public void SelectDetailCourse() {
        Map<String,Object> map = MapTwoUtlis.Map();
        map.put("service","select_course_details");
        map.put("courseId", id);
        map.put("type",1);
        map.put("userId",spin(getActivity()).getId());
        persenterimpl.posthttp("https://gateway.example/base/gateway/",map,CourseDetailBean.class);
    }

    public void select(){
        // loadAll reads every stored course record only to log the first one.
        List<MyClassDiretoryBean>  stringList2 = daoSession.loadAll(MyClassDiretoryBean.class);
        if (!stringList2.isEmpty()) {
            Log.i("数据库", "select: "+stringList2.get(0).getId());
        }
    }
    /**
     * Callback that starts one download: data is the entry's value from the adapter's down list,
     * and nameClick is its name from downname.
     */
    public interface OnItem{
        void click(String data,String nameClick);
    }
    /**
     * Must be set before a download click, either through setOnItem or, for a fragment made by the
     * no-arg constructor, from the host in initview.
     */
    OnItem onItem;

    public OnItem getOnItem() {
        return onItem;
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }
    /**
     * Delivered on the main thread because it updates views and adapters. Events are told apart by
     * class, and an event matching no branch is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        // A ListSizeBean of any size sets the downloading text on the host label.
        if (object instanceof ListSizeBean){
            if (((ListSizeBean) object).getSize()==0){
                downloadStatusText.setText("正在下载");
            }
            downloadStatusText.setText("正在下载");
        }
        // Deletes every stored chapter whose course name equals the deleted item's name, redrawing
        // both lists as it goes.
        if(object instanceof DeleteBean){
            DeleteBean name= (DeleteBean) object;
            List<ChapterListBean> stringList2 = daoSession.loadAll(ChapterListBean.class);
            for(int j=0 ;j<stringList2.size(); j++){
                if (stringList2.get(j).getCourseName().equals(name.getName())){
                    daoSession.delete(stringList2.get(j));
                }
                if (classDirectoryAdapter!=null){
                    classDirectoryAdapter.notifyDataSetChanged();
                }
                if (classDirectoryTimeAdapter!=null){
                    classDirectoryTimeAdapter.notifyDataSetChanged();
                }
            }
        }
        // Drops the record from the shared list. It then sets ExtPara9 to "2" on every stored
        // chapter whose course name equals the record's title, replacing any save path
        // initDataBase wrote there.
        if(object instanceof AliyunDownloadMediaInfo){
            AliyunDownloadMediaInfo name= (AliyunDownloadMediaInfo) object;
            Global.mDownloadMediaLists.remove(name);
            List<ChapterListBean> stringList2 = daoSession.loadAll(ChapterListBean.class);
            if (name!=null){
                for(int j=0 ;j<stringList2.size(); j++){
                    if (stringList2.get(j).getCourseName().equals(name.getTitle())){
                        ChapterListBean chapterListBean = stringList2.get(j);
                        chapterListBean.setExtPara9("2");
                        daoSession.update(chapterListBean);
                    }
                }
                if (classDirectoryAdapter!=null){
                    classDirectoryAdapter.notifyDataSetChanged();
                }
                if (classDirectoryTimeAdapter!=null){
                    classDirectoryTimeAdapter.notifyDataSetChanged();
                }
            }
            if (classDirectoryAdapter!=null){
                classDirectoryAdapter.notifyDataSetChanged();
            }
            if (classDirectoryTimeAdapter!=null){
                classDirectoryTimeAdapter.notifyDataSetChanged();
            }
        }
    }
    String myvid;
    private void initDataBase() {
        // Loads the download records kept by the player database and links them to the stored
        // chapters.
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());
        // 读取本地数据库中的下载记录
        mAliyunDownloadManager.findDatasByDb1(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> datas) {
                // Each record is matched to chapter rows by its title against their course name. A
                // match gets the record's save path in ExtPara9 and "2" in ExtPara5; for example,
                // a chapter named "Lesson 1" and a record titled "Lesson 1" update that chapter
                // row.
                Global.mDownloadMediaLists.addAll(datas);
                mDownloadMediaLists = Global.mDownloadMediaLists;
                List<ChapterListBean> stringList2 = daoSession.loadAll(ChapterListBean.class);
                if (stringList2!=null&&stringList2.size()>0){
                    for (int i = 0; i <stringList2.size(); i++) {
                        for (int j = 0; j < mDownloadMediaLists.size(); j++) {
                            if(stringList2.get(i).getCourseName().equals(mDownloadMediaLists.get(j).getTitle())){
                                stringList2.get(i).setExtPara9(mDownloadMediaLists.get(j).getSavePath());
                                ChapterListBean chapterListBean = stringList2.get(i);
                                chapterListBean.setExtPara5("2");
                                daoSession.update(chapterListBean); //更新数据
                            }
                        }
                    }
                    // The lists redraw only when at least one chapter row is stored.
                    if (classDirectoryAdapter!=null){
                        classDirectoryAdapter.notifyDataSetChanged();
                    }
                    if (classDirectoryTimeAdapter!=null){
                        classDirectoryTimeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    private void initDownloadManager() {
        // Replaces the shared list again, creates the player database and sets the same download
        // folder as initDownloadInfo, then adds the connection and network timeouts.
        Global.mDownloadMediaLists = new ArrayList<>();
        //新建数据库
        DatabaseManager.getInstance().createDataBase(getActivity());
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getActivity().getApplicationContext())
                + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
        DownloaderConfig downloaderConfig = new DownloaderConfig();
        downloaderConfig.mConnectTimeoutS = 3; // 连接超时(秒)
        downloaderConfig.mNetworkTimeoutMs = 5 * 1000; // 网络超时(毫秒)
        mAliyunDownloadManager.setDownloaderConfig(downloaderConfig);
    }
    /**
     * 初始化下载信息
     */
    private void initDownloadInfo() {
        // Runs before initDataBase in initview, so the database and download folder are set up
        // before the stored records are read.
        Global.mDownloadMediaLists = new ArrayList<>();
        //新建数据库
        DatabaseManager.getInstance().createDataBase(getActivity());

        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getActivity().getApplicationContext())
                + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
    }
}
