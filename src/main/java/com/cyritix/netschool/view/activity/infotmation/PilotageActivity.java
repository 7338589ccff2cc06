/*
 * Fetches the list of information categories from the server and turns it into a tab bar with a
 * ViewPager. The bar starts with an "全部" tab, followed by one tab per category. initdata calls
 * getData, which posts the request through persenterimpl and shows progress. The reply arrives in
 * sucecess or error, and both dismiss the progress. On status "0", sucecess builds page i+1 for
 * category i, with allFragment at page 0, and then links tab and page selection in both
 * directions.
 */
package com.cyritix.netschool.view.activity.infotmation;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.TypeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.AllPilotageFragment;
import com.cyritix.netschool.view.fragment.ChineseFragment;
import com.cyritix.netschool.view.fragment.ChineseNeiFragment;
import com.cyritix.netschool.view.fragment.FangjiesFragment;
import com.cyritix.netschool.view.fragment.NeedleFragment;
import com.cyritix.netschool.view.fragment.RonaldFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PilotageActivity extends BaseActivity {

    Toolbar too2;
    TextView toolbar_tv;
    private TabLayout tab;
    private ViewPager mContentViewPager;
    AllPilotageFragment allFragment;
    RonaldFragment ronaldFragment;
    FangjiesFragment fangjiesFragment;
    ChineseFragment chineseFragment;
    ChineseNeiFragment chineseNeiFragment;
    NeedleFragment needleFragment;
    /**
     * Pages in adapter order. Index 0 is allFragment, and index i+1 is the RonaldFragment for
     * list1 entry i.
     */
    List<Fragment> list = new ArrayList<>();
    /**
     * Categories from the last reply. The tab listener reads them again to map a tab title back to
     * a page index.
     */
    List<TypeBean.ListBean> list1;
    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof TypeBean) {
            TypeBean typeBean = (TypeBean) data;
            // Only status "0" builds tabs and pages. Any other status just shows the server's
            // message.
            if (typeBean.getStatus().equals("0")) {
                list1 = typeBean.getList();

                list.add(allFragment);
                //全部：
                tab.setTabIndicatorFullWidth(false);
                tab.addTab(tab.newTab().setText("全部"));
                for (int i = 0; i < list1.size(); i++) {
                    Bundle bundle = new Bundle();
                    // Each category page gets its category id in its arguments under the key "id".
                    bundle.putInt("id",list1.get(i).getId());
                    ronaldFragment = new RonaldFragment();
                    ronaldFragment.setArguments(bundle);

                    list.add(ronaldFragment);
                    tab.addTab(tab.newTab().setText(list1.get(i).getInformationTitle()));
                }
                tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Pages are found by tab title. "全部" maps to page 0; otherwise the page is
                        // i+1 for the category whose title matches. With titles [A, B], selecting
                        // B opens page 2. If two categories share a title, the loop keeps going
                        // and the last match wins.
                        if (tab.getText().equals("全部")) {
                            mContentViewPager.setCurrentItem(0);
                        } else {
                            for (int i = 0; i < list1.size(); i++) {
                                if (tab.getText().equals(list1.get(i).getInformationTitle())) {
                                    mContentViewPager.setCurrentItem(i+1);
                                }
                            }
                        }
                        // The custom tab view from tab_text_layout is created on first use. Its
                        // text1 view then gets the selected or unselected text style.
                        if (tab.getCustomView() == null) {
                            tab.setCustomView(R.layout.tab_text_layout);
                        }
                        TextView tabTextView = tab.getCustomView().findViewById(android.R.id.text1);
                        tabTextView.setTextAppearance(PilotageActivity.this, R.style.TabLayoutTextSelectedMall);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        if (tab.getCustomView() == null) {
                            tab.setCustomView(R.layout.tab_text_layout);
                        }
                        TextView tabTextView = tab.getCustomView().findViewById(android.R.id.text1);
                        tabTextView.setTextAppearance(PilotageActivity.this, R.style.TabLayoutTextUnSelectedMall);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Swiping to a page selects the tab at the same position. This also
                        // triggers onTabSelected, which sets the same page again and applies the
                        // selected style.
                        tab.getTabAt(position).select();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The adapter serves fragments straight from list. Its count is list1.size() plus
                // 1.
                mContentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return list.get(position);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });
                // Keeps up to 10 pages on each side of the current one alive instead of recreating
                // them.
                mContentViewPager.setOffscreenPageLimit(10);
                // Selects tab 0 once the listeners and the adapter are in place.
                tab.getTabAt(0).select();
            } else {
                Toast.makeText(this, typeBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void error(String error) {
        // Dismisses the progress from getData and shows the error text as a toast.
        dismissProgress();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_qmui_tab;
    }

    @Override
    public void initview() {
        too2 = findViewById(R.id.too2);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        tab = findViewById(R.id.tabSegment);
        mContentViewPager = findViewById(R.id.contentViewPager);
        // Created here because sucecess adds allFragment to list as page 0. It must exist before
        // the reply arrives.
        allFragment = new AllPilotageFragment();
        chineseFragment = new ChineseFragment();
        fangjiesFragment = new FangjiesFragment();
        chineseNeiFragment = new ChineseNeiFragment();
        needleFragment = new NeedleFragment();
        toolbar_tv.setText("领航宝典");
        //设置titleStatus高度
        int statusBarHeight = getStatusBarHeight();
        // Same status-bar handling as elsewhere: top padding of statusBarHeight, and a height of
        // statusBarHeight plus dpToPx(46).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            too2.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.LayoutParams lp = too2.getLayoutParams();
            lp.height = statusBarHeight + dpToPx(46);
        }
        setStatusBar();
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        getData();
    }

    /**
     * 请求资讯分类列表
     */
    public void getData() {
        // The request names the service "select_information_type_List" with type "1". The reply is
        // parsed into TypeBean and delivered to sucecess.
        HashMap<String, Object> loginParams = MapUtlis.Map();
        loginParams.put("service", "select_information_type_List");
        loginParams.put("type", "1");
        persenterimpl.posthttp("",loginParams, TypeBean.class);
        // Progress is shown after the request is posted. Both sucecess and error dismiss it.
        showProgress(this);
    }
}
