/*
 * Confirmation screen for an order of several items. It shows the user's phone and builds an
 * OkOrder2Adapter from the "bbb" and "jihe" intent extras. It also asks the server for the user's
 * addresses and shows the default one. The total in heji is written through setHeji, not in this
 * class. The pay button forwards that text unchanged to CashierActivity. Tapping the address opens
 * DiZhiGuanLiActivity without waiting for a result, so the address text here changes only through
 * sucecess.
 */
package com.cyritix.netschool.mall;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.QueryDiZhiBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.OkOrder2Adapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 确认订单
 */

public class OkOrder2Activity extends BaseActivity {

    private TextView dizhi;
    private TextView heji;

    /**
     * heji is assigned in initview, so this only works after initview has run.
     */
    public void setHeji(String s) {
        heji.setText(s);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_ok_order2;
    }

    @Override
    public void initview() {
        ImageView ivOrderFan = (ImageView) findViewById(R.id.iv_order2_fan);
        Toolbar toolbarOrder = (Toolbar) findViewById(R.id.toolbar_order);
        Button button3 = (Button) findViewById(R.id.button3);
        dizhi = (TextView) findViewById(R.id.et_dizhi);
        setToolbar(toolbarOrder);

        heji = findViewById(R.id.textView24);

        //手机号赋值
        TextView tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setText(spin(this).getPhone());

        //获取接收对象数据,并显示
        Intent intent = getIntent();
        // This is an unchecked raw cast; if the "bbb" extra is absent the adapter receives null.
        ArrayList beans = (ArrayList) intent.getSerializableExtra("bbb");
        ArrayList<String> jihe = intent.getStringArrayListExtra("jihe");

        RecyclerView recyclerOk = findViewById(R.id.recycler_ok);
        recyclerOk.setLayoutManager(new LinearLayoutManager(this));
        OkOrder2Adapter okOrder2Adapter = new OkOrder2Adapter(this, beans, jihe);
        recyclerOk.setAdapter(okOrder2Adapter);
        okOrder2Adapter.notifyDataSetChanged();
        ivOrderFan.setOnClickListener(v -> finish());

        // The cashier gets whatever text heji shows at click time, including any currency prefix
        // that setHeji put there.
        button3.setOnClickListener(v -> {
            String s = heji.getText().toString();
            Intent intent1 = new Intent(OkOrder2Activity.this, CashierActivity.class);
            intent1.putExtra("heji", s);
            startActivity(intent1);
        });
        dizhi.setOnClickListener(v -> startActivity(new Intent(OkOrder2Activity.this, DiZhiGuanLiActivity.class)));


        // The progress dialog is closed either in sucecess, when a QueryDiZhiBean arrives, or in
        // error.
        showProgress(this);
        HashMap<String, Object> cha = MapUtlis.Map();
        cha.put("service", "query_address_by_user");
        cha.put("user_id", spin(this).getId());
        persenterimpl.posthttp("", cha, QueryDiZhiBean.class);

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof QueryDiZhiBean) {
            dismissProgress();
            QueryDiZhiBean q = (QueryDiZhiBean) o;
            ArrayList<QueryDiZhiBean.AddressBean> address = q.getAddress();
            // The loop does not stop at a match, so if several addresses are flagged default, the
            // last one wins. An empty list leaves the address text unchanged.
            for (int i = 0; i < address.size(); i++) {
                //显示默认地址
                if (Integer.parseInt(address.get(i).getIsDefault()) == 1) {
                    // Only province, city and county are joined, with no separator and no street
                    // line.
                    dizhi.setText(new StringBuilder().append(address.get(i).getProvinceName())
                            .append(address.get(i).getCityName())
                            .append(address.get(i).getCountyName())
                            .toString());
                }
            }
        }


    }


    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void error(String s) {
        // Any failure closes the progress dialog and shows the message as a toast.
        dismissProgress();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
