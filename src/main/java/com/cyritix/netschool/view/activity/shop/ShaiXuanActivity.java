/*
 * Lists product types fetched from the server and returns to the caller once the user picks one.
 * initdata wires the back button and calls showlist. The reply arrives in sucecess, where a
 * successful ShowListBean fills the RecyclerView through ShaiXuanAdapter.
 */
package com.cyritix.netschool.view.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ShowListBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.shop.ShaiXuanAdapter;

import java.util.HashMap;

public class ShaiXuanActivity extends BaseActivity {
    private RecyclerView mRc;
    private ImageView mBack;

    @Override
    public int initlayout() {
        return R.layout.activity_shaixuan;
    }

    @Override
    public void initview() {
        mRc = (RecyclerView) findViewById(R.id.rc);
        // A vertical list that stays empty until sucecess attaches an adapter.
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mBack = (ImageView) findViewById(R.id.back);
    }

    @Override
    public void initdata() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showlist();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    /**
     * Fetches the product types. The progress shown here is dismissed in sucecess or error.
     */
    public void showlist(){
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_product_type");
        persenterimpl.posthttp("https://api.example/base/gateway/",map, ShowListBean.class);
    }

    @Override
    public void sucecess(Object mode) {
        dismissProgress();
        if(mode instanceof ShowListBean){
            ShowListBean showListBean = (ShowListBean) mode;
            String is_success = showListBean.getIs_success();
            // Only is_success "S" fills the list; any other value leaves it empty and shows no
            // message.
            if (is_success.equals("S")){
                ShaiXuanAdapter shaiXuanAdapter = new ShaiXuanAdapter(ShaiXuanActivity.this,showListBean.getProductTypeList());
                shaiXuanAdapter.setOnItmClick(new ShaiXuanAdapter.OnItmClick() {
                    @Override
                    public void setData(int position) {
                        Intent intent = new Intent();
                        setResult(306,intent);
                        finish();
                    }
                });
                mRc.setAdapter(shaiXuanAdapter);

            }

        }
    }

    @Override
    public void error(String data) {
        dismissProgress();
        // A failed request shows the error text and leaves the list empty.
        Toast.makeText(ShaiXuanActivity.this, data, Toast.LENGTH_SHORT).show();
    }
}
