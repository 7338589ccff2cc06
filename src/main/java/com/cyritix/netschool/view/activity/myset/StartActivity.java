/*
 * Splash screen that shows a countdown, then opens MainActivity. initdata starts a one-second
 * Handler tick and requests the start image, which sucecess loads into mIm with Glide. Tapping the
 * countdown text skips straight to MainActivity. Pending ticks are cleared on skip, at zero and in
 * onDestroy.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.MainActivity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.Startbean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;

public class StartActivity extends BaseActivity {

    private ImageView mIm;
    private TextView mText;


    // 设置初始倒计时秒数
    private int countdownSeconds = 5;

    // 定义 Handler
    private Handler handler = new Handler() {
        // Each tick decrements and shows the count, then either reschedules itself one second
        // later or, at zero, opens MainActivity. Starting from 5, ticks at about 1 to 5 seconds
        // show 4, 3, 2, 1 and 0, and the fifth tick navigates.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdownSeconds--;
            mText.setText(countdownSeconds + " 跳过");
            // 倒计时结束时跳转主界面
            if (countdownSeconds == 0) {
                startActivity(new Intent(StartActivity.this , MainActivity.class));
                finish();
                handler.removeCallbacksAndMessages(null);
                // Returning here skips the reschedule below, which ends the chain of ticks.
                return;
            }
            // 继续发送下一个消息
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    public void initview() {
        mIm = (ImageView) findViewById(R.id.im);
        mText = (TextView) findViewById(R.id.text);
    }

    @Override
    public void initdata() {
        // 发送启动倒计时消息
        handler.sendEmptyMessageDelayed(0, 1000);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service" , "query_start_figure");
        persenterimpl.posthttp("https://school.example/base/gateway/",map , Startbean.class);

        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this , MainActivity.class));
                // Removing queued ticks stops the countdown from starting MainActivity a second
                // time after the skip.
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        });

        mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }



    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof Startbean){
            Startbean  s = (Startbean) data;
            // The image path comes from the reply's start-figure entity, and Glide loads it into
            // mIm.
            Glide.with(this).load(s.getStartFigureEntity().getImgpath()).into(mIm);
        }
    }



    @Override
    public void error(String error) {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void onDestroy() {
        // Drops any tick still queued, so a message posted before destruction cannot start
        // MainActivity afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
