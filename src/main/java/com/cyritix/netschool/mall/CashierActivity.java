/*
 * Inflates the cashier layout and finds the back arrow and total views, then shows the "heji"
 * string from the starting intent as the total. If that extra is absent, the total is blank.
 * Tapping back closes the screen.
 */
package com.cyritix.netschool.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

/**
 * 收银台: shows the amount to pay that the order screen hands over as "heji" (with "￥"), and the
 * product ("spid") it is for.
 */
public class CashierActivity extends BaseActivity {
    private TextView txHeji;
    private ImageView back;

    @Override
    public int initlayout() {
        return R.layout.activity_cashier;
    }

    @Override
    public void initview() {
        back = findViewById(R.id.iv_cashier_fan);
        txHeji = findViewById(R.id.tv_cashier_heji);
        setToolbar(findViewById(R.id.toolbar_cashier));
    }

    @Override
    public void initdata() {
        String heji = getIntent().getStringExtra("heji");
        // Without the "heji" extra the text is set to an empty string, so the view never shows a
        // leftover or default value.
        txHeji.setText(heji == null ? "" : heji);
    }

    @Override
    public void initlisenter() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void sucecess(Object o) {
    }

    @Override
    public void error(String s) {
    }
}
