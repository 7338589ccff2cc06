/*
 * Pages through a category's list of information items, with pull-to-refresh and load-more, and
 * opens a tapped item's details page in MyWebviewActivity. The category comes from the "id"
 * argument; getData posts a request for the current page and sucecess puts the result into the
 * list the adapter shares. page is shared by the loading listener, getData, sucecess and error:
 * page 1 replaces the list, higher pages append, and a failed request moves page back by one.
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
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.AllBean;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.AllInforAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class FangjiesFragment extends BaseFragment {
    /**
     * Category id sent as categoryId; stays 0 when the fragment has no arguments.
     */
    int id;
    View view;
    XRecyclerView recycelview;
    /**
     * 1-based page number of the most recent request.
     */
    int page = 1;
    Bundle bundle;
    /**
     * Same list instance the adapter shows and the click handler indexes by position.
     */
    ArrayList<AllBean.ListBean> list = new ArrayList<>();
    /**
     * Empty-state layout shown in place of the list when it has no items.
     */
    RelativeLayout rewsj;
    AllInforAdapter ma;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Passing container with false applies the parent's layout parameters without attaching
        // the view.
        view = inflater.inflate(R.layout.allfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
        }

    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        ma = new AllInforAdapter(list, getActivity());
        recycelview.setAdapter(ma);
        // The tapped position indexes list, and the details link is built from that item's id.
        ma.setOnItmClick(new AllInforAdapter.OnItmClick() {
            @Override
            public void setData(int positon) {
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                intent.putExtra("weburl", "https://school.example/mobile/information_details.html?id=" + list.get(positon).getId());
                startActivity(intent);
            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);//设置下拉样式
        recycelview.setLoadingMoreProgressStyle(3);//设置上拉样式
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes sucecess clear the list before adding the response.
                page = 1;
                getData(page);
                // The refresh indicator is ended as soon as getData returns, not when the response
                // arrives.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, e.g. from 2 to 3, so error can step it back to 2
                // and the next load-more asks for page 3 again.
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
    public void sucecess(Object object) {
        if (object instanceof AllBean) {
            AllBean allBean = (AllBean) object;
            // Status "0" means success; any other status only shows the returned message.
            if (allBean.getStatus().equals("0")) {
                // This checks the current value of page, not the page the response was requested
                // for.
                if (page == 1) {
                    list.clear();
                    list.addAll(allBean.getList());
                } else {
                    list.addAll(allBean.getList());
                }
                ma.notifyDataSetChanged();
                // An empty result hides the list and shows rewsj; any items reverse that.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                ma.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), allBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void error(String ex) {
        // Only pages above 1 are rolled back, so page never drops below 1; a failed page 3 request
        // returns it to 2.
        if (page > 1) {
            page--;
        }
        Toast.makeText(getActivity(), ex, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the request from MapUtlis.Map with the service name and string values for limit 25,
     * page, type and userId, the category id as an int, and the device id from DeviceUtils. It
     * then posts the request through persenterimpl with AllBean as the response type.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_information_details_List");
        map.put("limit", "25");
        map.put("page", page + "");
        map.put("type", "1");
        map.put("userId", "16");
        map.put("categoryId", id);
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
        persenterimpl.posthttp("", map, AllBean.class);
    }
}
