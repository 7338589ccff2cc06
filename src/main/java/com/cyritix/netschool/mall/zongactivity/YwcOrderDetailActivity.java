/*
 * Shows one order product from the intent, plus the payment text, with only a back button to act
 * on. initview first copies the "paytype" extra into the payment view, then fills the other views
 * from the first element of the "jh" list. The presenter callbacks stay empty since no request is
 * made.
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

public class YwcOrderDetailActivity extends BaseActivity {


    /**
     * Empty because nothing here posts through persenterimpl.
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
        return R.layout.activity_ywc_order_detail;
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
        //支付方式
        TextView textView002 = (TextView) findViewById(R.id.textView02);
        //物流
        TextView textView004 = (TextView) findViewById(R.id.textView04);



         //接收数据
         Intent intent = getIntent();
         // Unlike the other detail screens, which map codes "1" and "2" to labels, this extra is
         // shown verbatim, so "1" would appear as 1. A null extra leaves the layout's text.
         String paytype = intent.getStringExtra("paytype");
         if(paytype != null){
            textView002.setText(paytype);
         }
         // The intent must carry a non-empty list under "jh". Only element 0 is read below.
         ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> jh = (ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean>) intent.getSerializableExtra("jh");

         textView81.setText(jh.get(0).getProductName());
         textView83.setText(jh.get(0).getSpecValue());
         // The count is prefixed with "x", so 4 shows as x4. The unit price fills textView86 and
         // textView89.
         textView84.setText("x"+jh.get(0).getNumber());
         textView86.setText(""+jh.get(0).getUnitPrice());
         textView89.setText(""+jh.get(0).getUnitPrice());
         textView91.setText(""+jh.get(0).getTotalPrice());
         textView94.setText(jh.get(0).getOrderNo());
         // The creation time is passed to TimeUtlis.stampToDate as a string.
         textView96.setText(TimeUtlis.stampToDate(jh.get(0).getCreateTime()+""));

        // Glide shows spsx_zwt until the product picture has loaded.
        Glide.with(this).load(jh.get(0).getProductPic()).placeholder(R.drawable.spsx_zwt).into(imageView51);


        // The back image closes the screen without any request.
        imageView13.setOnClickListener(view -> {
            finish();
        });


    }
}
