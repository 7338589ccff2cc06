/*
 * Shows information categories as swipeable pages with matching tabs. getData requests the
 * category types. The reply then creates one unfiltered page and tab, plus one page and one tab
 * per type, and keeps the two in step in both directions. Page 0 is the unfiltered view, and page
 * i+1 belongs to typeList entry i, so fragments and tabs must be added in the same order. A
 * progress dialog is shown while the request is pending, and both sucecess and error dismiss it.
 */
package com.cyritix.netschool.view.activity.login;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.TypeBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.fragment.AllFragment;
import com.cyritix.netschool.view.fragment.ReexamineFragment;
import com.cyritix.netschool.view.fragment.SchoolFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QmuiTabActivity extends BaseActivity {


    private TabLayout tab;
    private ViewPager mContentViewPager;
    SchoolFragment schoolFragment;
    ReexamineFragment reexamineFragment;
    /**
     * Pages in tab order; the adapter below reads this list directly for both item and count.
     */
    List<Fragment> list = new ArrayList<>();
    AllFragment allFragment;
    TextView toolbar_tv;


    @Override
    public int initlayout() {
        return R.layout.activity_qmui_tab;
    }

    @Override
    public void initview() {
        toolbar_tv = findViewById(R.id.toolbar_tv);
        tab = findViewById(R.id.tabSegment);
        mContentViewPager = findViewById(R.id.contentViewPager);
        allFragment = new AllFragment();
        reexamineFragment = new ReexamineFragment();
        toolbar_tv.setText("资讯指南");
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        getData();
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof TypeBean) {
            TypeBean bean = (TypeBean) o;
            if (bean.getStatus().equals("0")) {
                final List<TypeBean.ListBean> typeList = bean.getList();
                // The first SchoolFragment gets no arguments and serves as the unfiltered page;
                // each later one carries its type's id under the key id.
                schoolFragment = new SchoolFragment();
                //全部数据
                list.add(schoolFragment);
                // list里面放fragment
                for (int i = 0; i < typeList.size(); i++) {
                    schoolFragment = new SchoolFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", typeList.get(i).getId());
                    schoolFragment.setArguments(bundle);
                    list.add(schoolFragment);
                }
                // Tabs are added in the same order as the fragments, so tab position equals page
                // position.
                tab.setTabIndicatorFullWidth(false);

                tab.addTab(tab.newTab().setText("全部"));

                for (int i = 0; i < typeList.size(); i++) {
                    tab.addTab(tab.newTab().setText(typeList.get(i).getInformationTitle()));
                }

                tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tabs) {
                        if (tabs.getText().equals("全部")) {
                            mContentViewPager.setCurrentItem(0);
                        } else {
                            for (int i = 0; i < typeList.size(); i++) {
                                if (tabs.getText().equals(typeList.get(i).getInformationTitle())) {
                                    mContentViewPager.setCurrentItem(i + 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {


                    }
                });
                //监听侧划,使标题也跟着走
                mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        tab.getTabAt(position).select();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                //进行关联操作
                mContentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @NonNull
                    @Override
                    public Fragment getItem(int position) {
                        return list.get(position);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });

                //设置缓存页面
                mContentViewPager.setOffscreenPageLimit(3);
            } else {
                Toast.makeText(QmuiTabActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        Toast.makeText(QmuiTabActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the type-list request with type 0 and shows the progress dialog that sucecess or error
     * later dismisses.
     */
    public void getData() {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_information_type_List");
        map.put("type", "0");
        persenterimpl.posthttp("", map, TypeBean.class);
        showProgress(QmuiTabActivity.this);
    }
}
