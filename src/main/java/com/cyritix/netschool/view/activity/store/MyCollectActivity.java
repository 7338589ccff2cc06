/*
 * Hosts six collection tabs in a ViewPager tied to a TabLayout under a toolbar titled "我的收藏".
 * initdata fills the title list and the fragment list in matching order and gives each fragment an
 * "id" argument (2, 3, 11, 5, 6, 10) that the fragment reads as its own setting. The pager adapter
 * serves both lists by position, so they must stay the same length and order. initlisenter swaps
 * the text style of a tab as it is selected or unselected, installing a custom tab view the first
 * time it is needed.
 */
package com.cyritix.netschool.view.activity.store;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.fragment.MyCollectExaminFragment;
import com.cyritix.netschool.view.fragment.MyCollectFragment;
import com.cyritix.netschool.view.fragment.day.TaskColoctionFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    private Toolbar mToo2;
    private com.google.android.material.tabs.TabLayout tab;
    private ViewPager mContentViewPager;
    private TextView mToolbarTv;

    @Override
    public void initview() {
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        tab = findViewById(R.id.tabSegment);
        mContentViewPager = findViewById(R.id.contentViewPager);
        mToolbarTv.setText("我的收藏");
        // The toolbar is padded down by the status bar height and made taller by the same amount,
        // so its 46dp content sits below the bar.
        int statusHeight = getStatusBarHeight();
        //android 4.4以上 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusHeight, 0, 0);
            mToo2.getLayoutParams().height = statusHeight + dpToPx(46.0F);
        }
        setStatusBar();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_mycollect;

    }

    @Override
    public void initdata() {


        // The indicator spans the tab's text instead of the full tab width.
        tab.setTabIndicatorFullWidth(false);
        // Titles are added in the same order as the fragments below; position n in one list must
        // match position n in the other.
        strings.add("题目评论");
        strings.add("宝典");
        strings.add("每日方药");
        strings.add("宝典评论");
        strings.add("商品");
        strings.add("论坛");

        // Each fragment gets its own Bundle with key "id"; MyBbsFragment, for example, sends its
        // 10 as the "type" of its list request.
        MyCollectExaminFragment myClassFragmentz = new MyCollectExaminFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", 2);
        myClassFragmentz.setArguments(bundle);

        MyCollectInformationFragment myClassFragment = new MyCollectInformationFragment();
        Bundle bundlez = new Bundle();
        bundlez.putInt("id", 3);
        myClassFragment.setArguments(bundlez);

        TaskColoctionFragment myClassFragmenty = new TaskColoctionFragment();
        Bundle bundley = new Bundle();
        bundley.putInt("id", 11);
        myClassFragmenty.setArguments(bundley);

        CollectInformationCommentFragment myClassFragmentq = new CollectInformationCommentFragment();
        Bundle bundleq = new Bundle();
        bundleq.putInt("id", 5);
        myClassFragmentq.setArguments(bundleq);

        MyCollectFragment myCollectFragment = new MyCollectFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("id", 6);
        myCollectFragment.setArguments(bundle1);

        MyBbsFragment myBbsFragment = new MyBbsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("id", 10);
        myBbsFragment.setArguments(bundle2);


        // This order fixes which fragment sits under each title in strings.
        list.add(myClassFragmentz);
        list.add(myClassFragment);
        list.add(myClassFragmenty);
        list.add(myClassFragmentq);
        list.add(myCollectFragment);
        list.add(myBbsFragment);
        mContentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above instead of creating new ones on each call.
                return list.get(position);
            }
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return strings.get(position);
            }
        });


        // Keeps up to three pages on each side of the current one alive; from tab 0, pages 0 to 3
        // stay created.
        mContentViewPager.setOffscreenPageLimit(3);
        // Tab titles come from getPageTitle, so this follows setAdapter.
        tab.setupWithViewPager(mContentViewPager);

    }

    @Override
    public void persenter() {

    }

    /**
     * Declared below the methods but created with the instance, so they already exist when
     * initdata fills them.
     */
    List<Fragment> list = new ArrayList<>();
    List<String> strings = new ArrayList<>();

    @Override
    public void initlisenter() {
        tab.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                // The custom view is added on first use; tab_text_layout must contain
                // android.R.id.text1 for the lookup below to find the label.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                View customizeView = tab.getCustomView();
                TextView textView = customizeView.findViewById(android.R.id.text1);
                // Styles change only when a selection event fires; unselected tabs get the
                // UnSelected style in the handler below.
                textView.setTextAppearance(MyCollectActivity.this, R.style.TabLayoutTextSelectedMall);
            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                View customizeView = tab.getCustomView();
                TextView textView = customizeView.findViewById(android.R.id.text1);
                textView.setTextAppearance(MyCollectActivity.this, R.style.TabLayoutTextUnSelectedMall);
            }

            // Reselecting a tab leaves its style as it is.
            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {

            }
        });

    }

    /**
     * This activity sends no requests of its own, so server replies are ignored.
     */
    @Override
    public void sucecess(Object jsonData) {

    }

    @Override
    public void error(String msg) {

    }
}
