package com.cyritix.netschool.view.activity.myset;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

/**
 *
 * @Package com.cyritix.netschool.view.activity.myset
 */
public class UserFanKuiActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mOk;
    private EditText mEt;

    @Override
    public void initview() {
        mBack =findViewById(R.id.back);
        mOk =findViewById(R.id.ok);
        mEt =findViewById(R.id.et);
    }

    @Override
    public void initlisenter() {


    }

    @Override
    public void initdata() {

        // Dereferences the views found in initview, so initview must run first.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Caps input at 150 characters, and longer pasted text is cut. setFilters replaces any
        // filters set in the layout.
        mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
    }

    @Override
    public int initlayout() {
        return R.layout.activity_user_fankui;
    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String erroe) {

    }

    @Override
    public void persenter() {

    }
}
