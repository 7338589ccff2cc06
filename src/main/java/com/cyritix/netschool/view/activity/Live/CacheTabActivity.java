/*
 * Shows a two-page cache screen: a ViewPager holds a CacheFragment and an AccomplishFragment, and
 * a two-tab TabLayout is kept in step with it. initview finds the views, creates both fragments
 * and sizes the toolbar to sit under the status bar. initdata then fills the page list, adds the
 * tabs, wires listeners in both directions and sets the adapter. It relies on initview having
 * created the fragments, or the list would hold nulls. The presenter and result callbacks are
 * empty, so this screen sends no requests.
 */
package com.cyritix.netschool.view.activity.Live;

import android.os.Build;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.fragment.AccomplishFragment;
import com.cyritix.netschool.view.fragment.CacheFragment;

import java.util.ArrayList;
import java.util.List;

public class CacheTabActivity extends BaseActivity {
    private Toolbar toolbar;
    TextView toolbar_tv;
    private TabLayout tab;
    private ViewPager mContentViewPager;
    /**
     * Backs the pager adapter. Tab order must match list order: index 0 is the CacheFragment under
     * the first tab, and index 1 is the AccomplishFragment under the second.
     */
    List<Fragment> list = new ArrayList<>();
    AccomplishFragment accomplishFragment;
    CacheFragment cacheFragment;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_cachetab;
    }

    @Override
    public void sucecess(Object obj) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void initview() {
        toolbar = (Toolbar) findViewById(R.id.too2);
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        tab = (TabLayout) findViewById(R.id.tabSegment);
        mContentViewPager = (ViewPager) findViewById(R.id.contentViewPager);
        cacheFragment = new CacheFragment();
        accomplishFragment = new AccomplishFragment();
        toolbar_tv.setText("我的缓存");
        int statusBarHeight1 = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            // On API 19 and above the toolbar is pushed down by the status bar height and grown by
            // the same amount. For example, if the status bar is 72 px and dpToPx(46) returns 138,
            // the height becomes 210 and the 46 dp content area stays below the status bar.
            toolbar.setPadding(0, statusBarHeight1, 0, 0);
            toolbar.getLayoutParams().height = dpToPx(46) + statusBarHeight1;
        }
    }

    @Override
    public void initdata() {
        list.add(cacheFragment);
        list.add(accomplishFragment);
        tab.addTab(tab.newTab().setText("正在下载"));
        tab.addTab(tab.newTab().setText("已下载"));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Tabs are matched by their label text, not by position. If a label in addTab is
                // changed without changing it here, that tab can no longer move the pager.
                if (tab.getText().equals("正在下载")) {
                    mContentViewPager.setCurrentItem(0);
                } else if (tab.getText().equals("已下载")) {
                    mContentViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes. Positions other than 0 and 1
                // are ignored, which fits the two-entry list.
                switch (position) {
                    case 0:
                        tab.getTabAt(0).select();
                        break;
                    case 1:
                        tab.getTabAt(1).select();
                        break;
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter serves fragments straight from list, so getCount is 2 and getItem(position)
        // returns the fragment at the same index as its tab.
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
    }

    @Override
    public void initlisenter() {

    }
}
