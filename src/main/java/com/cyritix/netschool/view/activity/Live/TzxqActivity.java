/*
 * Shows one notification's details: it sets the toolbar title, pads the toolbar for the status bar
 * on KitKat and above, and fills the content and time views from the "content" and "time" intent
 * extras. It makes no network request.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

public class TzxqActivity extends BaseActivity {
    private Toolbar mToo2;
    private TextView mToolbarTv;

    private TextView name;
    private TextView content1;
    private TextView time1;

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {

        mToolbarTv = (TextView)findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("通知详情");
        int height = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, height, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + height;
        }

        setStatusBar();
        name = (TextView) findViewById(R.id.name);
        content1 = (TextView) findViewById(R.id.content);
        time1 = (TextView) findViewById(R.id.time);

    }

    @Override
    public void initdata() {
        Intent intent = this.getIntent();
        String time = intent.getStringExtra("time");
        String info = intent.getStringExtra("content");

        // Concatenating with "" turns a missing extra into the visible text "null" instead of an
        // empty view.
        time1.setText(""+time);
        content1.setText(""+info);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.tzxq;
    }

    @Override
    public void sucecess(Object object) {

    }

    @Override
    public void error(String s) {

    }
}
