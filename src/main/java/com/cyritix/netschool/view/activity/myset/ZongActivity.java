/*
 * Shows one order-list fragment, chosen by the "qf" intent extra, inside frame_zong and sets the
 * matching title in tv_qf. The activity also acts as the network callback for the order actions it
 * exposes. quxiao shows a progress dialog and posts a request through persenterimpl. The reply
 * then lands in sucecess or error, and both of these dismiss that progress dialog. dfkorder2 does
 * not touch the network: it copies the first product's fields into an intent for OkOrderActivity.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.QuXiaoOrderBean;
import com.cyritix.netschool.bean.QueryDfkOrderBean;
import com.cyritix.netschool.mall.OkOrderActivity;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.mallfragment.DfhFragment;
import com.cyritix.netschool.view.fragment.mallfragment.DfkFragment;
import com.cyritix.netschool.view.fragment.mallfragment.DshFragment;
import com.cyritix.netschool.view.fragment.mallfragment.YqxFragment;
import com.cyritix.netschool.view.fragment.mallfragment.YwcFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ZongActivity extends BaseActivity {
    private TextView tv;

    @Override
    public int initlayout() {
        return R.layout.activity_zong;
    }


    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        final Toolbar toolbar = findViewById(R.id.toolbar_zong);
        tv = findViewById(R.id.tv_qf);
        setToolbar(toolbar);
        ImageView fan = findViewById(R.id.iv_fan);
        DfkFragment df = new DfkFragment();
        YqxFragment yqx = new YqxFragment();
        DfhFragment dfh = new DfhFragment();
        DshFragment dsh = new DshFragment();
        YwcFragment ywc = new YwcFragment();
        Intent qf = getIntent();
        String qf1 = qf.getStringExtra("qf");
        // The five checks are independent, but the strings differ, so at most one fragment is
        // attached. A missing or unrecognised extra adds no fragment and leaves the title as the
        // layout defines it.
        if ("dfk".equals(qf1)) {
            tv.setText("待付款");
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_zong,df).commit();
        }
        if ("yqx".equals(qf1)){
            tv.setText("已取消");
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_zong,yqx).commit();
        }
        if ("dfh".equals(qf1)){
            tv.setText("待发货");
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_zong,dfh).commit();
        }
        if ("dsh".equals(qf1)){
            tv.setText("待收货");
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_zong,dsh).commit();
        }
        if ("ywc".equals(qf1)){
            tv.setText("已完成");
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_zong,ywc).commit();
        }



        fan.setOnClickListener(v -> finish());
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {

    }
    @Override
    public void sucecess(Object data) {
        // Replies of any other type are ignored here.
        if (data instanceof QuXiaoOrderBean) {
            dismissProgress();
            // The screen closes only when is_success is exactly "S"; on any other value it stays
            // open with the progress dialog gone.
            if ("S".equals(((QuXiaoOrderBean) data).getIs_success())) {
                finish();
            }
        }
    }

    @Override
    public void error(String string) {
        // Any request failure closes the progress dialog opened by quxiao and shows the message as
        // a short toast.
        dismissProgress();
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
    //待付款转换订单
    public void dfkorder2 (ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> order_products){
        // Only the first product is read, and an empty list makes get(0) throw. Each value is
        // joined with "" to become a string: a unit price of 12.5 becomes "12.5", then "￥12.5" in
        // the extra, and a null field becomes "null".
        String neirong = order_products.get(0).getProductName();
        String num = "" + order_products.get(0).getNumber();
        String mony = "" +order_products.get(0).getUnitPrice();
        String yunfei = "" +order_products.get(0).getExpressFee();
        String spid = ""+order_products.get(0).getProductId();
        String pic = ""+order_products.get(0).getProductPic();
        String spec = ""+order_products.get(0).getSpecValue();
        Intent ok = new Intent(this, OkOrderActivity.class);
        ok.putExtra("neirong",neirong);
        ok.putExtra("money","￥" + mony);
        ok.putExtra("num",num);
        ok.putExtra("yunfei",yunfei);
        ok.putExtra("spid",spid);
        ok.putExtra("url",pic);
        ok.putExtra("s3",spec);
        ok.putExtra("ty","ty");
        startActivity(ok);
    }
    public void quxiao (String spid){
        // The progress dialog must be shown before the request, because sucecess or error is what
        // dismisses it.
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "do_order_status");
        map.put("order_product_id", spid);
        map.put("status", "5");
        // Passing QuXiaoOrderBean.class tells the presenter what type to parse the reply into,
        // which is what lets sucecess recognise it with instanceof.
        persenterimpl.posthttp("",map, QuXiaoOrderBean.class);


    }
}
