/*
 * Same pager as DetailVpAdapter, with only the current fragment resumed, but the constructor takes
 * titles before fragments.
 */
package com.cyritix.netschool.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The order tabs' pager: one fragment per tab, titled by the title at the same position.
 */
public class MallOrderVpAdapter extends FragmentPagerAdapter {
    /**
     * Needs an entry for every fragment index, since the page count comes only from the fragments
     * list.
     */
    private final ArrayList<String> titles;
    private final ArrayList<Fragment> fragments;

    public MallOrderVpAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
