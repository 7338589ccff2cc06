package com.cyritix.netschool.view.activity.Live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyritix.netschool.bean.TestTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of LiveClassActivity: one fragment per chapter of the list, in the list's order (the
 * caller builds the fragments from the list, so the chapters themselves are not read here).
 */
public class LiveTabAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public LiveTabAdapter(FragmentManager fm, List<TestTabBean.DataBean> list, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
}
