/*
 * Shows two fragments as swipeable tabbed pages: ExaminationWrongEducation under the title "学科"
 * and ExaminationWrongYear under "年份". initview binds the pager, tab strip, back icon and toolbar
 * and adjusts the toolbar height and status bar. initdata then wires the back icon, fills two
 * parallel lists (fragments and titles) and attaches a pager adapter that reads both by position.
 * The tab strip is linked to the pager last, so tab labels come from that adapter.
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
import com.cyritix.netschool.view.fragment.examination.ExaminationWrongEducation;
import com.cyritix.netschool.view.fragment.examination.ExaminationWrongYear;

import java.util.ArrayList;
import java.util.List;

public class WrongActivity extends BaseActivity {

    private TabLayout mTab;
    private ViewPager mVp;
    private ImageView mBcak;
    private List<Fragment> fragmentList;
    private Toolbar mRll;
    private List<String> titleList;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_wrong;
    }

    @Override
    public void initview() {
        mTab = (TabLayout) findViewById(R.id.tab);
        mVp = (ViewPager) findViewById(R.id.vp);
        mBcak = (ImageView) findViewById(R.id.back);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();


    }

    @Override
    public void initdata() {
        // Relies on initview having already bound mBcak. Tapping the toolbar back icon closes this
        // screen.
        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Both lists are read by the same position, so each title must sit at the same index as
        // its fragment. getCount uses fragmentList only, so a fragment with no matching title
        // would make getPageTitle throw from ArrayList.get.
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("学科");
        titleList.add("年份");

        fragmentList.add(new ExaminationWrongEducation());
        fragmentList.add(new ExaminationWrongYear());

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
        // Builds one tab per adapter page, labelled by getPageTitle, and keeps the selected tab
        // and the shown page in step.
        mTab.setupWithViewPager(mVp);

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void persenter() {

    }
}
