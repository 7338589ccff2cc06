package com.cyritix.netschool.mall;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.QuXiaoOrderBean;

/**
 * Order detail screen that only inflates its layout. The one response it handles is a
 * QuXiaoOrderBean: it closes the progress dialog and then closes the screen when is_success is
 * "S". Errors are ignored without any message.
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    public int initlayout() {

        return R.layout.activity_dingdan_detail;

    }

    @Override
    public void initview() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof QuXiaoOrderBean) {
            dismissProgress();
            QuXiaoOrderBean q = (QuXiaoOrderBean) o;
            if ("S".equals(q.getIs_success())) {
                finish();
            }
        }
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void error(String s) {

    }
}
