/*
 * Lists live lessons from the "query_live_lesson" service page by page and routes a tapped lesson
 * by its state, price and the result of spin. Requests go out through getData with the page field
 * and the "id" argument as class filter, and the LiveClassBean reply fills the list that
 * AllLiveAdapter shows. The page field is shared by refresh, load-more, sucecess and error, and
 * sucecess decides from it whether to replace or append. A failure message is shown as a toast and
 * a failed load-more is rolled back by one page.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.LiveClassBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.CourseDetailsActivity;
import com.cyritix.netschool.view.activity.Live.PlayLiveActivity;
import com.cyritix.netschool.view.activity.Live.SubscribeActivity;
import com.cyritix.netschool.view.adapter.AllLiveAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播
 */
public class Live2Fragment extends BaseFragment {
    XRecyclerView recycelview;
    RelativeLayout rewsj;
    View view;
    AllLiveAdapter ma;
    /**
     * Current page; refresh sets it to 1, load-more adds one and error takes one back.
     */
    int page = 1;
    /**
     * Same list object the adapter displays; sucecess fills it in place.
     */
    ArrayList<LiveClassBean.ChaptersListBean> list = new ArrayList<>();
    /**
     * Class id read from the arguments, 0 when none was given.
     */
    int id;
    Bundle bundle;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.allfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        bundle = getArguments();
        if (bundle != null) {
            // A missing "id" key yields 0, which getData still sends.
            id = bundle.getInt("id");
        }
    }

    @Override
    public void initdata() {
        // First request uses page 1.
        getData(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing the field list ties the adapter to the data that sucecess updates.
        ma = new AllLiveAdapter(list, getActivity());
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new AllLiveAdapter.OnItmClick() {
            @Override
            public void setData(int positon) {
                // Lessons in state "3" need a non-null spin result to open SubscribeActivity;
                // otherwise getLogin is called.
                if (list.get(positon).getState().equals("3")) {
                    if (spin(getActivity()) != null) {
                        //登陆
                        Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                        intent.putExtra("id", list.get(positon).getId());
                        startActivity(intent);
                    } else {
                        getLogin(getActivity());
                    }
                } else if (list.get(positon).getState().equals("1")) {
                    // State "1" splits on price: above 0 leads to SubscribeActivity with lesson
                    // and course ids, 0 or below to PlayLiveActivity.
                    if (list.get(positon).getPrice() > 0) {
                        if (spin(getActivity()) != null) {
                            //登陆
                            Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                            intent.putExtra("id", list.get(positon).getId());
                            intent.putExtra("courid", list.get(positon).getCourseId());
                            startActivity(intent);
                        } else {
                            getLogin(getActivity());
                        }
                    } else {
                        if (spin(getActivity()) != null) {
                            //登陆
                            Intent intent = new Intent(getActivity(), PlayLiveActivity.class);
                            // playTime is sent as a String through concatenation with an empty
                            // string.
                            intent.putExtra("playTime", list.get(positon).getPlayTime()+"");
                            intent.putExtra("cover", list.get(positon).getCover());
                            intent.putExtra("usernum", list.get(positon).getUserNum());
                            intent.putExtra("couseId", list.get(positon).getId());
                            intent.putExtra("fileUrl", list.get(positon).getHandouts());
                            intent.putExtra("coseName", list.get(positon).getCourseName());
                            //直播间登陆
                            intent.putExtra(MApplication.USER_ID,MApplication.mUserID);
                            intent.putExtra(MApplication.USER_SIG,MApplication.mUserSig);
                            intent.putExtra(MApplication.USER_ROOM, list.get(positon).getLiveId());
                            startActivity(intent);
                        } else {
                            startloging(getActivity());
                        }
                    }
                } else {
                    // Any other state opens CourseDetailsActivity with the course id.
                    Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                    intent.putExtra("id", list.get(positon).getCourseId());
                    startActivity(intent);
                }

            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes sucecess clear the old rows before adding the new ones.
                page = 1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the call, so a failure has to be undone in error.
                page++;
                getData(page);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });
    }


    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object t) {
        if (t instanceof LiveClassBean) {
            LiveClassBean bean = (LiveClassBean) t;
            // Any status other than "0" only toasts the server message; list and views stay as
            // they were.
            if (bean.getStatus().equals("0")) {
                // Page 1 replaces the rows and later pages append, e.g. three successful pages of
                // 25 give 75 items.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getChaptersList());
                } else {
                    list.addAll(bean.getChaptersList());
                }
                // Empty list shows the rewsj placeholder and hides the recycler; a non-empty list
                // does the reverse.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // No notify happens when this page had no rows, even if page 1 just cleared the
                // list.
                if (bean.getChaptersList().size() > 0) {
                    ma.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void error(String mess) {
        // A failed load-more sets page back, e.g. from 4 to 3, so the next load-more asks for page
        // 4 again; page stays at least 1.
        if (page > 1) {
            page--;
        }
        // The failure message is shown to the user as a short toast.
        Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
    }

    /**
     * The page argument shadows the field of the same name.
     */
    public void getData(int page) {
        HashMap map = MapUtlis.Map();
        map.put("service", "query_live_lesson");
        map.put("limit", "25");
        map.put("page", page + "");
        // class_id_one is always sent, with 0 when no "id" argument was given.
        map.put("class_id_one", id);
        persenterimpl.posthttp("", map, LiveClassBean.class);
    }
}
