/*
 * Shows a two-page tabbed screen of collected exam items, with one page grouped by subject and one
 * by year. The base activity drives the lifecycle: initlayout supplies the layout, and initview
 * binds the tab strip, view pager, back button and toolbar. initdata then builds a page list and a
 * title list side by side and attaches both to the pager. The network callbacks are empty because
 * this screen sends no request of its own.
 */
package com.cyritix.netschool.view.activity.examination;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.fragment.examination.ExaminationCollectEducation;
import com.cyritix.netschool.view.fragment.examination.ExaminationCollectYear;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {

    private TabLayout mTab;
    private ViewPager mVp;
    private ImageView mBcak;
    /**
     * fragmentList and titleList are read by the same position, so adding a page means adding to
     * both lists in the same order.
     */
    private List<Fragment>fragmentList;
    private List<String> titleList;
    private Toolbar mRll;

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initview() {
        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vp);
        mBcak = findViewById(R.id.back);
        mRll = findViewById(R.id.rll);
        setHight(mRll,0);
        setStatusBar();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both lists are created here rather than at declaration, so the pager adapter below is
        // only valid once initdata has run.
        fragmentList=new ArrayList<>();
        titleList=new ArrayList<>();
        titleList.add("学科");
        titleList.add("年份");

        Bundle bundle=new Bundle();
        bundle.putString("type","1");

        fragmentList.add(new ExaminationCollectEducation());
        fragmentList.add(new ExaminationCollectYear());
      // getItem hands back the same fragment instances that were built above. getCount follows
      // fragmentList, so titleList must be at least as long, or getPageTitle would index past its
      // end.
      mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
      // setupWithViewPager asks getPageTitle for each page to build the tabs, so it has to come
      // after setAdapter.
      mTab.setupWithViewPager(mVp);

    }
}
