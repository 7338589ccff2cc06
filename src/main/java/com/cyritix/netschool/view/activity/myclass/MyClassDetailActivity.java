/*
 * Shows one enrolled course: a header image and title from the intent, a collapsing app bar, and
 * three tabs backed by a CustomViewPager. Each page fragment receives the course id and the pager
 * itself. The activity calls resetHeight with the page index whenever a tab or page is selected.
 * Tab selection and page changes are cross-wired, so either one moves the other, and a tab
 * listener restyles the selected and unselected tab text. A double tap on the toolbar scrolls the
 * nested scroll view to the top, and the right toolbar icon opens DownClassActivity for the same
 * id.
 */
package com.cyritix.netschool.view.activity.myclass;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.view.fragment.myclass.ClassDirectoryFragment;
import com.cyritix.netschool.view.fragment.myclass.ClassDirectoryTwoFragment;
import com.cyritix.netschool.view.fragment.myclass.DataDownFragment;

import java.util.ArrayList;
import java.util.List;

public class MyClassDetailActivity extends BaseActivity {
    private ImageView mImBack;
    private TextView mTxTitle;
    private ImageView mToolbarRight;
    private CollapsingToolbarLayout mToolbarLayout;
    private AppBarLayout mAppbar;
    private NestedScrollView mSc;
    private TabLayout mTab;
    private CustomViewPager mVp;
    private Toolbar mToo2;
    private ImageView mIm;

    @Override
    public int initlayout() {
        return R.layout.activity_my_class_detail;
    }

    @Override
    public void initview() {
        mImBack = findViewById(R.id.im_back);
        mToolbarRight = findViewById(R.id.toolbar_right);
        mToo2 = findViewById(R.id.too2);
        mIm = findViewById(R.id.im);
        mTab = findViewById(R.id.tab);
        mToolbarLayout = findViewById(R.id.toolbar_layout);
        mAppbar = findViewById(R.id.appbar);
        mVp = findViewById(R.id.vp);
        mSc = findViewById(R.id.sc);


        setHight(mToo2, 0);
        setStatusBar();
        mTxTitle = findViewById(R.id.tx_title);



    }

    @Override
    public void initlisenter() {
        // Touches on the toolbar go to onDoubleClick, which consumes all of them.
        mToo2.setOnTouchListener(new onDoubleClick());
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the id field at tap time, not when the listener is created.
                startActivity(new Intent(MyClassDetailActivity.this, DownClassActivity.class).putExtra("id", id));
            }
        });
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pages are added in tab order; each fragment gets its own Bundle with the course id, and
        // only the second also gets type "1".
        ClassDirectoryFragment fragment1 = new ClassDirectoryFragment(mVp);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment1.setArguments(bundle);
        fragmentList.add(fragment1);
        ClassDirectoryTwoFragment fragment2 = new ClassDirectoryTwoFragment(mVp);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("id", id);
        bundle1.putString("type", "1");
        fragment2.setArguments(bundle1);
        fragmentList.add(fragment2);
        DataDownFragment fragment3 = new DataDownFragment(mVp);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("id", id);
        fragment3.setArguments(bundle3);

        fragmentList.add(fragment3);
        stringList.add("在线课程");
        stringList.add("在线列表");
        stringList.add("资料下载");

        // getPageTitle indexes stringList by position, so both lists must stay the same length and
        // in the same order.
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
        mTab.setupWithViewPager(mVp);

        // This selection happens before the listener below is added, so no restyling runs for it.
        mTab.getTabAt(0).select();
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    // Inflates the custom layout only once per tab; the cast below relies on
                    // tab_text_layout containing a TextView with id android.R.id.text1.
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tabTextView.setTextAppearance(MyClassDetailActivity.this, R.style.TabLayoutTextSelectedMall);
                // The pager is switched here only when the tab text equals one of these literal
                // strings; setupWithViewPager also moves the pager on any tab selection.
                if ("课程目录".equals(tab.getText())) {
                    mVp.resetHeight(0);
                    mVp.setCurrentItem(0);
                } else if ("回放列表".equals(tab.getText())) {
                    mVp.resetHeight(1);
                    mVp.setCurrentItem(1);
                } else if ("资料下载".equals(tab.getText())) {
                    mVp.resetHeight(2);
                    mVp.setCurrentItem(2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tabTextView.setTextAppearance(MyClassDetailActivity.this, R.style.TabLayoutTextUnSelectedMall);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 is already selected, so selecting it alone would only call onTabReselected.
        // Selecting tab 1 and then tab 0 makes the new listener fire, which gives tab 0 the
        // selected style and tab 1 the unselected style.
        mTab.getTabAt(1).select();
        mTab.getTabAt(0).select();

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping reaches here too: the height is reset and the matching tab selected,
                // which in turn runs the tab listener's styling.
                mVp.resetHeight(i);
                mTab.getTabAt(i).select();

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void initdata() {
        mTab.setTabIndicatorFullWidth(false);
        // Defaults to 0 when the caller passes no id.
        id = getIntent().getIntExtra("id", 0);
        String image = getIntent().getStringExtra("image");
        String name = getIntent().getStringExtra("name");
         mTxTitle.setText(name);
       Glide.with(MyClassDetailActivity.this).load(image).into(mIm);


        ViewGroup.LayoutParams layoutParams = mIm.getLayoutParams();

        // Keeps a 750:380 width-to-height ratio. On a 1080 px wide screen, 1080 / 750 * 380 =
        // 547.2, which is truncated to 547.
        int height = (int) (ScreenUtils.getScreenWidth() / 750f * 380f);
        LogUtils.a("宽：" + mIm.getWidth() + "   高：" + height);
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = height;
        mIm.setLayoutParams(layoutParams);
    }

    List<String> stringList = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    private int id;

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void error(String msg) {

    }

    class onDoubleClick implements View.OnTouchListener {
        //作双击处理的变量
        int count = 0;
        /**
         * Times of the first and second ACTION_DOWN in a pair, taken from
         * System.currentTimeMillis.
         */
        long firClick = 0;
        long secClick = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN counts, so each tap is counted once whatever move and up events
                // follow it.
                count++;

                if (count == 1) {
                    Log.e("dan击", "onTouch: ");
                    firClick = System.currentTimeMillis();

                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    // Downs at 0 ms and 700 ms count as a double tap; downs at 0 ms and 1500 ms do
                    // not. In both cases the state resets, so the next down starts a new pair.
                    if (secClick - firClick < 1000) {
                        //双击事件

                        Log.e("双击", "onTouch: ");
                        mSc.scrollTo(0, 0);

                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }

            }
            // Returning true consumes every touch event on the toolbar, not only the downs.
            return true;

        }
    }
}
