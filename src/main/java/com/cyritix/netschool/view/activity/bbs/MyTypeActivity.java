/*
 * Screen that only gives BaseActivity its layout, activity_my_type. Every other hook is left
 * empty, including the callbacks for network results, so no data is loaded or shown.
 */
package com.cyritix.netschool.view.activity.bbs;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

public class MyTypeActivity extends BaseActivity{
    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String data) {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_type;
    }
}
