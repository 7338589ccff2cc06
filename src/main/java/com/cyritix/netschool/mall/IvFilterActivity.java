/*
 * Shows the list of product types. initdata posts the query_product_type service at start, and
 * sucecess fills the list with IvFilterAdapter1 only when the reply's message is exactly 查询成功; any
 * other reply leaves the list empty. The back icon closes the screen.
 */
package com.cyritix.netschool.mall;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.IvFilterBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.IvFilterAdapter1;

import java.util.HashMap;
import java.util.List;

public class IvFilterActivity extends BaseActivity {
    private RecyclerView recyclerView;

    @Override
    public int initlayout() {
        return R.layout.activity_iv_filter;
    }

    @Override
    public void initview() {
        recyclerView = findViewById(R.id.recycler_filter);
        ImageView imageView = findViewById(R.id.iv_fan);
        Toolbar toolbar = findViewById(R.id.toolbar_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setToolbar(toolbar);
        imageView.setOnClickListener(v -> finish());
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        HashMap<String,Object> map = MapUtlis.Map();
        map.put("service","query_product_type");
        persenterimpl.posthttp("",map, IvFilterBean.class);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof IvFilterBean){
            IvFilterBean ivFilterBean = (IvFilterBean) o;
            // The check compares the whole message text, so a success reply with different wording
            // is treated as a failure.
            if ("查询成功".equals(ivFilterBean.getMessage())){
                List<IvFilterBean.ProductTypeListBean> productTypeList = ivFilterBean.getProductTypeList();
                IvFilterAdapter1 ivFilterAdapter1 = new IvFilterAdapter1(productTypeList,this);
                recyclerView.setAdapter(ivFilterAdapter1);
            }
        }
    }

    /**
     * Failures are ignored: no progress dialog was opened here and no message is shown, so the
     * screen just stays empty.
     */
    @Override
    public void error(String msg) {

    }
}
