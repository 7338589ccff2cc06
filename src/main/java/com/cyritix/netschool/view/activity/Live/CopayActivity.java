/*
 * Shows a coin top-up page with no data. initview sets the toolbar title and, on API 19 and above,
 * pads the toolbar below the status bar. Every other lifecycle and result hook is empty, so
 * nothing is loaded or listened for.
 */
package com.cyritix.netschool.view.activity.Live;

import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

public class CopayActivity extends BaseActivity {
    private TextView mToolbarTv;
    private Toolbar mToo2;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_playment;
    }

    @Override
    public void sucecess(Object obj) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("金币充值");
        int statusBarHeight1 = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            // The top padding and the added height together keep the toolbar's 46 dp content area
            // below the status bar instead of underneath it.
            mToo2.setPadding(0, statusBarHeight1, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight1;
        }
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {

    }
}
