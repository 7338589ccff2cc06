/*
 * Shows the user's collected tasks as a paged list in an XRecyclerView, asking the presenter for
 * ten rows per page and receiving the result in sucecess or error. Pull-to-refresh resets page to
 * 1, and load-more increments it while fewer rows than totalCount are held. sucecess either
 * replaces or extends the shared list according to page, then notifies TaskListAdapter1. error
 * steps page back so a failed page is asked for again.
 */
package com.cyritix.netschool.view.fragment.day;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.MyTaskCollctionBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.day.TaskListAdapter1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskColoctionFragment extends BaseFragment {


    private View view;

    private XRecyclerView mRc;
    private RelativeLayout rl_nodata;
    private int type;
    private TextView mTxNum;
    private int index;
    private int isHide;
    private int taskId;
    private int totalCount;
    private MediaPlayer mediaPlayer;
    private TaskListAdapter1 taskListAdapter;

    /**
     * One-based page number shared by the loading listener, the request builder and both
     * callbacks.
     */
    int page = 1;

    /**
     * Passed by reference to the adapter, which sees the changes sucecess makes once it calls
     * notifyDataSetChanged.
     */
    List<MyTaskCollctionBean.ListBean> list = new ArrayList<>();
    Bundle bundle;
    int id;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = View.inflate(getContext(), R.layout.fragment_tack_list, null);
        return view;
    }

    @Override
    public void initview() {
        type = getArguments().getInt("type", 0);

        mediaPlayer = new MediaPlayer();
        mTxNum = (TextView) view.findViewById(R.id.tx_num);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        mRc = (XRecyclerView) view.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
        isHide = getArguments().getInt("isHide", 0);
        index = getArguments().getInt("index", 0);
        taskId = getArguments().getInt("taskId", 0);
        if (isHide == 1) {
            mTxNum.setVisibility(View.GONE);
        }
        bundle = getArguments();
        if (bundle != null) {
            // A value of 0 here means SelectTaskList sends no "type" filter.
            id = bundle.getInt("id");

        }

    }

    @Override
    public void initdata() {

        // The first request is sent before the adapter exists; sucecess checks taskListAdapter for
        // null, so a response handled earlier only fills list.
        SelectTaskList(page);
        taskListAdapter = new TaskListAdapter1(getContext(), list, type, false);

        mRc.setAdapter(taskListAdapter);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);//设置刷新小球的样式
        mRc.setLoadingMoreProgressStyle(3);//设置加载更多小球的样式
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                SelectTaskList(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {

                // With totalCount 25 and pages of 10, pages 2 and 3 are requested; once list holds
                // 25 rows, a toast is shown and the spinner is stopped.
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
    public void onDestroyView() {
        // The player is released and nulled, so a second call skips it.
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();

        // Both spinners are ended for every response, whatever its type.
        mRc.loadMoreComplete();
        mRc.refreshComplete();
        if (object instanceof MyTaskCollctionBean) {
            MyTaskCollctionBean taskListBean = (MyTaskCollctionBean) object;
            totalCount = taskListBean.getTotalCount();
            // The count label is cleared and hidden on every collection response, whatever isHide
            // says.
            mTxNum.setText("");
            mTxNum.setVisibility(View.GONE);
            // Only "S" counts as success; any other value shows the no-data view. A successful
            // empty page changes nothing, so a refresh with no rows keeps the old ones.
            if (taskListBean.getIs_success().equals("S")) {
                if (taskListBean.getList().size() > 0) {
                    rl_nodata.setVisibility(View.GONE);
                    // Page 1 replaces the rows, and later pages are appended.
                    if (page == 1) {
                        list.clear();
                        list.addAll(taskListBean.getList());
                    } else {
                        list.addAll(taskListBean.getList());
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
        dismissProgress();
        // If loading page 3 fails, page falls back to 2, so the next load-more asks for page 3
        // again; page 1 never drops below 1.
        if (page > 1) {
            page--;
        }
        mRc.loadMoreComplete();
        mRc.refreshComplete();
    }

    /**
     * The parameter shadows the page field, and callers pass that field. limit and page are sent
     * as strings. uuid is added only when spin returns a login. type is added only for a non-zero
     * id.
     */
    public void SelectTaskList(int page) {


        HashMap map = MapUtlis.Map();
        map.put("service", "my_collect_list");
        map.put("limit", "10");
        if (spin(getActivity()) != null) {
            map.put("uuid", spin(getActivity()).getAppLoginIdentity());

        }
        map.put("page", page + "");
        if (id != 0) {
            map.put("type", id);

        }


        persenterimpl.posthttp("", map, MyTaskCollctionBean.class);


    }

}
