/*
 * Hosts two ranking pages, "题霸榜" backed by QuestionListFragmet and "学霸榜" backed by
 * StudentsListFragment, in a ViewPager tied to a TabLayout. The screen makes no requests itself,
 * and its presenter callbacks are empty.
 */
package com.cyritix.netschool.view.activity.examination;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.fragment.examination.QuestionListFragmet;
import com.cyritix.netschool.view.fragment.examination.StudentsListFragment;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity {

    private ImageView mImBack;
    private TabLayout mTab;
    private Toolbar mToo2;
    private View mLin;
    private ViewPager mVp;
    /**
     * titleList and fragmentList are parallel by index: position 0 pairs the first title with the
     * first fragment, so both lists must keep the same size.
     */
    List<String> titleList = new ArrayList<>();
    List<Fragment> fragmentList=new ArrayList<>();

    @Override
    public int initlayout() {
        return R.layout.activity_xue_list;
    }

    @Override
    public void initview() {
        mImBack = (ImageView) findViewById(R.id.im_back);
        mTab = (TabLayout) findViewById(R.id.tab);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mVp = (ViewPager) findViewById(R.id.vp);
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initlisenter() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initdata() {

titleList.add("题霸榜");
titleList.add("学霸榜");
        fragmentList.add(new QuestionListFragmet());
        fragmentList.add(new StudentsListFragment());

        // The adapter reads both lists by position, so they must be filled before it is attached.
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
        // Builds one tab per page from getPageTitle and keeps the selected tab and page in step.
        mTab.setupWithViewPager(mVp);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String s) {

    }
}
