/*
 * Shows a paged list of attention entries for the type and userId passed in the Intent, fetched
 * ten at a time through the presenter with the select_attention_list service. initdata reads the
 * extras and requests page 1. Pull-to-refresh resets the page to 1 and load-more advances it. Each
 * response arrives in sucecess, which replaces the list on page 1, appends otherwise and then
 * refreshes the adapter. The page field is shared between the request side and sucecess, so it
 * must be updated before each getData call.
 */
package com.cyritix.netschool.view.activity.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.AttentBean;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.bbs.AttentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttentActivity extends BaseActivity {
    int page = 1;
    private ImageView mImBack;
    private Toolbar mToo2;
    private XRecyclerView mRc;
    List<AttentBean.ListBean> list = new ArrayList<>();
    private AttentAdapter attentAdapter;
    private RelativeLayout nodata;
    private AttentBean attentBean;
    private int type;
    private int userId;

    @Override
    public void initview() {
        mImBack = (ImageView) findViewById(R.id.im_back);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        nodata = (RelativeLayout) findViewById(R.id.nodata);
        setHight(mToo2, 0);
        setStatusBar();
        mRc.setLayoutManager(new LinearLayoutManager(AttentActivity.this));
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // Both extras fall back to 0 when absent and are sent unchanged with every page request.
        type = intent.getIntExtra("type", 0);
        userId = intent.getIntExtra("userId", 0);
        // The first request goes out before the adapter exists, which is why sucecess checks
        // attentAdapter for null.
        getData(page);
        attentAdapter = new AttentAdapter(list, AttentActivity.this);
        mRc.setAdapter(attentAdapter);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                // Completion is signalled right after the request is issued, not when its response
                // arrives.
                mRc.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Paging stops once the list holds as many entries as the server reports. With
                // totalCount 20 and 20 entries held, no request is made. With totalCount 25 and 20
                // entries held on page 2, page becomes 3.
                if (attentBean.getTotalCount() <= list.size()) {
                } else {
                    page += 1;
                    getData(page);
                }
                mRc.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });
    }

    @Override
    public void initlisenter() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_attent;
    }


    @Override
    public void sucecess(Object bean) {
        if (bean instanceof AttentBean) {
            attentBean = (AttentBean) bean;
            if (attentBean.getIs_success().equals("S")) {
                // An empty page shows the no-data view and leaves the entries already in the list
                // untouched.
                if (attentBean.getList().size() > 0) {
                    nodata.setVisibility(View.GONE);
                    // The page field, not anything in the response, decides between replacing and
                    // appending.
                    if (page == 1) {
                        list.clear();
                        list.addAll(attentBean.getList());
                    } else {
                        list.addAll(attentBean.getList());
                    }
                    if (attentAdapter != null) {
                        attentAdapter.notifyDataSetChanged();
                    }
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void error(String error) {

    }


    public void getData(int page) {
        Map<String, Object> map = MapTwoUtlis.Map();
        map.put("service", "select_attention_list");
        map.put("type", type);
        map.put("userId", userId);
        // The parameter shadows the field; callers pass the field, so the page sent and the page
        // sucecess checks agree.
        map.put("page", page);
        map.put("limit", "10");
        persenterimpl.posthttp("", map, AttentBean.class);
    }
}
