/*
 * Shows a three-tab pager, with one TaskListTwoFragment per tab. Each fragment gets its tab index
 * together with the type and schemeId taken from the launching Intent. The tab titles and
 * fragments sit in two parallel lists, where index i gives both the title and the page. Tab text
 * style is switched between selected and unselected through a custom tab view. A switch button
 * posts one of two integer codes on the default EventBus, so that listeners outside this screen
 * can react.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.common.widget.SwitchButton;
import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.fragment.day.TaskListTwoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MymedicineActivity extends BaseActivity {

    private ImageView mBack;
    private Toolbar mToo2;
    private TabLayout mTab;
    private ViewPager mVpp;
    int type ;
    private int schemeId;
    List<String> titleList = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    private SwitchButton mButton;

    @Override
    public int initlayout() {
        return R.layout.activity_mymedicine;
    }

    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mButton = (SwitchButton) findViewById(R.id.button);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTab = (TabLayout) findViewById(R.id.tab);
        mVpp = (ViewPager) findViewById(R.id.vpp);
        setHight(mToo2,0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        mButton.setOpened(true);

        Intent intent = getIntent();
        // Both extras default to 0 when missing, and that 0 is passed on to every fragment.
        type = intent.getIntExtra("type",0);
        schemeId = getIntent().getIntExtra("schemeId",0);

        titleList.add("今日任务");
        titleList.add("已学方药");
        titleList.add("未学方药");
        // The loop count must match the three titles above, because getPageTitle reads titleList
        // at the same position as the fragment.
        for (int i = 0; i < 3; i++) {
            TaskListTwoFragment fragment = new TaskListTwoFragment();
            Bundle bundle = new Bundle();
            // Every page gets isHide 1. Only index tells the three fragments apart.
            bundle.putInt("isHide",1);
            bundle.putInt("index",i);
            bundle.putInt("type",type);
            bundle.putInt("schemeId",schemeId);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        // The adapter serves the instances built above from fragmentList. It does not create new
        // fragments per call.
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
        // With three pages, a limit of 3 keeps all of them alive. A limit of 1 would drop page 2
        // while page 0 is shown, because only direct neighbours would be kept.
        mVpp.setOffscreenPageLimit(3);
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
                //设置选中tab的文本样式
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(MymedicineActivity.this, R.style.TabLayoutTextSelectedMall);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(MymedicineActivity.this, R.style.TabLayoutTextUnSelectedMall);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch starts opened in initdata, so the first code posted depends on the
                // state reported when the click is handled.
                if (mButton.isOpened()){
                    EventBus.getDefault().post(120046);
                }else {
                    EventBus.getDefault().post(120045);
                }
            }
        });

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object obj) {

    }

    @Override
    public void error(String msg) {

    }

    /**
     * Gives tab 0 the selected style directly, so the first page's title looks selected before any
     * tab change reaches the listener. It assumes setupWithViewPager has already created tab 0,
     * because getTabAt(0) is used without a null check.
     */
    public void init(){
        //设置默认的TextStyle为selected的TextStyle
        if (mTab.getTabAt(0).getCustomView() == null) {
            mTab.getTabAt(0).setCustomView(R.layout.tab_text_layout);
        }
        TextView textView = mTab.getTabAt(0).getCustomView().findViewById(android.R.id.text1);
        textView.setTextAppearance(MymedicineActivity.this, R.style.TabLayoutTextSelectedMall);
    }
}
