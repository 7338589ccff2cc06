/*
 * Loads the province list and shows it in the first of three vertically scrolling lists. initview
 * gives each list a linear layout manager, initdata posts one province request, and sucecess
 * attaches a SchoolAdapter to the first list when a ShengBean arrives.
 */
package com.cyritix.netschool.view.activity.login;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ShengBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;

public class ASdAcivity extends BaseActivity {

    private RecyclerView mRc;
    private RecyclerView mRcc;
    private RecyclerView mRccc;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.asd;
    }

    @Override
    public void initview() {
        mRc = (RecyclerView) findViewById(R.id.rc);
        mRcc = (RecyclerView) findViewById(R.id.rcc);
        mRccc = (RecyclerView) findViewById(R.id.rccc);
        // Each list needs a layout manager before it can draw rows, so all three get one here even
        // though only mRc gets an adapter in this class.
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mRcc.setLayoutManager(new LinearLayoutManager(this));
        mRccc.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        HashMap<String, Object> map = MapUtlis.Map();
        // Asks for page 1 with up to 100 provinces, so a single page is expected to hold the whole
        // list.
        map.put("service", "select_province");
        map.put("page","1");
        map.put("limit","100" );
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShengBean.class);
    }

    @Override
    public void sucecess(Object o) {
        // Other result types are ignored, and failures reach the empty error method, so nothing is
        // shown on a failed load.
        if (o instanceof ShengBean) {
            ShengBean shengBean = (ShengBean) o;
            mRc.setAdapter(new SchoolAdapter(this, shengBean.getList()));

        }
    }

    @Override
    public void error(String e) {

    }
}
