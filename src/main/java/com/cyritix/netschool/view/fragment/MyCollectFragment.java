/*
 * Shows the user's collected shop items as a paged list from "my_collect_list", optionally
 * filtered by the "id" argument. initdata requests page 1 and attaches the listener; refresh and
 * load-more change page and request again. sucecess merges the CollectShopBean rows into listBeans
 * and installs a fresh adapter whose row click opens ShopActivity. No total count is kept, so the
 * end of the list is found from an empty page.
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
import com.cyritix.netschool.bean.CollectShopBean;
import com.cyritix.netschool.bean.LiveClassBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.adapter.shop.CollectShopAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectFragment extends BaseFragment {


    View view;
    private RelativeLayout mRl;
    private XRecyclerView recycelview;
    private RelativeLayout mRewsj;
    ArrayList<LiveClassBean.ChaptersListBean> list = new ArrayList<>();
    /**
     * Rows shown by the adapter; the click handler reads this list at tap time, so positions refer
     * to its current contents.
     */
    List<CollectShopBean.ListBean> listBeans = new ArrayList<>();
    private String id1;
    Bundle b;
    int id;
    /**
     * The listener advances or resets it before calling getData, and sucecess reads it to choose
     * between replacing and appending.
     */
    int page = 1;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {

        this.view = inflater.inflate(R.layout.activity_my_shop_collect, container, false);
        return view;
    }

    @Override
    public void initview() {

        mRl = view.findViewById(R.id.rl);
        recycelview = view.findViewById(R.id.rc);
        mRewsj = view.findViewById(R.id.rewsj);
        b = getArguments();
        if (b != null) {
            id = b.getInt("id");
        }
        recycelview.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initlinsenter() {
    }

    @Override
    public void initdata() {

        getData(page);
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                page = 1;
                // Clears the end-of-list state set by an empty later page, so load-more works
                // again after a refresh.
                recycelview.setNoMore(false);
                getData(page);
                // The spinners stop right after the request is sent, not when the response
                // arrives; the progress dialog from getData stays up until sucecess or error.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {

                // page advances on every load-more with no check against a total; an empty page
                // then sets no-more in sucecess.
                page = page + 1;
                getData(page);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });

    }


    @Override
    public void sucecess(Object sucece) {
        dismissProgress();
        if (sucece instanceof CollectShopBean) {
            CollectShopBean liveClassBean = (CollectShopBean) sucece;

            if (liveClassBean.getList().size() > 0) {
                mRewsj.setVisibility(View.GONE);
                recycelview.setVisibility(View.VISIBLE);
                // Items that come with an is_success other than "S" are dropped, though the list
                // view is still shown.
                if (liveClassBean.getIs_success().equals("S")) {
                    // listBeans is reset on the first page and extended on later pages, and a new
                    // adapter with its click handler is set each time.
                    if (page == 1) {
                        listBeans.clear();
                    }
                    listBeans.addAll(liveClassBean.getList());

                    CollectShopAdapter adapter = new CollectShopAdapter(listBeans, getContext());
                    adapter.setOnItmClick(new CollectShopAdapter.OnItmClick() {
                        @Override
                        public void setData(int position) {
                            // The entity id is passed to ShopActivity as a string extra named
                            // "id".
                            startActivity(new Intent(getContext(), ShopActivity.class).putExtra("id", "" + listBeans.get(position).getEntity().getId()));

                        }
                    });
                    recycelview.setAdapter(adapter);

                }
            } else {
                // An empty first page shows the empty view; an empty later page marks the end of
                // the list until the next refresh.
                if (page == 1) {
                    listBeans.clear();
                    mRewsj.setVisibility(View.VISIBLE);
                    recycelview.setVisibility(View.GONE);
                } else {
                    recycelview.setNoMore(true);
                }
            }
        }




    }

    @Override
    public void error(String str) {
        // Dismisses the dialog shown by getData and shows the error text as a toast.
        dismissProgress();
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for 25 items of the given page, adding uuid when spin returns a login and the type
     * filter when id is non-zero; the result is parsed as CollectShopBean.
     */
    public void getData(int page) {

        showProgress(getContext());
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "my_collect_list");
        map.put("limit", "25");

        if (spin(getActivity()) != null) {
            map.put("uuid", spin(getActivity()).getAppLoginIdentity());
        }
        map.put("page", page + "");
        if (id != 0) {
            map.put("type", id);
        }
        persenterimpl.posthttp("", map, CollectShopBean.class);


    }

    @Override
    public void persenter() {

    }
}
