/*
 * Shows the examination_menu layout and nothing more: every BaseActivity hook is left empty, so no
 * request is made and no view is looked up. Pressing back runs the default back handling and then
 * calls finish().
 */
package com.cyritix.netschool.view.activity.examination;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

public class ExaminationMenua extends BaseActivity {
    private RecyclerView mRc;


    @Override
    public int initlayout() {
        return R.layout.examination_menu;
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
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExaminationMenua.this.finish();
    }
}
