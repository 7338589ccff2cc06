/*
 * Fulfils the BaseFragment callbacks with empty bodies, and initlayout returns null, so it
 * supplies no view, sends no requests and ignores every response and error.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;

public class QuestionListFragmet extends BaseFragment {
    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        return null;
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

    @Override
    public void sucecess(Object obj) {

    }

    @Override
    public void error(String error) {

    }
}
