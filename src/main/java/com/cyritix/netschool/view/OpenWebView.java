package com.cyritix.netschool.view;

import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

/**
 * An activity whose hooks all have empty bodies; initlayout returns 0 in place of a layout
 * resource id.
 */
public class OpenWebView extends BaseActivity {
    @Override
    public int initlayout() {
        return 0;
    }

    @Override
    public void initview() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String rs) {

    }
}
