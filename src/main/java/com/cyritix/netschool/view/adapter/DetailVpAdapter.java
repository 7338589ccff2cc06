/*
 * Pages a fixed list of fragments and titles by position; only the visible page's fragment is
 * resumed, and the others stop at started.
 */
package com.cyritix.netschool.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * A pager of fragments with a tab title each (title and fragment at the same position).
 */
public class DetailVpAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    /**
     * Must hold at least as many entries as fragments, since getCount comes from fragments and
     * getPageTitle indexes titles with the same position.
     */
    private final ArrayList<String> titles;

    public DetailVpAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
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
