/*
 * Shows two pages of TaskListFragment under a tab bar: the first for tasks already studied and the
 * second for tasks not yet studied, both for the task id and type passed in. The fragments and
 * their titles are kept in two parallel lists that the pager adapter reads by position. A tab
 * listener gives each tab a custom text view and swaps it between a selected and an unselected
 * style. init gives the first tab its selected style once the tabs exist.
 */
package com.cyritix.netschool.view.activity.day;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.fragment.day.TaskListFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends BaseActivity {

    private TabLayout mTab;
    private ViewPager mVpp;
    private ImageView mBack;
    /**
     * Titles by pager position. This list must keep the same order and length as fragmentList,
     * because getPageTitle indexes it with the same position.
     */
    List<String> titleList = new ArrayList<>();
    private Toolbar mToo2;
    List<Fragment> fragmentList = new ArrayList<>();
    private int taskId,type;
    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTab = (TabLayout) findViewById(R.id.tab);
        mTab.setTabIndicatorFullWidth(false);
        mVpp = (ViewPager) findViewById(R.id.vpp);
        setHight(mToo2,0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // taskId and type default to 0 when absent and are copied unchanged into both fragments'
        // arguments.
        taskId = getIntent().getIntExtra("taskId",0);
        type = getIntent().getIntExtra("type",0);
        LogUtils.v("主键id="+taskId);
        LogUtils.v("type="+type);
        titleList.add("已学任务");
        titleList.add("未学任务");
        TaskListFragment taskListFragment1 = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isHide",0);
        // index tells each fragment which page it is, 0 for the first tab and 1 for the second.
        // isHide is 0 for both.
        bundle.putInt("index",0);
        bundle.putInt("type",type);
        bundle.putInt("taskId",taskId);
        taskListFragment1.setArguments(bundle);
        fragmentList.add(taskListFragment1);
        TaskListFragment taskListFragment2 = new TaskListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("isHide",0);
        bundle2.putInt("index",1);
        bundle2.putInt("type",type);
        bundle2.putInt("taskId",taskId);
        taskListFragment2.setArguments(bundle2);
        fragmentList.add(taskListFragment2);
        // getCount comes from fragmentList, so adding a page means adding both a fragment and a
        // matching title.
        mVpp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        mTab.setupWithViewPager(mVpp);
        // Must follow setupWithViewPager, because init reads tab 0, which exists only after the
        // tabs are created from the pager.
        init();
    }

    @Override
    public void initlisenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab gets the tab_text_layout custom view only the first time it has none.
                // Later calls restyle the same android.R.id.text1 view.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(TaskListActivity.this, R.style.TabLayoutTextSelectedMall);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(TaskListActivity.this, R.style.TabLayoutTextUnSelectedMall);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_task_list;
    }

    /**
     * Gives the first tab the selected text style directly, since it is the page the pager opens
     * on.
     */
    public void init() {
        if (mTab.getTabAt(0).getCustomView() == null) {
            mTab.getTabAt(0).setCustomView((R.layout.tab_text_layout));
        }
        TextView textView = mTab.getTabAt(0).getCustomView().findViewById(android.R.id.text1);
        textView.setTextAppearance(this, R.style.TabLayoutTextSelectedMall);

    }

}
