/*
 * Shows one order product from the intent with no action other than going back. initview fills the
 * views from the first element of the "jh" list and loads its picture. The presenter callbacks
 * stay empty because this screen sends no request.
 */
package com.cyritix.netschool.mall.zongactivity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.QueryDfkOrderBean;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class YqxOrderDetailActivity extends BaseActivity {


    /**
     * Empty because this screen never calls persenterimpl, so no reply arrives here.
     */
    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_yqx_order_detail;
    }

    @Override
    public void initdata() {


    }

    @Override
    public void initview() {

        TextView textView81 = (TextView) findViewById(R.id.textView81);
        TextView textView83 = (TextView) findViewById(R.id.textView83);
        TextView textView84 = (TextView) findViewById(R.id.textView84);
        TextView textView86 = (TextView) findViewById(R.id.textView86);
        ImageView imageView51 = (ImageView)findViewById(R.id.imageView51);
        ImageView imageView13 = (ImageView) findViewById(R.id.imageView13);
        //商品总价
        TextView textView89 = (TextView) findViewById(R.id.textView89);
        //合计
        TextView textView91 = (TextView) findViewById(R.id.textView91);
        //订单编号
        TextView textView94 = (TextView) findViewById(R.id.textView94);
        //创建时间
        TextView textView96 = (TextView) findViewById(R.id.textView96);


        //接收数据
        Intent intent = getIntent();
        // The intent must carry a non-empty list under "jh". Only element 0 is displayed.
        ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> jh = (ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean>) intent.getSerializableExtra("jh");

        textView81.setText(jh.get(0).getProductName());
        textView83.setText(jh.get(0).getSpecValue());
        textView84.setText("x"+jh.get(0).getNumber());
        textView86.setText(""+jh.get(0).getUnitPrice());
        // textView89 gets the unit price, the same value as textView86, while textView91 gets the
        // total.
        textView89.setText(""+jh.get(0).getUnitPrice());
        textView91.setText(""+jh.get(0).getTotalPrice());
        textView94.setText(jh.get(0).getOrderNo());
        // The creation time is turned into a string before TimeUtlis.stampToDate formats it.
        textView96.setText(TimeUtlis.stampToDate(jh.get(0).getCreateTime()+""));

        // Glide shows spsx_zwt until the product picture has loaded.
        Glide.with(this).load(jh.get(0).getProductPic()).placeholder(R.drawable.spsx_zwt).into(imageView51);


        // The back image only closes the screen.
        imageView13.setOnClickListener(view -> {
            finish();
        });


    }
}
