/*
 * Shows two ranking lists as swipeable pages of a ViewPager. Each page is a RankingFragment told
 * which list to show by an "id" argument of 0 or 1. Two text tabs above the pager select a page
 * when clicked, and a page-change listener restyles the same tabs when the user swipes, so the tab
 * styling and the visible page stay in step. initdata builds the pager from view references that
 * initview looks up. Hight sizes the toolbar so it sits below the status bar.
 */
package com.cyritix.netschool.view.activity.examination;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.fragment.examination.RankingFragment;

import java.util.ArrayList;

public class RankingActivity extends BaseActivity {

    private ImageView mImBack;
    private Toolbar mToo21;
    private TextView mSjhz;
    private TextView mQxhz;
    private ViewPager mVp;
    /**
     * Page titles, indexed the same way as fragmentList. getPageTitle and getItem both read by
     * position, so the two lists must stay the same length.
     */
    ArrayList<String> titleList = new ArrayList<>();
    ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int initlayout() {
        return R.layout.activity_examation_ranking;
    }

    @Override
    public void initview() {
        mImBack = (ImageView) findViewById(R.id.im_back);
        mSjhz = (TextView) findViewById(R.id.sjhz);
        mQxhz = (TextView) findViewById(R.id.qxhz);
        mToo21 = (Toolbar) findViewById(R.id.too21);
        mVp = (ViewPager) findViewById(R.id.vp);
        Hight(mToo21, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        titleList.add("题霸榜");
        titleList.add("学霸榜");
        // The fragment at index 0 gets id 0 and the one at index 1 gets id 1, matching the pages
        // that the mSjhz and mQxhz tabs switch to.
        RankingFragment rankingFragmentHG = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", 0);
        rankingFragmentHG.setArguments(bundle);
        fragmentList.add(rankingFragmentHG);
        RankingFragment rankingFragmentNG = new RankingFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("id", 1);
        rankingFragmentNG.setArguments(bundle1);
        fragmentList.add(rankingFragmentNG);

        // Relies on mVp having been found in initview. The adapter hands out the two prebuilt
        // fragments rather than creating one per position.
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
    }

    @Override
    public void initlisenter() {
        // Tab mQxhz selects page 1. It takes the filled right-hand background and white text,
        // while mSjhz switches to its outline background and dark grey text.
        mQxhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVp.setCurrentItem(1);
                mQxhz.setBackgroundResource(R.drawable.text_you);
                mQxhz.setTextColor(Color.WHITE);
                mSjhz.setBackgroundResource(R.drawable.text_zuo_ban);
                mSjhz.setTextColor(Color.parseColor("#333333"));
            }
        });

        mSjhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVp.setCurrentItem(0);
                mSjhz.setBackgroundResource(R.drawable.text_zuo);
                mSjhz.setTextColor(Color.WHITE);
                mQxhz.setBackgroundResource(R.drawable.text_you_ban);
                mQxhz.setTextColor(Color.parseColor("#333333"));
            }
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Checks the pager's current item on every scroll state change rather than in
                // onPageSelected, so the tabs are restyled as a swipe settles. Any item other than
                // 1 styles the page-0 tab as selected.
                if (mVp.getCurrentItem() == 1) {
                    mQxhz.setBackgroundResource(R.drawable.text_you);
                    mQxhz.setTextColor(Color.WHITE);
                    mSjhz.setBackgroundResource(R.drawable.text_zuo_ban);
                    mSjhz.setTextColor(Color.parseColor("#333333"));
                } else {
                    mSjhz.setBackgroundResource(R.drawable.text_zuo);
                    mSjhz.setTextColor(Color.WHITE);
                    mQxhz.setBackgroundResource(R.drawable.text_you_ban);
                    mQxhz.setTextColor(Color.parseColor("#333333"));
                }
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
    public void error(String msg) {

    }

    /**
     * Pads the view down by the status bar height and grows its height by the same amount. A hight
     * of 0 means a default of 70 dp. For example, with a 24 px status bar and dpToPx(70) returning
     * 140, the view gets 24 px top padding and a height of 164 px. Below KitKat nothing changes.
     */
    public void Hight(View shell, int hight) {
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            shell.setPadding(0, statusBarHeight, 0, 0);
            if (hight == 0) {
                shell.getLayoutParams().height = dpToPx(70.0F) + statusBarHeight;
            } else {
                shell.getLayoutParams().height = dpToPx(hight) + statusBarHeight;
            }
        }
    }
}
