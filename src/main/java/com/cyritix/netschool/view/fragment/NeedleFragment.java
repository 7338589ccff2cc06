/*
 * Shows a paged list of information items for the category id passed in the arguments, and opens a
 * web page with an item's details when it is tapped. getData posts a request for 25 items of the
 * given page. sucecess replaces the list on page 1 and appends to it on later pages, then switches
 * between the list and an empty placeholder. error rolls page back so a failed load-more can be
 * retried.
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

public class NeedleFragment extends BaseFragment {

    private View view;
    Bundle bundle;
    /**
     * Category id from the "id" argument, 0 when there are no arguments; it is sent as categoryId.
     */
    int id;
    private RelativeLayout rewsj;
    private XRecyclerView recycelview;
    AllInforAdapter adapter;
    /**
     * Number of the page last requested: onRefresh resets it to 1, onLoadMore increments it before
     * requesting, and error undoes that increment.
     */
    int page = 1;


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.allfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        rewsj = (RelativeLayout) view.findViewById(R.id.rewsj);
        recycelview = (XRecyclerView) view.findViewById(R.id.recycel);
        bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
        }


    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        getData(page);

    }

    @Override
    public void initlinsenter() {

        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the same list that sucecess fills, so notifyDataSetChanged shows the
        // new items.
        adapter = new AllInforAdapter(list, getActivity());
        recycelview.setAdapter(adapter);
        adapter.setOnItmClick(new AllInforAdapter.OnItmClick() {
            @Override
            public void setData(int postion) {
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                // The tapped item's id is appended to the details page address as its id
                // parameter.
                intent.putExtra("weburl", "https://app.example/mobile/information_details.html?id=" + list.get(postion).getId());
                startActivity(intent);
            }
        });

        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                page++;
                getData(page);
                System.out.println("===page加==" + page);

            }
        });
    }


    ArrayList<AllBean.ListBean> list = new ArrayList<>();

    @Override
    public void sucecess(Object o) {
        // Both loaders are completed because the response may answer either a refresh or a
        // load-more.
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        if (o instanceof AllBean) {
            AllBean allBean = (AllBean) o;
            // Status "0" means success; any other status shows the message from the bean and
            // leaves the list as it was.
            if (allBean.getStatus().equals("0")) {
                // After two pages of 25 items, page 3 adds its items to the 50 already there,
                // giving 75, while a refresh brings the list back to page 1 alone.
                if (page == 1) {
                    list.clear();
                    list.addAll(allBean.getList());
                } else {
                    list.addAll(allBean.getList());
                }
                adapter.notifyDataSetChanged();
                // An empty result hides the list and shows the rewsj placeholder.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }


                adapter.notifyDataSetChanged();

            } else {
                Toast.makeText(getActivity(), allBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_information_details_List");
        map.put("limit", "25");
        map.put("page", page + "");
        map.put("type", "1");
        map.put("userId", "16");
        // Unlike the other values, the category id is put into the map as an int.
        map.put("categoryId", id);
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
        persenterimpl.posthttp("", map, AllBean.class);

    }


    @Override
    public void error(String throwable) {
        // A failed load-more on page 3 leaves page at 2, so the next load-more asks for page 3
        // again; page never drops below 1.
        if (page > 1) {
            page--;
        }
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        Toast.makeText(getActivity(), throwable, Toast.LENGTH_SHORT).show();
    }

}
