/*
 * Shows a paged list of information entries in a pull-to-refresh XRecyclerView, loaded 25 at a
 * time from the "select_information_details_List" service with type "0" and the category id from
 * the fragment arguments. getData builds the request and hands it to persenterimpl, and the reply
 * comes back through sucecess. sucecess replaces the list on page 1 and appends for later pages,
 * then shows either the list or the rewsj view, depending on whether the list is empty. The page
 * counter is shared by the refresh and load-more callbacks and by sucecess and error, so it must
 * always name the page last requested. Tapping an entry opens its details page in
 * MyWebviewActivity.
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

public class ReexamineFragment extends BaseFragment {
    View view;
    XRecyclerView recycelview;
    AllInforAdapter ma;
    int page = 1;
    RelativeLayout rewsj;
    ArrayList<AllBean.ListBean> list = new ArrayList<>();
    Bundle bundle;
    /**
     * Category id from the "id" argument; it stays 0 when no arguments were given.
     */
    int id;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.allfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        // initview reads from view, so initlayout must have run first.
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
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
        // The adapter holds this same list instance, so later clear and addAll calls appear after
        // notifyDataSetChanged without a new adapter; sucecess relies on ma being set here.
        ma = new AllInforAdapter(list, getActivity());
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new AllInforAdapter.OnItmClick() {
            @Override
            public void setData(int p) {
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                // Position p indexes the same list the adapter displays.
                intent.putExtra("weburl", "https://school.example/mobile/information_details.html?id=" + list.get(p).getId());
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
                // Refresh restarts at page 1 and re-enables load-more, which sucecess turns off
                // after a short page.
                page = 1;
                recycelview.setNoMore(false);
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);

            }

            @Override
            public void onLoadMore() {
                page++;
                getData(page);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);

            }

        });
    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof AllBean) {
            AllBean bean = (AllBean) data;
            if (bean.getStatus().equals("0")) {
                AllBean bean1 = (AllBean) data;
                // Page 1 means a fresh load or a refresh, so old entries are dropped before the
                // new ones are added.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean1.getList());
                } else {
                    list.addAll(bean1.getList());

                }
                // A page shorter than the 25-entry limit counts as the last one. For example,
                // pages of 25 and then 10 entries stop load-more after the second page.
                if (bean1.getList().size() < 25) {
                    recycelview.setNoMore(true);
                }
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void error(String data) {
        if (page > 1) {
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again. A failed page 3 sets page back to 2, and the retry requests 3; page 1 is
            // never lowered.
            page--;
        }
    }
    public void getData(int pageNum) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_information_details_List");
        map.put("limit", "25");
        map.put("page", pageNum + "");
        map.put("type", "0");
        map.put("userId", "16");
        // categoryId is put as an int, unlike the string values around it.
        map.put("categoryId", id);
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));

        persenterimpl.posthttp("", map, AllBean.class);
    }
}
