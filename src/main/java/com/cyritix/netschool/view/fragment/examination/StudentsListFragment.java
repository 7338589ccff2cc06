/*
 * Satisfies the BaseFragment contract with empty hooks: initlayout returns null, so the fragment
 * supplies no view, and initdata loads and binds nothing.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;

public class StudentsListFragment extends BaseFragment {

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object sucec) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void initview() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {

    }
}
