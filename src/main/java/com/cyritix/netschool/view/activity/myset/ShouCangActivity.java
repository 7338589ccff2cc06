/*
 * Shows a back button and a ViewPager linked to a TabLayout, with tab titles taken from tabList by
 * position. initdata builds the adapter over the local fragment list, and setupWithViewPager
 * creates one tab per page the adapter reports.
 */
package com.cyritix.netschool.view.activity.myset;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShouCangActivity extends BaseActivity {

    private ImageView mBack;
    private TabLayout mTab;
    private ViewPager mVp;

    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mTab = (TabLayout) findViewById(R.id.tab);
        mVp = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initdata() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        List<Fragment> list = new ArrayList<>();
        List<String> tabList = new ArrayList<>();
        //标签标题
        tabList.add("课堂");
        tabList.add("收藏");
        tabList.add("题库评论");

        // getCount follows list, while titles come from tabList. tabList must therefore have at
        // least as many entries as list for getPageTitle to stay in range.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabList.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        // This call must follow setAdapter so the tabs are created from the adapter's pages and
        // titles.
        mTab.setupWithViewPager(mVp);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_shoucang;
    }

}
