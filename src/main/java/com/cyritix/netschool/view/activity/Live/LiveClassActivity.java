/*
 * Shows a tab strip over a swipeable ViewPager of LiveItemFragment pages, one page per entry in
 * the TestTabBean list requested when data is initialised. initview binds the views and, on API 19
 * and up, makes room for the status bar in the toolbar. initdata sends a GET with an empty
 * parameter map. sucecess then builds the fragments, hands them with the entries to
 * LiveTabAdapter, and links the TabLayout to the ViewPager. Failures are only logged.
 */
package com.cyritix.netschool.view.activity.Live;

import android.os.Build;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.TestTabBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveClassActivity extends BaseActivity {


    private TabLayout tab;
    private ViewPager vp;
    /**
     * Filled in sucecess with one fragment per returned entry, so the fragment count equals the
     * entry count handed to the adapter.
     */
    private ArrayList<Fragment> fragments;
    private Toolbar too2;

    @Override
    public int initlayout() {
        return R.layout.live_class_activity;
    }

    @Override
    public void initview() {
        tab = (TabLayout) findViewById(R.id.live_class_tab);
        vp = (ViewPager) findViewById(R.id.live_class_vp);
        too2 = (Toolbar) findViewById(R.id.too2);
        fragments = new ArrayList<>();
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            openAndroidLStyle();
            // Top padding pushes the toolbar content below the status bar, and the height grows by
            // the same amount. For example, if dpToPx(46) is 138 px and the bar is 72 px, the
            // toolbar becomes 210 px tall and its content starts 72 px down.
            too2.setPadding(0,statusBarHeight,0,0);
            too2.getLayoutParams().height = dpToPx(46.0F) + statusBarHeight;
        }




    }

    @Override
    public void initdata() {
        HashMap<String, Object> map = MapUtlis.Map();
        persenterimpl.getp("https://wanandroid.com/wxarticle/chapters/json", map, TestTabBean.class);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Results arrive as Object and are acted on only when they are the TestTabBean class that
        // initdata passed with the request.
        if (data instanceof TestTabBean) {
            TestTabBean bean = (TestTabBean) data;
            List<TestTabBean.DataBean> list = bean.getData();
            for (int i = 0; i < list.size(); i++) {
                LiveItemFragment liveItemFragment = new LiveItemFragment();
                fragments.add(liveItemFragment);
            }
            LiveTabAdapter myPerterAdapter = new LiveTabAdapter(getSupportFragmentManager(), list, fragments);
            vp.setAdapter(myPerterAdapter);
            // setupWithViewPager rebuilds the tabs from the adapter, so no tabs exist until a
            // successful response has been handled.
            tab.setupWithViewPager(vp);

        }
    }

    @Override
    public void error(String s) {
        Log.i("tabBean", "err: " + s);

    }
}
