/*
 * Displays the R.layout.activity_my_daifukuan layout and nothing more: every other BaseActivity
 * hook here is empty, so the screen loads no data and ignores responses and input.
 */
package com.cyritix.netschool.view.activity.myset;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

public class DaiFuKuanActivity extends BaseActivity {
    @Override
    public int initlayout() {
        return R.layout.activity_my_daifukuan;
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
    public void sucecess(Object data) {

    }

    @Override
    public void error(String data) {

    }
}
