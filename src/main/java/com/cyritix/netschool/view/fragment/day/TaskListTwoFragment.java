/*
 * Shows a paged list of entries from the select_my_prescription gateway service and plays each
 * entry's audio content through a bound music service. initview reads the arguments, which set the
 * request filter and decide whether the count label is hidden. initdata binds the service,
 * requests page 1, and wires the adapter and the refresh and load-more callbacks. sucecess
 * replaces the shared list on page 1 and appends on later pages, while error rolls the page
 * counter back. EventBus integer codes switch the adapter's hide flag or stop the last-played row.
 */
package com.cyritix.netschool.view.fragment.day;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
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
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;
import com.cyritix.netschool.bean.TaskListBean;
import com.cyritix.netschool.myservice.Myservice;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.day.TaskListTwoAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListTwoFragment extends BaseFragment {


    private View view;
    private RelativeLayout rl_nodata;
    private XRecyclerView mRc;
    /**
     * Backing list handed to the adapter; sucecess clears it only for page 1 and otherwise
     * appends, and onLoadMore compares its size with totalCount.
     */
    List<PrescriptionEntitiesBean> list = new ArrayList<>();
    private TextView mTxNum;
    int end = -1;
    int start = -1;
    private TaskListTwoAdapter taskListAdapter;
    /**
     * Page of the most recent request, starting at 1; onLoadMore raises it and error lowers it
     * again, so a failed page is requested again.
     */
    int page = 1;
    /**
     * Total rows reported by the last response; load more stops asking once list holds this many.
     */
    private int totalCount;
    private int isHide;
    /**
     * Sent as the request's type parameter, unlike the type field, which only goes to the adapter.
     */
    private int index;
    private int schemeId;
    /**
     * Binder of the music service; it is null until onServiceConnected runs and again after
     * onDestroyView, and startMusic ignores taps while it is null.
     */
    private Myservice.Mymendth mymendth;
    private ServiceConnection serviceConnection;

    private MediaPlayer mediaPlayer;
    /**
     * Row most recently tapped for audio, kept so the 103 event can reset that row's play
     * indicator.
     */
    int endPosition = 0;


    private int type;


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = View.inflate(getContext(), R.layout.fragment_tack_list, null);
        return view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initview() {


        mediaPlayer = new MediaPlayer();
        mTxNum = view.findViewById(R.id.tx_num);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        mRc = view.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));


        // getArguments must be non-null here; each key falls back to 0 when absent.
        isHide = getArguments().getInt("isHide", 0);
        index = getArguments().getInt("index", 0);

        schemeId = getArguments().getInt("schemeId", 0);


        type = getArguments().getInt("type", 0);

        if (isHide == 1) {
            mTxNum.setVisibility(View.GONE);
        }
    }


    @Override
    public void initlinsenter() {


    }

    @Override
    public void initdata() {


        // Binding is asynchronous, so the list can appear before mymendth is set.
        initService();


        SelectTaskList(page);

        taskListAdapter = new TaskListTwoAdapter(getContext(), list, type, false);
        taskListAdapter.setOnItem(new TaskListTwoAdapter.OnItem() {
            // Toggles playback for a row. If the service already holds this row's path, it pauses
            // when play() is true and resumes otherwise. A different or absent path loads the
            // row's content and then starts it. After each branch the adapter is told which row
            // plays or stops.
            @Override
            public void startMusic(int position) {
                if (mymendth == null) {
                    return;
                }
                endPosition=position;
                //开始播放
                String path = mymendth.getPath();


                if (path != null) {


                    if (path.equals(list.get(position).getContent())) {

                        if (mymendth.play()) {
                            mymendth.puase1();

                            taskListAdapter.stop(position);

                        } else {

                            mymendth.start1();


                            taskListAdapter.startMusic(position);

                        }

                    } else {


                        // A different row was tapped, so the service is given this row's content
                        // before start1.
                        mymendth.initservice(list.get(position).getContent());
                        mymendth.start1();


                        taskListAdapter.startMusic(position);
                    }


                } else {

                    // No path is loaded yet, so this is handled the same way as a new row.
                    mymendth.initservice(list.get(position).getContent());
                    mymendth.start1();


                    taskListAdapter.startMusic(position);


                }


            }
        });


        mRc.setAdapter(taskListAdapter);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes sucecess replace the list instead of appending to it.
                page = 1;
                SelectTaskList(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalCount 25 and 20 rows loaded, page goes from 2 to 3 and is
                // requested. With 25 rows loaded, only the end toast shows and the footer spinner
                // closes.
                if (list.size() < totalCount) {
                    page = page + 1;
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
    public void sucecess(Object o) {


        dismissProgress();

        if (o instanceof TaskListBean) {
            //任务列表页面

            TaskListBean taskListBean = (TaskListBean) o;

            // This is set before the success check, so even a non-S response updates the count and
            // its label.
            totalCount = taskListBean.getTotalCount();

            mTxNum.setText(taskListBean.getTotalCount() + "个");


            // Loading indicators are closed on every response.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            // Only an is_success of S touches the list; other values leave the rows and the
            // no-data view as they were.
            if (taskListBean.getIs_success().equals("S")) {

                // An empty page shows the no-data view but keeps any rows already loaded.
                if (taskListBean.getPrescriptionEntities().size() > 0) {

                    rl_nodata.setVisibility(View.GONE);
                    if (page == 1) {
                        list.clear();
                        list.addAll(taskListBean.getPrescriptionEntities());
                    } else {
                        list.addAll(taskListBean.getPrescriptionEntities());
                    }
                    // Guarded because initdata creates the adapter only after sending the first
                    // request.
                    if (taskListAdapter != null) {
                        taskListAdapter.notifyDataSetChanged();
                    }
                } else {
                    rl_nodata.setVisibility(View.VISIBLE);
                }

            }


        }

    }

    @Override
    public void error(String msgError) {

        dismissProgress();
        mRc.loadMoreComplete();
        mRc.refreshComplete();
        // Undoes the increment from onLoadMore so the next load more retries the failed page; page
        // 1 is never lowered.
        if (page > 1) {
            page = page - 1;
        }

    }

    @Override
    public void onDestroyView() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Unbinds only if a connection exists and the fragment still has an activity, then drops
        // the binder so later taps do nothing.
        if (serviceConnection != null && getActivity() != null) {
            getActivity().unbindService(serviceConnection);
            serviceConnection = null;
            mymendth = null;
        }
        super.onDestroyView();
    }

    @Override
    public void persenter() {


    }



    /**
     * Receives every posted object on the main thread. Only Integer codes are acted on, and codes
     * other than the three below are ignored. taskListAdapter must already exist, which holds once
     * initdata has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {

        if (o instanceof Integer) {

            Integer code = (Integer) o;

            if (code == 120046) {

                taskListAdapter.IsHide(false);
            }

            if (code == 120045) {

                taskListAdapter.IsHide(true);
            }

            if (code == 103) {

                // endPosition is 0 if no row has been tapped yet.
                taskListAdapter.stop(endPosition);


            }
        }
    }


    //将Activity和服务绑定
    private void initService() {

        Intent intent = new Intent(getActivity(), Myservice.class);

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {


                // The cast requires the service's binder to be a Myservice.Mymendth.
                mymendth = (Myservice.Mymendth) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {


            }
        };


        // BIND_AUTO_CREATE creates the service if it is not running; the matching unbind is in
        // onDestroyView.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);


    }




    //任务列表页面
    public void SelectTaskList(int page) {

        // One progress dialog per request, closed in sucecess or error.
        showProgress(getContext());

        Map<String, Object> map = MapTwoUtlis.Map();
        map.put("service", "select_my_prescription");
        map.put("type", index);
        //方案id
        map.put("schemeId", schemeId);
        //第几页
        map.put("page", page);
        map.put("limit", 10);


        // The response is parsed as TaskListBean and delivered to sucecess.
        persenterimpl.posthttp("https://school-api.example/base/gateway/", map, TaskListBean.class);


    }


}
