/*
 * Tabbed screen listing the user's comments in six categories, one MyCommentFragment per tab.
 * initview binds the tab strip and pager, and initdata reads the "index" extra. initlisenter uses
 * mTab, mVp and index, so it relies on both having run; it builds the fragments, the adapter and
 * the tab links, then selects the tab at index. Activity results are forwarded to the last
 * fragment built.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.BBSficationBean;
import com.cyritix.netschool.view.fragment.my.MyCommentFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectMyCommentAcrivity extends BaseActivity {

    private TabLayout mTab;
    private ViewPager mVp;
    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private Toolbar mToo2;

    private int index;
    private MyCommentFragment bbsFargment;
    private ImageView mImBack;
    private BBSficationBean bbSficationBean;
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> stringList = new ArrayList<>();

    @Override
    public void initview() {
        mTab = (TabLayout) findViewById(R.id.tab);
        mVp = (ViewPager) findViewById(R.id.vp);
        mImBack = (ImageView) findViewById(R.id.im_back);
        // These lookups replace the widgets found just above, so the tablayout and viewpager views
        // are the ones wired up later.
        mTab = (TabLayout) findViewById(R.id.tablayout);
        mVp = (ViewPager) findViewById(R.id.viewpager);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2 , 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // index picks the tab to open and defaults to 0. It must lie within 0..5 for the six tabs
        // added later, because the result of getTabAt(index) is used without a check.
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void initlisenter() {

        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        stringList.add("题目");
        stringList.add("资讯");
        stringList.add("商城");
        stringList.add("课程");
        stringList.add("论坛");
        stringList.add("真题评论");

        for (int i = 0; i < stringList.size(); i++) {
            bbsFargment = new MyCommentFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets id = position + 1, so 题目 is 1, 论坛 is 5 and 真题评论 is 6.
            bundle.putInt("id", i + 1);
            // kindId is added only when bbSficationBean is set. In that case its list must hold an
            // entry for every tab position.
            if (bbSficationBean != null) {
                bundle.putString("kindId", "" + bbSficationBean.getList().get(i).getId());
            }
            bbsFargment.setArguments(bundle);
            fragmentList.add(bbsFargment);
        }
        // The adapter serves the prebuilt fragments and titles by position, so fragmentList and
        // stringList must keep the same order and size.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return stringList.get(position);
            }
        });

        //设置与ViewPager联动
        mVp.setOffscreenPageLimit(0);//缓存

        // setupWithViewPager creates the tabs from the adapter's page titles. The select at index
        // follows, and the listener is added only afterwards, so that first selection does not go
        // through the styling callbacks.
        mTab.setupWithViewPager(mVp);
        //TabLayout获取对应位置的Tab选中
        mTab.getTabAt(index).select();
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab gets the tab_text_layout custom view the first time its selection changes.
                // Its android.R.id.text1 is then restyled as selected or unselected.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(SelectMyCommentAcrivity.this, R.style.TabLayoutTextSelectedMall);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(SelectMyCommentAcrivity.this, R.style.TabLayoutTextUnSelectedMall);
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
    public void sucecess(Object data) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_select_mycomment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // bbsFargment still points at the last fragment created in the loop, the 真题评论 tab, so only
        // that fragment receives the forwarded result.
        bbsFargment.onActivityResult(requestCode, resultCode, data);

    }


}
