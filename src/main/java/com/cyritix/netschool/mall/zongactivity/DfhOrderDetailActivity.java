/*
 * Shows the details of one order product handed over by the launching screen and lets the user
 * cancel it. initview reads the "jh" list and the "paytype" code from the intent, fills the views
 * from the list's first element only, and wires button7 to a do_order_status request sent through
 * persenterimpl. sucecess closes the screen when the reply's is_success is "S", and error shows
 * the message; both first hide the progress dialog that the click opened.
 */
package com.cyritix.netschool.mall.zongactivity;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.QuXiaoOrderBean;
import com.cyritix.netschool.bean.QueryDfkOrderBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class DfhOrderDetailActivity extends BaseActivity {


    /**
     * Only QuXiaoOrderBean replies are handled. When is_success is anything other than "S", the
     * progress is hidden but the screen stays open.
     */
    @Override
    public void sucecess(Object o) {
        if(o instanceof QuXiaoOrderBean){
            dismissProgress();

            if("S".equals(((QuXiaoOrderBean) o).getIs_success())){
                finish();
            }

        }

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void error(String msg) {
        dismissProgress();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_dfh_order_detail;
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
        TextView textView02 = (TextView) findViewById(R.id.textView02);
        //物流
        TextView textView04 = (TextView) findViewById(R.id.textView04);
        //取消订单
        Button button7 = (Button) findViewById(R.id.button7);


        //接收数据
        Intent intent = getIntent();
        // The intent must carry a non-empty list under "jh". Every view below reads element 0, so
        // any further products in the list are not shown.
        ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> jh = (ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean>) intent.getSerializableExtra("jh");
        String paytype = intent.getStringExtra("paytype");
        // Codes "1" and "2" each pick one of two fixed payment labels. Any other value, null
        // included, leaves the layout's own text.
        if("1".equals(paytype)){
            textView02.setText("微信");
        }
        if("2".equals(paytype)){
            textView02.setText("支付宝");
        }

        textView81.setText(jh.get(0).getProductName());
        textView83.setText(jh.get(0).getSpecValue());
        // The count is prefixed with "x", so a number of 2 shows as x2.
        textView84.setText("x"+jh.get(0).getNumber());
        textView86.setText(""+jh.get(0).getUnitPrice());
        // The unit price fills both textView86 and textView89, while textView91 gets
        // getTotalPrice.
        textView89.setText(""+jh.get(0).getUnitPrice());
        textView91.setText(""+jh.get(0).getTotalPrice());
        textView94.setText(jh.get(0).getOrderNo());
        textView96.setText(TimeUtlis.stampToDate(jh.get(0).getCreateTime()+""));

        Glide.with(this).load(jh.get(0).getProductPic()).placeholder(R.drawable.spsx_zwt).into(imageView51);





        button7.setOnClickListener(view -> {
            // The progress is hidden again only in sucecess and error.
            showProgress(this);
            // The request starts from the map MapUtlis.Map() returns and adds the service name,
            // the first product's id as text and status "5". posthttp gets an empty first argument
            // and QuXiaoOrderBean.class, which is the type sucecess checks for.
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service","do_order_status");
            map.put("order_product_id",jh.get(0).getId()+"");
            map.put("status","5");
            persenterimpl.posthttp("",map,QuXiaoOrderBean.class);

        });

        // The back image closes the screen without sending any request.
        imageView13.setOnClickListener(view -> {

                finish();
        });


    }
}
