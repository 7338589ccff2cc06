/*
 * Lists the download records stored in the greenDAO session and lets the user open a stored file
 * or select records and delete them. initdata loads every record into one list and hands it, with
 * the course id, to DownFileTwoAdapter; taps open the record's url, and checkbox toggles keep the
 * select-all box and the delete count in step. An Integer event of 123321 refills the same list in
 * place and resets selection according to the outside TextView mtx. persenter wires the select-all
 * box and delete button; it reads views found in initview, so it must run after initview. After a
 * delete, the records are reloaded and a new adapter replaces the old one.
 */
package com.cyritix.netschool.view.fragment.myclass;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.MyDownFileBean;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.FileViewerUtils;
import com.cyritix.netschool.view.adapter.myclass.DownFileTwoAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownFileFragment extends BaseFragment {

    private View view;
    private RecyclerView mRc;
    private int id;


    @Override
    public void error(String msg) {

    }
    CustomViewPager mvp;
    TextView mtx;

    /**
     * mtx is an outside label whose text decides how reEventBus resets edit mode; the no-argument
     * constructor leaves it null, which counts as not editing.
     */
    public DownFileFragment(TextView mtx) {
        this.mtx=mtx;
    }
    public DownFileFragment() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_class_diretory_down_two, null, false);
        return view;
    }

    @Override
    public void initview() {
        mRc = (RecyclerView) view.findViewById(R.id.rc);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRc.setLayoutManager(linearLayoutManager);

        // Needs arguments holding an int "id" and, in initdata, an int "CourseId".
        id = getArguments().getInt("id");
        mNodata = view.findViewById(R.id.nodata);
        mCk = (CheckBox) view.findViewById(R.id.ck);
        mTxXz = (TextView) view.findViewById(R.id.tx_xz);
        mRlTwo = (LinearLayout) view.findViewById(R.id.rl_two);
        mRlBotoom = (LinearLayout) view.findViewById(R.id.rl_botoom);
    }

    private DownFileTwoAdapter downFileAdapter;


    @Override
    public void initdata() {
        courseId = getArguments().getInt("CourseId");
        daoSession = MApplication.getmDaoSession();
        // The adapter gets this same list object, so reEventBus can refill it in place without a
        // new adapter.
        myDownFileBeans = daoSession.loadAll(MyDownFileBean.class);

         downFileAdapter = new DownFileTwoAdapter(getActivity(),myDownFileBeans,courseId );
         downFileAdapter.setOnItem(new DownFileTwoAdapter.OnItem() {

            @Override
            public void data(int id) {
                // The url here is the cache file path written by DataDownFragment; a record with a
                // null url does nothing when tapped.
                if (myDownFileBeans.get(id).getUrl() != null) {
                    downFileId = myDownFileBeans.get(id).getId();
                    content = myDownFileBeans.get(id).getUrl();


                    FileViewerUtils.viewFile4_4(getActivity(), myDownFileBeans.get(id).getUrl());

                    downFileAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void setData(int id,boolean ischeck) {

                // Stores the inverse of the flag passed in, then the select-all box mirrors
                // whether every item is checked and the label shows the selected count.
                downFileAdapter. setchildcks(id,!ischeck);

                boolean cks = downFileAdapter.getAllcks();

                mCk.setChecked(cks);
                mTxXz.setText("删除("+downFileAdapter.getSelectNum()+")");
            }
        });

        mRc.setAdapter(downFileAdapter);
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
            // Any other event, or an Integer with any other value, is ignored.
            if ((int) event == 123321) {
                List<MyDownFileBean> reloaded = daoSession.loadAll(MyDownFileBean.class);
                // clear and addAll keep the list object the adapter holds, so notifyDataSetChanged
                // shows the reloaded records.
                myDownFileBeans.clear();
                myDownFileBeans.addAll(reloaded);
                if (myDownFileBeans.size()>0){

                // With no label, or a label reading "管理", selection mode is closed: boxes hidden,
                // all cleared, bottom bar gone. Any other label text keeps the bottom bar and
                // boxes shown, with every check cleared.
                if (mtx == null || mtx.getText().equals("管理")){
                    mCk.setChecked(false);
                    mRlBotoom.setVisibility(View.GONE);
                    downFileAdapter.setAllcks(false);
                    downFileAdapter.heide(false);
                    downFileAdapter.notifyDataSetChanged();
                }else {
                    mRlBotoom.setVisibility(View.VISIBLE);
                    downFileAdapter.heide(true);
                    downFileAdapter.setAllcks(false);
                    downFileAdapter.notifyDataSetChanged();
                    mTxXz.setVisibility(View.VISIBLE);
                }
                }else {
                    // With no records left, a label reading "管理" keeps that text and any other
                    // text becomes "取消"; selection mode is then closed in the same way as above.
                    if (mtx != null && mtx.getText().equals("管理")){
                        mtx.setText("管理");
                    }else if (mtx != null) {
                        mtx.setText("取消");
                    }
                    mCk.setChecked(false);
                    mRlBotoom.setVisibility(View.GONE);
                    downFileAdapter.setAllcks(false);
                    downFileAdapter.heide(false);
                    downFileAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void sucecess(Object data) {

    }

    private long downFileId;
    private String content;
    private DaoSession daoSession;
    private RelativeLayout mNodata;
    private List<MyDownFileBean> myDownFileBeans;
    private LinearLayout mRlTwo;
    private LinearLayout mRlBotoom;
    private CheckBox mCk;
    private TextView mTxXz;
    private ProgressDialog pd;
    private int courseId;

    @Override
    public void persenter() {
        // Marks all and shows the boxes, then clears them again if the box is now unchecked, so a
        // click selects all or clears all. The label shows the count only while the box is
        // checked.
        mCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downFileAdapter.heide(true);
                downFileAdapter.setAllcks(true);
                downFileAdapter.notifyDataSetChanged();
                if (mCk.isChecked() != true){
                    downFileAdapter.setAllcks(false);

                }
                if (mCk.isChecked()){
                    mTxXz.setText("删除("+downFileAdapter.getSelectNum()+")");
                }else {
                    mTxXz.setText("删除");
                }

            }
        });
        // Does nothing while the adapter is null; with nothing selected it only shows a toast.
        mRlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downFileAdapter != null) {

                    if (downFileAdapter.getSelectNum() > 0) {

                        // Each selected record is deleted from the database by entity before the
                        // list is reloaded below.
                        final List<MyDownFileBean> list = downFileAdapter.DeleteEntity();

                        for (int i = 0; i < list.size(); i++) {

                            daoSession.delete(list.get(i));
                        }

                        ToastUtils.showShort("删除成功");
                        // Returns the screen to its non-editing state: label reset, delete text
                        // reset and the bottom bar hidden.
                        if (mtx != null) {
                            mtx.setText("管理");
                        }
                        mTxXz.setText("删除");
                        mRlBotoom.setVisibility(View.GONE);
                        // This local list shadows the field, so the new click handlers index the
                        // same list the rebuilt adapter shows. The field refers to the same list,
                        // so a later reload refills it in place.
                        final List<MyDownFileBean> myDownFileBeans = DownFileFragment.this.myDownFileBeans = daoSession.loadAll(MyDownFileBean.class);
                        // A new adapter is built on the reloaded list with the same course id, and
                        // its handlers match the ones set in initdata except that the tap handler
                        // no longer sets content.
                        downFileAdapter = new DownFileTwoAdapter(getActivity(),myDownFileBeans, courseId);
                        downFileAdapter.setOnItem(new DownFileTwoAdapter.OnItem() {
                            @Override
                            public void data(int id) {
                                if (myDownFileBeans.get(id).getUrl() != null) {
                                    downFileId = myDownFileBeans.get(id).getId();


                                    FileViewerUtils.viewFile4_4(getActivity(), myDownFileBeans.get(id).getUrl());

                                    downFileAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void setData(int id,boolean ischeck) {

                                downFileAdapter. setchildcks(id,!ischeck);

                                boolean cks = downFileAdapter.getAllcks();

                                mCk.setChecked(cks);
                                mTxXz.setText("删除("+downFileAdapter.getSelectNum()+")");
                            }
                        });

                        mRc.setAdapter(downFileAdapter);

                    } else {
                        Toast.makeText(getActivity(), "请选择", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });
    }

}
