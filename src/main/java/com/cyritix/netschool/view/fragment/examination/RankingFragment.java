/*
 * Hosts two ranking pages under tabs, both ExamationListFragment instances, whose titles and child
 * ids depend on the id argument. initview reads id from the arguments. initdata then fills
 * titleList and fragmentList in matching order and binds them to the pager through a
 * FragmentPagerAdapter on the child fragment manager before linking the tabs.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;

import java.util.ArrayList;

/**
 * 排行页面
 */
public class RankingFragment extends BaseFragment {
    private TabLayout mTab;
    private ViewPager mVp;
    /**
     * Read in initview with no null check on getArguments, so arguments must be set; 0 selects one
     * pair of titles and child ids, and any other value selects the other pair.
     */
    private int id;

    ArrayList<String> titleList = new ArrayList<>();
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    private View view;

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
         view = View.inflate(getActivity(), R.layout.fragment_ranking, null);
        return view;
    }

    @Override
    public void initview() {
        mTab = view.findViewById(R.id.tab);
        mVp = view.findViewById(R.id.vp);
        id = getArguments().getInt("id");
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
        if (id==0){
            titleList.add("每日答题量排行");
            titleList.add("总答题量排行");
        }else{
            titleList.add("每日正确率排行");
            titleList.add("总正确率排行");
        }
        //每日排行和总排行共用一个fragment，通过参数 id 区分
        ExamationListFragment listFragment = new ExamationListFragment();//每日答题榜 (答题和正确率)
        Bundle orderBybundle = new Bundle();
        // The child id carries both page and ranking kind. Parent id 0 gives 1 to the daily page
        // and 2 to the total page, and any other id gives 3 and 4.
        if (id==0){
            orderBybundle.putInt("id",1);
        }else{
            orderBybundle.putInt("id",3);
        }
        listFragment.setArguments(orderBybundle);
        fragmentList.add(listFragment);
        //第二个fragment
        ExamationListFragment countfragment = new ExamationListFragment();//总答题榜 (答题和正确率)
        Bundle countBybundle = new Bundle();
        if (id==0){
            countBybundle.putInt("id",2);
        }else{
            countBybundle.putInt("id",4);
        }
        countfragment.setArguments(countBybundle);
        fragmentList.add(countfragment);
        // A page position indexes both lists, so titleList and fragmentList must keep the same
        // length and order; position 0 is the daily page.
        mVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
        // Linking after setAdapter lets the tabs take their labels from getPageTitle, that is from
        // titleList.
        mTab.setupWithViewPager(mVp);
    }

    @Override
    public void sucecess(Object obj) {

    }

    @Override
    public void error(String error) {

    }



}
