/*
 * Shows a course screen that only inflates fragment_my_course in initlayout. Every other callback
 * from BaseFragment is empty, so it sends no requests and ignores results and errors.
 */
package com.cyritix.netschool.view.fragment.mycourse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;

public class MyCourseFragment extends BaseFragment {

    private android.view.View view;

    @Override
    public void error(String message) {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initview() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // It is inflated with no parent, so no layout parameters from a container are applied to
        // the root view.
        view = inflater.inflate(R.layout.fragment_my_course, null, false);
        return view;
    }
}
