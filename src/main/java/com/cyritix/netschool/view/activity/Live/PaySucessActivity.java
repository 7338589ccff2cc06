/*
 * Shows a payment success screen whose button opens the order detail page for the int id from the
 * intent and then closes itself.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.view.activity.store.MyOrderDetailActivity;

public class PaySucessActivity extends BaseActivity {
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private TextView mCommit;
    private ImageView mImg;
    private TextView mName;
    private TextView mName1;

    @Override
    public int initlayout() {
        return R.layout.activity_pay_sucess;
    }

    /**
     * Binds the views and pads the toolbar by the status bar height so its content sits below the
     * bar on KITKAT and later.
     */
    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mCommit = (TextView) findViewById(R.id.commit);
        mImg = (ImageView) findViewById(R.id.img);
        mName = (TextView) findViewById(R.id.name);
        mName1 = (TextView) findViewById(R.id.name1);
        mToolbarTv.setText("支付成功");
        int statusBarHeight1 = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight1, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight1;
        }
    }

    @Override
    public void initdata() {
        // A missing id extra yields 0, and that is what the detail page then receives.
        int id = getIntent().getIntExtra("id", 0);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaySucessActivity.this, MyOrderDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                // Finishing keeps this screen out of the back stack once the detail page opens.
                finish();
            }
        });
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }


    @Override
    public void error(String error) {

    }

    /**
     * Closes the screen; its single View parameter fits the signature of a click handler.
     */
    public void backs(View view) {
        finish();
    }
}
