/*
 * Lists downloaded course videos kept in the local greenDAO database in two switchable lists. rc
 * uses DownClassDirectorySuccessAdapter over ListBean rows, and rc_two uses
 * DownDirectoryTimeSuccessAdapter over ChapterListBean rows. Setup copies the encrypt assets and
 * starts PrivateService from them, and it configures the shared AliyunDownloadManager. The
 * manager's database load then fills Global.mDownloadMediaLists and builds rc's adapter. The
 * handlers and the EventBus subscriber share the header label mtx, the select-all box ck and the
 * bottom bar, reading mtx's text to choose whether checkboxes show. Deleting removes the selected
 * chapter rows and any downloaded media whose title equals a selected course name.
 */
package com.cyritix.netschool.view.fragment.myclass;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.util.Common;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.aliyun.private_service.PrivateService;
import com.aliyun.svideo.common.utils.FileUtils;
import com.aliyun.vodplayerview.activity.AliyunPlayerDownloadListActivity;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.aliyun.vodplayerview.global.Global;
import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.bean.ClassDiretoryBean;
import com.cyritix.netschool.bean.ClassDiretoryTimeBean;
import com.cyritix.netschool.bean.ListBean;
import com.cyritix.netschool.bean.MyClassDiretoryBean;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.view.activity.myclass.DownClassActivity;
import com.cyritix.netschool.view.adapter.myclass.DownClassDirectorySuccessAdapter;
import com.cyritix.netschool.view.adapter.myclass.DownDirectoryTimeSuccessAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BaseFragment's hooks; persenter is empty, so responses reach sucecess and error
 * without a presenter set up here.
 */
public class DownClassSuccessFragment extends BaseFragment {
    /**
     * Delete label, showing "删除" when idle or "删除(n)" with n taken from the visible adapter's
     * getSelectNum().
     */
    private TextView mTxXz;
    TextView mtx;
    /**
     * Select-all box; after every item toggle it is set from the adapter's getAllcks().
     */
    private CheckBox ck;
    private Button mBt;
    private RecyclerView mRc, mRctwo;
    /**
     * mRlTwo opens the delete confirmation; mRlBotoom is the bottom bar that the handlers hide or
     * show by mode.
     */
    private LinearLayout mRlBotoom, mRlTwo;
    /**
     * Null until the download manager's database load calls back in initDataBase.
     */
    private DownClassDirectorySuccessAdapter classDirectoryAdapter;
    /**
     * Null until tx_rq is first clicked, then rebuilt on every tx_rq click.
     */
    private DownDirectoryTimeSuccessAdapter classDirectoryTimeAdapter;
    private RelativeLayout mNodata;
    /**
     * Both read from the fragment arguments in initview; CourseId is handed to both adapters.
     */
    private int CourseId, id;
    private RadioButton mTxKc, mTxRq;
    private RadioGroup mRlTitle;
    private MyClassDiretoryBean myClassDiretoryBean;
    private ClassDiretoryBean classDiretoryBean;
    boolean boo1;
    CustomViewPager mvp;
    /**
     * Loaded in initdata and reloaded by the tab handlers; its size gates deletion and select-all.
     */
    private List<ChapterListBean> chapterListBeans;
    /**
     * The rows behind classDirectoryAdapter, reloaded before each delete and on each 123321 event.
     */
    private List<ListBean> listBeans;
    private DaoSession daoSession;
    private View view;
    private AliyunDownloadManager mAliyunDownloadManager;
    /**
     * Aliases Global.mDownloadMediaLists once the database load succeeds, and stays null before
     * that.
     */
    private List<AliyunDownloadMediaInfo> mDownloadMediaLists;
    private DownClassActivity downClassActivity;
    private Common commenUtils;
    /**
     * Read only by the tx_rq handler, where 1 makes it reset classDirectoryAdapter's checkboxes.
     */
    int status = 1;
    String idlist = "";
    String myvid;
    int one;
    int two;

