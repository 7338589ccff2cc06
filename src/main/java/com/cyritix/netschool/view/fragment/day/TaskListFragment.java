/*
 * Lists today's prescription tasks in an XRecyclerView, ten per page, using the "index" and
 * "taskId" arguments as the type and cartId of each request. SelectTaskList shows a progress
 * dialog and posts the request. sucecess or error dismisses it and ends the refresh and load-more
 * spinners. On a successful TaskListBean, page 1 replaces the shared list and later pages extend
 * it, and the adapter is notified. The total count drives both the count label and the load-more
 * guard.
 */
package com.cyritix.netschool.view.fragment.day;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;
import com.cyritix.netschool.bean.TaskListBean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.day.TaskListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskListFragment extends BaseFragment {


    private View view;

    private XRecyclerView mRc;
    private RelativeLayout rl_nodata;
    private int type;
    private TextView mTxNum;
    private int index;
    private int isHide;
    private int taskId;
    private int totalCount;
    private TaskListAdapter taskListAdapter;

    int page = 1;

    /**
     * The adapter holds this same list, so changes show after notifyDataSetChanged.
     */
    List<PrescriptionEntitiesBean> list = new ArrayList<>();
    private MediaPlayer mediaPlayer;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = View.inflate(getContext(), R.layout.fragment_tack_list, null);
        return view;
    }

    @Override
    public void initview() {
        type = getArguments().getInt("type", 0);

        // Created with the view and released in onDestroyView.
        mediaPlayer = new MediaPlayer();
        mTxNum = (TextView) view.findViewById(R.id.tx_num);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        mRc = (XRecyclerView) view.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
        isHide = getArguments().getInt("isHide", 0);
        index = getArguments().getInt("index", 0);
        taskId = getArguments().getInt("taskId", 0);
        LogUtils.v("是否隐藏=" + isHide);
        LogUtils.v("下表=" + index);
        LogUtils.v("TaskId=" + taskId);
        // Hides the label only at start; sucecess still sets its text without touching its
        // visibility.
        if (isHide == 1) {
            mTxNum.setVisibility(View.GONE);
        }

    }

    @Override
    public void initdata() {
        SelectTaskList(page);
        taskListAdapter = new TaskListAdapter(getContext(), list, type, false);

        mRc.setAdapter(taskListAdapter);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                SelectTaskList(page);

                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {

                // Load-more asks for another page only while list.size() is below totalCount;
                // otherwise it shows a toast and stops the spinner.
                if (list.size() < totalCount) {
                    ++page;
                    SelectTaskList(page);
                    System.out.println("===page加==" + page);
                } else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }
            }
        });

    }

    @Override
    public void persenter() {
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        if (object instanceof TaskListBean) {
            TaskListBean taskListBean = (TaskListBean) object;
            // A total of 23 shows "23个" and lets load-more continue until 23 rows are held.
            totalCount = taskListBean.getTotalCount();
            mTxNum.setText(totalCount+"个");
            // Spinners are ended here only for a TaskListBean; error ends them for failures.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            // Only "S" counts as success; other values show the no-data view. A successful empty
            // page leaves the list and views unchanged.
            if (taskListBean.getIs_success().equals("S")) {
                if (taskListBean.getPrescriptionEntities().size() > 0) {
                    rl_nodata.setVisibility(View.GONE);
                    if (page == 1) {
                        list.clear();
                        list.addAll(taskListBean.getPrescriptionEntities());
                    } else {
                        list.addAll(taskListBean.getPrescriptionEntities());
                    }
                    if (taskListAdapter != null) {
                        taskListAdapter.notifyDataSetChanged();
                    }

                }
            } else {
                rl_nodata.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void error(String error) {
        // Ends the progress dialog and both spinners so the list can be pulled or scrolled again.
        dismissProgress();
        mRc.loadMoreComplete();
        mRc.refreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Unlike TaskColoctionFragment, page, limit and the ids go into the map as numbers. Each call
     * opens a progress dialog that sucecess or error dismisses.
     */
    public void SelectTaskList(int page) {

        showProgress(getContext());

        Map map = MapTwoUtlis.Map();
        map.put("service", "select_my_today_prescription");
        map.put("type", index);
        map.put("cartId", taskId);
        map.put("page", page);
        map.put("limit", 10);


        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, TaskListBean.class);

    }

}
