/*
 * Shows the product order list as six ViewPager pages under a TabLayout, each page a
 * QuanBuFragment. The first page gets no arguments; the others get a "status" argument. The intent
 * extra "flag" picks the opening page. The fragments reach back through the public methods here:
 * dfkorder opens order checkout for a product, and quxiao posts a status change. sucecess closes
 * the screen when that change reports "S".
 */
package com.cyritix.netschool.mall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.QuXiaoOrderBean;
import com.cyritix.netschool.bean.QueryDfkOrderBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.MallOrderVpAdapter;
import com.cyritix.netschool.view.fragment.mallfragment.QuanBuFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ShangPinOrderActivity extends BaseActivity {
    TextView toolbar_tv;
    private TabLayout tab;
    private ViewPager vp;


    @Override
    public int initlayout() {
        return R.layout.activity_shangpin_order;
    }

    @Override
    public void initview() {
        toolbar_tv = findViewById(R.id.toolbar_tv);
        setToolbar(findViewById(R.id.too2));
        tab = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        //设置标题
        toolbar_tv.setText("商品订单");
        // Titles are matched to fragments by position, so this order must stay in step with the
        // fragment list below.
        ArrayList<String> list = new ArrayList<>();
        list.add("全部");
        list.add("待付款");
        list.add("待发货");
        list.add("待收货");
        list.add("已取消");
        list.add("已完成");

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page 0 has no "status" argument, unlike every other page.
        fragments.add(new QuanBuFragment());
        QuanBuFragment fragment1 = new QuanBuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", "0"); // key/value
        fragment1.setArguments(bundle);
        fragments.add(fragment1);

        QuanBuFragment fragment2 = new QuanBuFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "2"); // key/value
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        QuanBuFragment fragment3 = new QuanBuFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("status", "3"); // key/value
        fragment3.setArguments(bundle3);
        fragments.add(fragment3);

        QuanBuFragment fragment4 = new QuanBuFragment();
        Bundle bundle4 = new Bundle();
        // The fifth page receives status "5" and the sixth receives "4"; initdata maps flag values
        // to pages with the same swap.
        bundle4.putString("status", "5"); // key/value
        fragment4.setArguments(bundle4);
        fragments.add(fragment4);

        QuanBuFragment fragment5 = new QuanBuFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("status", "4"); // key/value
        fragment5.setArguments(bundle5);
        fragments.add(fragment5);


        MallOrderVpAdapter homeFragmentVpAdapter = new MallOrderVpAdapter(getSupportFragmentManager(), list, fragments);
        vp.setAdapter(homeFragmentVpAdapter);
        tab.setupWithViewPager(vp);
        //设置自动义长度
        tab.setTabIndicatorFullWidth(false);

        // Styles each tab's text through a custom view; the view is inflated once, on the first
        // selection event that finds none.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                // 获取TabLayout 中定义好的控件
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(ShangPinOrderActivity.this, R.style.TabLayoutTextSelectedMall);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                // 获取TabLayout 中定义好的控件
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(ShangPinOrderActivity.this, R.style.TabLayoutTextUnSelectedMall);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A repeat tap on the current tab gets the selected style again.
                onTabSelected(tab);
            }
        });
        // A limit above the page count keeps all six fragments alive once created.
        vp.setOffscreenPageLimit(7);

        // Tab 0 is normally already current after setupWithViewPager, so selecting it again goes
        // through onTabReselected into onTabSelected, which gives the first tab its selected
        // style.
        tab.getTabAt(0).select();

    }


    @Override
    public void initdata() {

        // Uses vp from initview. Each flag opens the page whose fragment has the same status
        // value: 4 opens page 5 and 5 opens page 4, while 0 to 3 open the same page number. Other
        // values leave the page unchanged.
        int flag = getIntent().getIntExtra("flag", 0);
        switch (flag) {
            case 0:
                vp.setCurrentItem(0);
                break;
            case 1:
                vp.setCurrentItem(1);
                break;
            case 2:
                vp.setCurrentItem(2);
                break;
            case 3:
                vp.setCurrentItem(3);
                break;
            case 4:
                vp.setCurrentItem(5);
                break;
            case 5:
                vp.setCurrentItem(4);
                break;
        }

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        // Only the cancel reply is handled; the progress dialog opened by quxiao is closed before
        // the status is checked.
        if (o instanceof QuXiaoOrderBean) {
            dismissProgress();
            if ("S".equals(((QuXiaoOrderBean) o).getIs_success())) {
                this.finish();
            }
        }

    }

    @Override
    public void error(String s) {
        dismissProgress();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public void pingjia(ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> list) {
    }

    /**
     * Uses only the first product, so the list must not be empty. Numbers are turned into strings
     * by concatenation, and the price gets a "￥" prefix before it goes to OkOrderActivity.
     */
    public void dfkorder(ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> list) {
        String neirong = list.get(0).getProductName();
        String number = "" + list.get(0).getNumber();
        String mini_price = "" + list.get(0).getUnitPrice();//单价
        String head_price_total = "" + list.get(0).getExpressFee();//运费
        String productId = "" + list.get(0).getProductId();
        String url = "" + list.get(0).getProductPic();
        String s3 = "" + list.get(0).getSpecValue();
        Intent intent = new Intent(this, OkOrderActivity.class);
        intent.putExtra("neirong", neirong);
        intent.putExtra("money", "￥" + mini_price);
        intent.putExtra("num", number);
        intent.putExtra("yunfei", head_price_total);
        intent.putExtra("spid", productId);
        intent.putExtra("url", url);
        intent.putExtra("s3", s3);
        intent.putExtra("ty", "ty");
        startActivity(intent);
    }

    public void quxiao(String oID) {
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "do_order_status");
        map.put("order_product_id", oID);
        // Status "5" is the value the fifth page's fragment receives as its status argument.
        map.put("status", "5");
        persenterimpl.posthttp("", map, QuXiaoOrderBean.class);

    }

    public void tuikuan() {
        Log.i("tag111", "desc：" + "tui");
    }
}
