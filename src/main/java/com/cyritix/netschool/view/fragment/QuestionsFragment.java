/*
 * Inflates the questions layout and leaves every BaseFragment hook empty, so it shows only static
 * content and sends no requests.
 */
package com.cyritix.netschool.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;

public class QuestionsFragment extends BaseFragment {

    private View view;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.questions_fragment, container, false);
        return view;
    }

    @Override
    public void initview() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlinsenter() {

    }

    /**
     * Never called with data, because nothing in this fragment posts a request.
     */
    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String throwable) {

    }


}
