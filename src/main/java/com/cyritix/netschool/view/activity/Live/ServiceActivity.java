/*
 * Customer-service screen that loads the online service contacts when it opens and offers two
 * buttons, one for feedback and one for contacting service. The contact list is only filled when a
 * reply with is_success "S" reaches sucecess, so until then the contact button shows a "no
 * service" message. PhoneBean events received on the main thread start a call to their number.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.PhoneBean;
import com.cyritix.netschool.bean.ServceBean;
import com.cyritix.netschool.mall.popwindow.MyPopKfPopwind;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceActivity extends BaseActivity {


    private Toolbar mToo2;
    private TextView mToolbarTv;
    Button wtfkbtn;
    Button lxkfbtn;
    /**
     * Null until a successful reply arrives; only the first entry is ever used.
     */
    List<ServceBean.CallCenterEntitiesBean> callCenterEntities;

    @Override
    public int initlayout() {
        return R.layout.activity_service;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        wtfkbtn = findViewById(R.id.wtfkbtn);
        lxkfbtn = findViewById(R.id.lxkfbtn);
        mToolbarTv.setText("在线客服");
        // 获取状态栏的高度
        int statusBarHeight = getStatusBarHeight();
        // With a 24dp status bar the toolbar becomes 70dp tall and keeps its 46dp content area
        // below the padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            // 通过setPadding方法更改toolbar的上下左右的padding值
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            // 通过设置LayoutParams的高度增加toolbar的高度，46dp + 获取到的状态栏的高度即可
            mToo2.getLayoutParams().height = dpToPx(46f) + statusBarHeight;
        }
        setStatusBar();
    }
    @Override
    public void initdata() {
        HashMap<String, Object> map = MapUtlis.Map2();
        map.put("service", "select_online_customer");
        persenterimpl.posthttp("", map, ServceBean.class);
        // The progress indicator shown here is dismissed in both sucecess and error, whichever
        // reply comes back.
        showProgress(this);

        wtfkbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback needs a non-null result from spin; otherwise the login screen is opened
                // instead.
                if (spin(ServiceActivity.this) != null) {
                    startActivity(new Intent(ServiceActivity.this, FeedBackActivity.class));

                } else {
                    startloging(ServiceActivity.this);
                }
            }
        });
        lxkfbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first contact is handed to the popup, which is anchored to this button.
                if ((callCenterEntities != null && !callCenterEntities.isEmpty() && callCenterEntities.get(0) != null)){
                    MyPopKfPopwind popKfPopwind = new MyPopKfPopwind(ServiceActivity.this);
                    popKfPopwind.getData(callCenterEntities.get(0), ServiceActivity.this);
                    popKfPopwind.show(lxkfbtn);
                } else {
                    Toast.makeText(ServiceActivity.this, "暂无客服", Toast.LENGTH_SHORT).show();
                }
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
    public void sucecess(Object t) {

        dismissProgress();
        if (t instanceof ServceBean) {
            ServceBean s = (ServceBean) t;
            // Any other reply keeps the previous contact list, which is null on first load.
            if (s.getIs_success().equals("S")) {
                callCenterEntities = s.getCallCenterEntities();
            }
        }

    }

    @Override
    public void error(String ex) {
        dismissProgress();
    }

    /**
     * Receives any posted event on the main thread; only PhoneBean is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object e) {
        if (e instanceof PhoneBean) {
            PhoneBean p = (PhoneBean) e;
            call(p.getPhone());
        }
    }
}