    /**
     * mtx is the header label whose text, "管理" or "取消", decides manage mode in the handlers below.
     * A fragment the system re-creates through the no-arg constructor looks it up in its host in
     * initview.
     */
    public DownClassSuccessFragment(TextView textView) {
        mtx = textView;
    }

    public DownClassSuccessFragment() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the container's layout params are not applied; view is
        // kept for the lookups in initview.
        view = inflater.inflate(R.layout.fragment_class_diretory_two, null, false);
        return view;
    }


    @Override
    public void initview() {
        // The copy starts first, and its callback initialises PrivateService once the encrypt
        // files are on storage.
        copyAssets();
        mTxKc = (RadioButton) view.findViewById(R.id.tx_kc);
        mTxXz = (TextView) view.findViewById(R.id.tx_xz);
        mTxRq = (RadioButton) view.findViewById(R.id.tx_rq);
        ck = (CheckBox) view.findViewById(R.id.ck);
        mRlTitle = (RadioGroup) view.findViewById(R.id.rl_title);
        mRc = (RecyclerView) view.findViewById(R.id.rc);
        mRlTwo = (LinearLayout) view.findViewById(R.id.rl_two);
        mRctwo = (RecyclerView) view.findViewById(R.id.rc_two);
        mRc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRctwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment must be created with an arguments Bundle; a missing "id" or "CourseId" key
        // reads as 0.
        id = getArguments().getInt("id");
        CourseId = getArguments().getInt("CourseId");
        // Without the constructor argument, the host activity's layout must contain tx_downinf1,
        // or later mtx calls fail.
        if (mtx == null) {
            mtx = getActivity().findViewById(R.id.tx_downinf1);
        }
        mNodata = (RelativeLayout) view.findViewById(R.id.nodata);
        mRlBotoom = (LinearLayout) view.findViewById(R.id.rl_botoom);
        mBt = (Button) view.findViewById(R.id.bt);
        downClassActivity = new DownClassActivity();
        // initDownloadInfo must run before initDataBase, because the load callback calls addAll on
        // Global.mDownloadMediaLists, which has to be non-null.
        initDownloadInfo();
        initDataBase();//初始化数据库
        initDownloadManager();
    }

    @Override
    public void initdata() {

        // Loads every ListBean and ChapterListBean row from the application-wide session.
        daoSession = MApplication.getmDaoSession();
        listBeans = daoSession.loadAll(ListBean.class);
        chapterListBeans = daoSession.loadAll(ChapterListBean.class);
        if (chapterListBeans != null) {
            // Clears each chapter's state on the loaded objects only; no update call follows, so
            // nothing is written back here.
            for (int i = 0; i < chapterListBeans.size(); i++) {
                chapterListBeans.get(i).setState(null);
            }
        }


        /**
         * 阿里云
         */
        if (Global.mDownloadMediaLists == null) {
            // Guarantees a list exists for the addAll in initDataBase's callback.
            Global.mDownloadMediaLists = new ArrayList<>();
        }

    }

    /**
     * 页面开始重新铺页面
     */
    @Override
    public void onStart() {
        super.onStart();

        // The adapters exist only after the load callback or a tx_rq click, so each start checks
        // for null before redrawing and calling clear().
        if (classDirectoryAdapter != null) {
            classDirectoryAdapter.notifyDataSetChanged();
            classDirectoryAdapter.clear();
        }

        if (classDirectoryTimeAdapter != null) {
            classDirectoryTimeAdapter.notifyDataSetChanged();
            classDirectoryAdapter.clear();
        }
    }

    @Override
    public void initlinsenter() {
        // Opens a full-screen confirmation; the early return checks only classDirectoryAdapter's
        // selection count, so with nothing selected there it shows a toast and no popup.
        mRlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listBeans = daoSession.loadAll(ListBean.class);

                if (classDirectoryAdapter.getSelectNum() <= 0) {
                    ToastUtils.showShort("没有可删除的内容");
                    return;
                }
                // MATCH_PARENT in both directions lets the regz backdrop cover the screen, so a
                // tap anywhere outside the buttons can dismiss it.
                final View vv = LayoutInflater.from(MApplication.getContexta()).inflate(R.layout.dhpopwindow, null);
                final PopupWindow popWindow3 = new PopupWindow(vv, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                //设置输入法模式
                popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popWindow3.setContentView(vv);
                // Focusable so the popup takes key events, such as back, while it is shown.
                popWindow3.setFocusable(true);
                final TextView title = vv.findViewById(R.id.title);
                final TextView content = vv.findViewById(R.id.content);
                //显示popupWindow
                popWindow3.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                title.setText("提示");
                content.setText("是否立即删除当前缓存任务？");
                Button quxiao, xz;
                RelativeLayout layout = vv.findViewById(R.id.regz);
                xz = (Button) vv.findViewById(R.id.btnxz);
                quxiao = (Button) vv.findViewById(R.id.btnqx);
                xz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two adapter branches run one after the other, each deleting its own
                        // selection; with no chapter rows loaded, neither branch deletes anything.
                        if (classDirectoryAdapter != null && chapterListBeans.size() > 0) {
                            if (classDirectoryAdapter.getSelectNum() > 0) {
                                List<ChapterListBean> selectNum = classDirectoryAdapter.DownEntity();
                                if (selectNum.size() > 0) {
                                    for (int i = 0; i < selectNum.size(); i++) {
                                        // Database rows go first, then files: every media entry is
                                        // compared with every selected course name. For example,
                                        // titles [A, B] with selected names [B] delete only entry
                                        // 1.
                                        daoSession.delete(selectNum.get(i));
                                    }
                                    for (int i = 0; i < mDownloadMediaLists.size(); i++) {
                                        for (int j = 0; j < selectNum.size(); j++) {
                                            if (mDownloadMediaLists.get(i).getTitle().equals(selectNum.get(j).getCourseName())) {
                                                mAliyunDownloadManager.deleteFile(Global.mDownloadMediaLists.get(i));
                                            }
                                        }
                                    }
                                    ToastUtils.showShort("删除成功");
                                    // Leaves manage mode: label back to "删除", bar hidden, header
                                    // to "管理", then a redraw and clear().
                                    mTxXz.setText("删除");
                                    mRlBotoom.setVisibility(View.GONE);
                                    mtx.setText("管理");
                                    classDirectoryAdapter.notifyDataSetChanged();
                                    classDirectoryAdapter.clear();
                                } else {
                                    ToastUtils.showShort("请选择您要删除的视频");
                                }
                            } else {
                                ToastUtils.showShort("请选择您要删除的视频");
                            }

                        }

                        if (classDirectoryTimeAdapter != null && chapterListBeans.size() > 0) {

                            if (classDirectoryTimeAdapter.getSelectNum() > 0) {
                                List<ChapterListBean> DownEntity = classDirectoryTimeAdapter.DownEntity();


                                if (DownEntity.size() > 0) {

                                    // Same two-step delete as above, for the rows selected in the
                                    // time list.
                                    for (int i = 0; i < DownEntity.size(); i++) {
                                        daoSession.delete(DownEntity.get(i));
                                    }
                                    for (int i = 0; i < mDownloadMediaLists.size(); i++) {
                                        for (int j = 0; j < DownEntity.size(); j++) {
                                            if (mDownloadMediaLists.get(i).getTitle().equals(DownEntity.get(j).getCourseName())) {
                                                mAliyunDownloadManager.deleteFile(Global.mDownloadMediaLists.get(i));

                                            }
                                        }
                                    }

                                    ToastUtils.showShort("删除成功");
                                    mRlBotoom.setVisibility(View.GONE);
                                    mtx.setText("管理");
                                } else {
                                    ToastUtils.showShort("请选择您要删除的视频");
                                }


                            } else {
                                ToastUtils.showShort("请选择");
                            }


                            // Reloads the chapter rows so that later size checks see the deletion.
                            chapterListBeans = daoSession.loadAll(ChapterListBean.class);
                            classDirectoryTimeAdapter.notifyDataSetChanged();
                            classDirectoryTimeAdapter.clear();
                        }

                        // With select-all on, the bar is hidden and the label reset even if only
                        // the time branch ran.
                        if (ck.isChecked()) {
                            mRlBotoom.setVisibility(View.GONE);
                            mTxXz.setText("删除");
                        }
                        // Dismissed only after both branches finish; the cancel button and the
                        // backdrop dismiss without deleting.
                        popWindow3.dismiss();
                    }
                });
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }
        });
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select() only logs the first stored MyClassDiretoryBean id.
                select();
            }

        });
        mTxKc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the course list and leaves manage mode: ck unchecked, header "管理",
                // checkboxes hidden and unchecked.
                chapterListBeans = daoSession.loadAll(ChapterListBean.class);
                mTxRq.setChecked(false);
                mTxKc.setChecked(true);
                if (mTxKc.isChecked()) {
                    // The chosen tab gets the tx_yuan_xz background and highlight colour; the
                    // other gets the plain background and dark text.
                    mTxKc.setBackgroundResource(R.drawable.tx_yuan_xz);
                    mTxKc.setTextColor(Color.parseColor("#FC8703"));
                    mTxRq.setBackgroundResource(R.drawable.tx_yuan);
                    mTxRq.setTextColor(Color.parseColor("#333333"));
                }
                ck.setChecked(false);
                mtx.setText("管理");
                mRlBotoom.setVisibility(View.GONE);
                classDirectoryAdapter.notifyDataSetChanged();
                classDirectoryAdapter.setAllcks(false);
                classDirectoryAdapter.heide(false);
                mRc.setVisibility(View.VISIBLE);
                mRctwo.setVisibility(View.GONE);

            }
        });
        mTxRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterListBeans = daoSession.loadAll(ChapterListBean.class);
                // Header "管理" means not managing, so checkboxes are hidden and cleared; any other
                // text shows them with every item checked.
                if (mtx.getText().equals("管理")) {
                    if (status == 1) {
                        classDirectoryAdapter.setAllcks(false);
                        classDirectoryAdapter.heide(false);
                    }
                    if (classDirectoryTimeAdapter != null) {
                        classDirectoryTimeAdapter.setAllcks(false);
                        classDirectoryAdapter.heide(false);
                    }
                } else {
                    classDirectoryAdapter.setAllcks(true);
                    classDirectoryAdapter.heide(true);
                    if (classDirectoryTimeAdapter != null) {
                        classDirectoryTimeAdapter.setAllcks(true);
                        classDirectoryAdapter.heide(true);
                    }
                }

                mTxKc.setChecked(false);
                mRlBotoom.setVisibility(View.GONE);

                if (mTxRq.isChecked()) {
                    mTxRq.setBackgroundResource(R.drawable.tx_yuan_xz);
                    mTxRq.setTextColor(Color.parseColor("#FC8703"));
                    mTxKc.setBackgroundResource(R.drawable.tx_yuan);
                    mTxKc.setTextColor(Color.parseColor("#333333"));
                }
                // A fresh adapter is built from a new load on every click, so earlier selections
                // in the time list are dropped. The two calls after it re-apply the mode: header
                // "取消" gives manage true, so checkboxes are shown and all checked.
                List<ChapterListBean> chapterLisx = daoSession.loadAll(ChapterListBean.class);
                classDirectoryTimeAdapter = new DownDirectoryTimeSuccessAdapter(getContext(), chapterLisx, CourseId);
                boolean manage = !mtx.getText().equals("管理");
                classDirectoryTimeAdapter.heide(manage);
                classDirectoryTimeAdapter.setAllcks(manage);
                classDirectoryTimeAdapter.setOnItem(new DownDirectoryTimeSuccessAdapter.OnItem() {
                    @Override
                    public void data(int id) {

                    }

                    @Override
                    public void start(int i) {
                        // A non-empty ExtPara9 is played as a local video; otherwise the download
                        // list screen opens with request code 1. chapterLisx is the list this
                        // adapter was built from, so i indexes the same rows it shows.
                        if (chapterLisx.get(i).getExtPara9() != null && !chapterLisx.get(i).getExtPara9().equals("")) {
                            AliyunPlayerSkinActivity.startAliyunPlayerSkinActivityWithLocalVideo(getActivity(), chapterLisx.get(i).getExtPara9());
                        } else {
                            Intent intent = new Intent(getActivity(), AliyunPlayerDownloadListActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }


                    @Override
                    public void setData(int id, boolean ischeck) {
                        // Sets the item to the opposite of ischeck, then syncs ck and the count.
                        // For example, 2 of 3 checked leaves ck unchecked and shows "删除(2)".
                        classDirectoryTimeAdapter.setchildcks(id, !ischeck);
                        boolean allcks = classDirectoryTimeAdapter.getAllcks();
                        ck.setChecked(allcks);
                        int selectNum = classDirectoryTimeAdapter.getSelectNum();
                        mTxXz.setText("删除(" + classDirectoryTimeAdapter.getSelectNum() + ")");
                    }
                });
                mRctwo.setAdapter(classDirectoryTimeAdapter);
                mRc.setVisibility(View.GONE);
                mRctwo.setVisibility(View.VISIBLE);
            }
        });
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click on the select-all box first forces the header to "管理".
                mtx.setText("管理");
                if (classDirectoryAdapter != null) {
                    if (chapterListBeans.size() > 0) {
                        // Shows and checks everything, redraws and clears; if the click unchecked
                        // the box, everything is then deselected. A checked box shows
                        // getSelectNum() in the label.
                        classDirectoryAdapter.heide(true);
                        classDirectoryAdapter.setAllcks(true);
                        classDirectoryAdapter.notifyDataSetChanged();
                        classDirectoryAdapter.clear();
                        if (!ck.isChecked()) {
                            classDirectoryAdapter.setAllcks(false);
                        }
                        if (ck.isChecked()) {
                            mTxXz.setText("删除(" + classDirectoryAdapter.getSelectNum() + ")");
                        } else {
                            mTxXz.setText("删除");
                        }


                    } else {
                        // No chapter rows: the click is reverted, and the label stays plain.
                        ToastUtils.showShort("暂无数据");
                        ck.setChecked(false);
                        mTxXz.setText("删除");
                    }

                }

                if (classDirectoryTimeAdapter != null) {
                    // Same sequence for the time list, except that an empty list leaves ck as
                    // clicked.
                    classDirectoryTimeAdapter.heide(true);
                    classDirectoryTimeAdapter.setAllcks(true);
                    classDirectoryTimeAdapter.notifyDataSetChanged();


                    if (chapterListBeans.size() > 0) {
                        if (!ck.isChecked()) {
                            classDirectoryTimeAdapter.setAllcks(false);
                        }
                        if (ck.isChecked()) {
                            mTxXz.setText("删除(" + classDirectoryTimeAdapter.getSelectNum() + ")");
                        } else {
                            mTxXz.setText("删除");
                        }
                    } else {
                        ToastUtils.showShort("暂无数据");
                    }
                }
            }
        });


    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Only responses whose is_success is "S" change the view; "S".equals also tolerates a null
        // flag. An empty list shows the no-data view and hides the bar.
        if (data instanceof ClassDiretoryBean) {
            classDiretoryBean = (ClassDiretoryBean) data;
            if ("S".equals(classDiretoryBean.getIs_success())) {
                if (classDiretoryBean.getList().size() > 0) {
                    myClassDiretoryBean = new MyClassDiretoryBean();
                    mNodata.setVisibility(View.GONE);
                } else {
                    mNodata.setVisibility(View.VISIBLE);
                    mRlBotoom.setVisibility(View.GONE);
                }
            }
        }
        if (data instanceof ClassDiretoryTimeBean) {
            // Same handling for the time-ordered response.
            ClassDiretoryTimeBean classDiretoryTimeBean = (ClassDiretoryTimeBean) data;
            if ("S".equals(classDiretoryTimeBean.getIs_success())) {
                if (classDiretoryTimeBean.getList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                } else {
                    mNodata.setVisibility(View.VISIBLE);
                    mRlBotoom.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void error(String error) {

    }

    public void select() {
        // Logs the first row's id, and logs nothing when the table is empty.
        List<MyClassDiretoryBean> list = daoSession.loadAll(MyClassDiretoryBean.class);
        if (!list.isEmpty()) {
            Log.i("数据库", "select: " + list.get(0).getId());
        }
    }


    /**
     * Delivered on the main thread because it touches views; any Object arrives here, but only the
     * Integer 123321 acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object data) {
        if (data instanceof Integer) {
            if ((int) data == 123321) {
                // Reloads listBeans; this path assumes classDirectoryAdapter already exists.
                listBeans = daoSession.loadAll(ListBean.class);
                if (listBeans.size() <= 0) {
                    // With no rows left, a "管理" header stays "管理" and any other text becomes "取消";
                    // checkboxes are then hidden and cleared on rc's adapter.
                    if (mtx.getText().equals("管理")) {
                        mtx.setText("管理");

                    } else {
                        mtx.setText("取消");
                    }
                    ck.setChecked(false);
                    mRlBotoom.setVisibility(View.GONE);
                    classDirectoryAdapter.setAllcks(false);
                    classDirectoryAdapter.heide(false);
                } else {
                    // Rows remain: not managing hides the bar and checkboxes on both lists, while
                    // managing shows the bar and checkboxes with nothing checked.
                    if (mtx.getText().equals("管理")) {
                        ck.setChecked(false);
                        mRlBotoom.setVisibility(View.GONE);
                        classDirectoryAdapter.setAllcks(false);
                        classDirectoryAdapter.heide(false);
                        classDirectoryAdapter.notifyDataSetChanged();

                        if (classDirectoryTimeAdapter != null) {
                            classDirectoryTimeAdapter.setAllcks(false);
                            classDirectoryTimeAdapter.heide(false);
                            classDirectoryTimeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mRlBotoom.setVisibility(View.VISIBLE);
                        classDirectoryAdapter.heide(true);
                        classDirectoryAdapter.setAllcks(false);
                        classDirectoryAdapter.notifyDataSetChanged();
                        if (classDirectoryTimeAdapter != null) {
                            classDirectoryTimeAdapter.heide(true);
                            classDirectoryTimeAdapter.setAllcks(false);
                            classDirectoryTimeAdapter.notifyDataSetChanged();
                        }

                    }

                }


            }
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 阿里云
     */
    private void initDataBase() {
        // The load delivers the saved download records asynchronously through the listener, which
        // is why rc's adapter is created inside onLoadSuccess.
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());

        mAliyunDownloadManager.findDatasByDb1(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfos) {

                // Appends the loaded records to the shared list, then aliases it, so deletions
                // index the same entries.
                Global.mDownloadMediaLists.addAll(aliyunDownloadMediaInfos);
                mDownloadMediaLists = Global.mDownloadMediaLists;
                // Uses listBeans as it stands when the callback fires, with CourseId for the
                // items.
                classDirectoryAdapter = new DownClassDirectorySuccessAdapter(getContext(), listBeans, CourseId);
                classDirectoryAdapter.heide(false);
                classDirectoryAdapter.setOnItem(new DownClassDirectorySuccessAdapter.OnItem() {
                    @Override
                    public void data(int id) {

                    }

                    @Override
                    public void start(int key, int i) {

                        // Position i is looked up in chapterListBeans; a non-empty ExtPara9 plays
                        // locally, and otherwise the download list opens with request code 1.
                        if (chapterListBeans.get(i).getExtPara9() != null && !chapterListBeans.get(i).getExtPara9().equals("")) {
                            AliyunPlayerSkinActivity.startAliyunPlayerSkinActivityWithLocalVideo(getActivity(), chapterListBeans.get(i).getExtPara9());
                        } else {
                            Intent intent = new Intent(getActivity(), AliyunPlayerDownloadListActivity.class);
                            startActivityForResult(intent, 1);
                        }

                    }

                    @Override
                    public void setData(int id, boolean ischeck) {
                        // Same toggle-and-sync as the time list: the item flips, ck follows
                        // getAllcks(), and the label shows the count.
                        classDirectoryAdapter.setchildcks(id, !ischeck);
                        boolean allcks = classDirectoryAdapter.getAllcks();
                        ck.setChecked(allcks);
                        int selectNum = classDirectoryAdapter.getSelectNum();
                        mTxXz.setText("删除(" + classDirectoryAdapter.getSelectNum() + ")");

                    }
                });
                // rc is the first list shown, with rc_two hidden until tx_rq is clicked.
                mRc.setAdapter(classDirectoryAdapter);
                mRc.setVisibility(View.VISIBLE);
                mRctwo.setVisibility(View.GONE);

            }
        });
    }

    private void initDownloadManager() {
        // Replaces the shared list with a new empty one and opens the download database before
        // configuring the manager singleton.
        Global.mDownloadMediaLists = new ArrayList<>();
        DatabaseManager.getInstance().createDataBase(getContext());
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());
        // Downloads go under the app directory from FileUtils joined with DOWNLOAD_DIR_PATH.
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getActivity().getApplicationContext()) + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
        DownloaderConfig downloaderConfig = new DownloaderConfig();
        // Connect timeout in seconds (3) and network timeout in milliseconds (5000), as the field
        // names state.
        downloaderConfig.mConnectTimeoutS = 3;
        downloaderConfig.mNetworkTimeoutMs = 5000;
        mAliyunDownloadManager.setDownloaderConfig(downloaderConfig);

    }

    private void initDownloadInfo() {
        // Same reset, database setup and download directory as initDownloadManager, without the
        // timeouts.
        Global.mDownloadMediaLists = new ArrayList<>();
        DatabaseManager.getInstance().createDataBase(getContext());
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());
        mAliyunDownloadManager.setDownloadDir(FileUtils.getDir(getActivity().getApplicationContext()) + GlobalPlayerConfig.DOWNLOAD_DIR_PATH);
    }

    private void copyAssets() {
        // The asset folder "encrypt" is copied under the app directory plus ENCRYPT_DIR_PATH. The
        // key file path is made by plain concatenation, so that constant has to end with a
        // separator.
        final String encryptPath = FileUtils.getDir(getActivity()) + GlobalPlayerConfig.ENCRYPT_DIR_PATH;


        commenUtils = Common.getInstance(getActivity()).copyAssetsToSD("encrypt", encryptPath);
        commenUtils.setFileOperateCallback(new Common.FileOperateCallback() {
            @Override
            public void onSuccess() {
                // On success, PrivateService reads encryptedApp.dat from the copied folder.
                Log.e("TAG", "onSuccess: encryptedApp");
                //解析密钥文件
                PrivateService.initService(getActivity(), encryptPath + "encryptedApp.dat");

            }

            @Override
            public void onFailed(String error) {
                // On failure, PrivateService is not initialised, and the error text is shown in a
                // toast.
                Log.e("TAG", "error: encryptedApp");
                Toast.makeText(getActivity(), "encrypt copy error : " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
