/*
 * Lists every Aria download task, whatever its state, in a RecyclerView through DownloadAdapter,
 * and keeps the rows current as Aria reports changes. initview finds the views and asks for
 * storage permission when write access is missing. initdata registers the fragment with Aria,
 * copies the full task list into mData once, and shows the empty view when there are none. The
 * single-task and group callbacks, reached through the two listener proxies, hand each task's
 * entity to the adapter. State changes go to updateState and running progress goes to setProgress.
 */
package com.cyritix.netschool.view.fragment;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.ALog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.utils.download.DownloadAdapter;

import java.util.ArrayList;
import java.util.List;

public class CacheFragment extends BaseFragment {
    RecyclerView mList;
    /**
     * Read and write storage permissions, requested together when write access is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {//手机存储权限
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private List<AbsEntity> mData = new ArrayList<>();
    private DownloadAdapter mAdapter;
    View view;
    private String TAG = "Maiactivity";
    RelativeLayout rewsj;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.donwlaodfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        rewsj = (RelativeLayout) view.findViewById(R.id.rewsj);
        mList = (RecyclerView) view.findViewById(R.id.list);
        int permission = ActivityCompat.checkSelfPermission(getActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Only the write permission is checked, but both are requested, with request code 1.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //进入到这里代表没有权限
            //如果 requestCode>=0，则该请求码会在onRequestPermissionsResult() 回调结果里返回。
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, 1);
        }
        setStatusBar();
    }

    @Override
    public void initdata() {
        //注册到Aria
        Aria.download(this).register();
        //获取所有的任务, 无论任务状态如何
        List<AbsEntity> list = Aria.download(this).getTotalTaskList();
        // A null or empty list leaves mData empty, so the empty view is shown below.
        if (list != null && !list.isEmpty()) {
            for (AbsEntity entity : list) {
                ALog.d(TAG, "state = " + entity.getState());
            }
            mData.addAll(list);
        }
        // mData is filled only here; the callbacks below never add rows, they only pass entities
        // to the adapter.
        mAdapter = new DownloadAdapter(getActivity(), mData);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(mAdapter);
        // rewsj is the empty-state view, visible only when no tasks existed when the list loaded.
        if (mData.size() > 0) {
            rewsj.setVisibility(View.GONE);
        } else {
            rewsj.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Each state callback passes the task's entity to updateState; some also log the task name and
     * state under TAG.
     */
    void onPre(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Log.d(TAG, task.getTaskName() + ", " + task.getState());
    }


    void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    void taskStart(DownloadTask task) {
        Log.d(TAG, task.getTaskName() + ", " + task.getState());
        mAdapter.updateState(task.getEntity());
    }

    void taskResume(DownloadTask task) {
        Log.d(TAG, task.getTaskName() + ", " + task.getState());
        mAdapter.updateState(task.getEntity());
    }

    void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    /**
     * This is the only single-task callback that checks both the task and its entity for null
     * before updating.
     */
    void taskFail(DownloadTask task) {
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Progress while running goes to setProgress, not updateState.
     */
    void taskRunning(DownloadTask task) {
        mAdapter.setProgress(task.getEntity());
    }

    //-----group相关---

    void onGroupPre(DownloadGroupTask task) {
        mAdapter.updateState(task.getEntity());
    }

    void groupTaskStart(DownloadGroupTask task) {
        mAdapter.updateState(task.getEntity());
    }

    void groupTaskWait(DownloadGroupTask task) {
        ALog.d(TAG, String.format("group【%s】wait---", task.getTaskName()));

        mAdapter.updateState(task.getEntity());
    }

    void groupTaskResume(DownloadGroupTask task) {

        mAdapter.updateState(task.getEntity());
    }

    void groupTaskStop(DownloadGroupTask task) {
        ALog.d(TAG, String.format("group【%s】stop", task.getTaskName()));
        mAdapter.updateState(task.getEntity());
    }

    void groupTaskCancel(DownloadGroupTask task) {
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Group failure checks only the task for null before logging and updating.
     */
    void groupTaskFail(DownloadGroupTask task) {
        if (task != null) {
            ALog.d(TAG, String.format("group【%s】fail", task.getTaskName()));
            mAdapter.updateState(task.getEntity());
        }
    }

    void groupTaskComplete(DownloadGroupTask task) {
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Running group progress also goes to setProgress, and each progress event is logged.
     */
    void groupTaskRunning(DownloadGroupTask task) {
        ALog.d(TAG, String.format("group【%s】running", task.getTaskName()));
        mAdapter.setProgress(task.getEntity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object obj) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void initlinsenter() {

    }
}
