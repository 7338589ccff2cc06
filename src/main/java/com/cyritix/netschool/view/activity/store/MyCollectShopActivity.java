/*
 * Hosts seven collection categories as tabs over a ViewPager, and each tab is backed by its own
 * prebuilt fragment. initdata creates the tabs and the fragments in matching order and gives each
 * fragment an "id" argument from 2 to 8. initlisenter keeps the tab bar and the pager in step in
 * both directions and then installs the adapter over the fragment list. The activity's own network
 * callbacks do nothing; the fragments load their own data.
 */
package com.cyritix.netschool.view.activity.store;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.fragment.MyCollectDayFragment;
import com.cyritix.netschool.view.fragment.MyCollectFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectShopActivity extends BaseActivity {
    private TabLayout tab;
    private ViewPager mContentViewPager;
    /**
     * Position i in this list is the page for tab i, so both must be added in the same order.
     */
    List<Fragment> list = new ArrayList<>();
    private Toolbar toolbar;
    private TextView mToolbarTv;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_shop_collect;
    }

    @Override
    public void initview() {
    }

    @Override
    public void initdata() {
        // onTabSelected matches these exact texts, so renaming a tab here needs the same change
        // there.
        tab.setTabIndicatorFullWidth(false);
        tab.addTab(tab.newTab().setText("题目评论"));
        tab.addTab(tab.newTab().setText("资讯"));
        tab.addTab(tab.newTab().setText("每日方药"));
        tab.addTab(tab.newTab().setText("资讯评论"));
        tab.addTab(tab.newTab().setText("商品"));
        tab.addTab(tab.newTab().setText("商品评论"));
        tab.addTab(tab.newTab().setText("课程"));

        // MyCollectFragment backs three tabs, told apart only by the ids 2, 6 and 7.
        MyCollectFragment myCollectFragment = new MyCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", 2);
        myCollectFragment.setArguments(bundle);

        MyCollectInformationFragment myCollectInformationFragment = new MyCollectInformationFragment();
        Bundle bundle1 = new Bundle();
        // MyCollectInformationFragment sends this 3 to the server as its "type" parameter.
        bundle1.putInt("id", 3);
        myCollectInformationFragment.setArguments(bundle1);

        MyCollectDayFragment myCollectDayFragment = new MyCollectDayFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("id", 4);
        myCollectDayFragment.setArguments(bundle2);


        CollectInformationCommentFragment myCollectInformationCommentFragment = new CollectInformationCommentFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("id", 5);
        myCollectInformationCommentFragment.setArguments(bundle3);

        MyCollectFragment myCollectShoppingFragment = new MyCollectFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("id", 6);
        myCollectShoppingFragment.setArguments(bundle4);

        MyCollectFragment myCollectShoppingFragment2 = new MyCollectFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("id", 7);
        myCollectShoppingFragment2.setArguments(bundle5);

        CollectCouseFragment collectCouseFragment = new CollectCouseFragment();
        Bundle bundle6 = new Bundle();
        bundle6.putInt("id", 8);
        collectCouseFragment.setArguments(bundle6);

        // The order added here sets each fragment's pager index.
        list.add(myCollectFragment);
        list.add(myCollectInformationFragment);
        list.add(myCollectDayFragment);
        list.add(myCollectInformationCommentFragment);
        list.add(myCollectShoppingFragment);
        list.add(myCollectShoppingFragment2);
        list.add(collectCouseFragment);
    }

    @Override
    public void initlisenter() {
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A tab whose text matches none of these leaves the pager where it is.
                if (tab.getText().equals("题目评论")) {
                    mContentViewPager.setCurrentItem(0);
                } else if (tab.getText().equals("资讯")) {
                    mContentViewPager.setCurrentItem(1);
                } else if (tab.getText().equals("每日方药")) {
                    mContentViewPager.setCurrentItem(2);
                } else if (tab.getText().equals("资讯评论")) {
                    mContentViewPager.setCurrentItem(3);
                } else if (tab.getText().equals("商品")) {
                    mContentViewPager.setCurrentItem(4);
                } else if (tab.getText().equals("商品评论")) {
                    mContentViewPager.setCurrentItem(5);
                } else if (tab.getText().equals("课程")){
                    mContentViewPager.setCurrentItem(6);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the tab fires onTabSelected, which sets the pager to the page it
                // already shows.
                tab.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The adapter reads list directly, so list must already be filled by initdata when pages
        // are requested.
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
        // Up to three pages on each side of the current one stay retained, so nearby swipes do not
        // recreate those fragments.
        mContentViewPager.setOffscreenPageLimit(3);
    }

    /**
     * Network replies are handled inside the fragments; the activity ignores them.
     */
    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }

}
