/*
 * Holds a WebView with JavaScript enabled for showing item details. It sends no requests of its
 * own and loads no page here, so its data and response callbacks are empty.
 */
package com.cyritix.netschool.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;

public class ItemDetailFragment extends BaseFragment {
    View view;
    private WebView web;





    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
     view = inflater.inflate(R.layout.item_detail_fragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        web =  view.findViewById(R.id.web_sc);
        //设置WebView属性，能够执行Javascript脚本

        web.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initdata() {



    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void persenter() {

    }

    /**
     * Nothing is requested from this fragment, so there is no response to handle.
     */
    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String errir) {

    }
}
