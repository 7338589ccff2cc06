/*
 * Shows an order's price with two payment rows and a countdown taken from the order time that
 * closes the page. initdata reads the price, id and time extras, starts the countdown through
 * formatTime and wires the rows. A click calls getData, and the server reply reaches sucecess,
 * which passes the payload to ZfUtil. A java.util.Timer thread posts one message per second to
 * timeHandler, which updates mMin and mSecond on the main thread and posts the 6631 event when
 * they reach zero. reEventBus answers that event by opening PaySucessActivity with no extras.
 */
package com.cyritix.netschool.view.activity.shop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.PayBean;
import com.cyritix.netschool.bean.PayBean1;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ZfUtil;
import com.cyritix.netschool.view.activity.Live.PaySucessActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*支付订单页面，包含支付宝，微信*/

public class PayTwoActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mTxDzf;
    private RelativeLayout mRl;
    private RelativeLayout mRlDd;
    private TextView mTxZffx;
    private ImageView mImageZfb;
    private RelativeLayout mRlZfb;
    private ImageView mImageWx;
    private RelativeLayout mRlWx;
    /**
     * Order id as text from the "id" extra. Each click parses it with Integer.parseInt, which
     * throws NumberFormatException for null or non-numeric text.
     */
    private String id;
    private TextView mTxPrice;
    private TextView mTxTiem;
    /**
     * Order time in epoch milliseconds, or 0 when the "time" extra is missing.
     */
    private Long time1;
    private PayBean payBean;

    ZfUtil instance = ZfUtil.getInstance();
    Handler handler = new Handler();
    private long countdownTime;
    private long chaoshitime;
    private String timefromServer;

    /**
     * Countdown parts set by formatTime. Only mMin and mSecond are stepped by computeTime, so mDay
     * and mHour stay fixed and matter only in the zero check.
     */
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;// 天，小时，分钟，秒
    private Timer mTimer;

    /**
     * Two-digit padding for the label: 7 becomes "07", 42 stays "42".
     */
    private String getTv(long time) {
        String timeStr = null;
        if (time >= 10) {
            timeStr = time + "";
        } else {
            timeStr = "0" + time;
        }
        return timeStr;
    }

    /**
     * Removes one second and borrows a minute when the seconds go below zero, so 1:00 becomes
     * 0:59. The minutes fall below zero only when a tick starts from 0:00, for example when the
     * span passed to formatTime was under one second. In that case 6631 is posted here and the
     * page closes.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                EventBus.getDefault().post(6631);
                finish();
            }
        }
    }

    // 将计算后的时间显示
    private Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs on the thread that built the Handler together with the activity, so the
            // TextView is updated off the Timer thread.
            if (msg.what == 1) {
                computeTime();
                mTxTiem.setText( "等" + getTv(mMin) + ":" + getTv(mSecond) + "自动关闭");
                // Reaching 00:00 here stops the timer, posts 6631 and closes the page.
                if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {
                    // Cancelling first stops more ticks from being queued while the page closes.
                    // Example: a start at 0:02 shows 00:01, then 00:00, and lands here.
                    mTimer.cancel();
                    EventBus.getDefault().post(6631);
                    finish();
                }
            }
        }

    };

    private void startRun() {
        // 每隔一秒发送一次消息刷新倒计时
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        // The first tick runs with no delay, then one tick follows every 1000 ms. The timer must
        // have been created in initview before initdata calls this.
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Breaks a millisecond span into days, hours, minutes and seconds by repeated division and
     * subtraction, discards the leftover milliseconds, then starts ticking. Example: 125000 ms
     * gives 0 days, 0 hours, 2 minutes and 5 seconds.
     */
    public void formatTime(Long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        mDay = day;
        mHour = hour;
        mMin = minute;
        mSecond = second;


        startRun();
        Log.e("啥时间", "" + mDay + mHour + mMin + mSecond);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initview() {
        // Must exist before initdata runs, because formatTime schedules on it at once, and
        // onDestroy cancels it.
        mTimer = new Timer();
        mBack = (ImageView) findViewById(R.id.back);
        mTxDzf = (TextView) findViewById(R.id.tx_dzf);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mRlDd = (RelativeLayout) findViewById(R.id.rl_dd);
        mTxZffx = (TextView) findViewById(R.id.tx_zffx);
        mImageZfb = (ImageView) findViewById(R.id.image_zfb);
        mRlZfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        mImageWx = (ImageView) findViewById(R.id.image_wx);
        mRlWx = (RelativeLayout) findViewById(R.id.rl_wx);
        mTxPrice = (TextView) findViewById(R.id.tx_price);
        mTxTiem = (TextView) findViewById(R.id.tx_tiem);
    }

    @Override
    public void initdata() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        String price = intent.getStringExtra("price");
        id = intent.getStringExtra("id");
        time1 = intent.getLongExtra("time", 0);
        Log.i("qwe", "" + id);
        mTxPrice.setText(price);
        // The span is 15 minutes minus the time since the order. Example: 10 minutes elapsed gives
        // 900000 - 600000 = 300000 ms, shown as 05:00. Math.abs makes an overrun positive, so 17
        // minutes elapsed also gives a 2:00 countdown.
        formatTime(Math.abs(15 * 60 * 1000 - (new Date().getTime() - time1)));
        mRlWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null from spin sends the user to log in; otherwise this row asks for pay_type
                // 1 and the mRlZfb row for pay_type 2.
                if (spin(PayTwoActivity.this) != null) {
                    int parseInt = Integer.parseInt(id);
                    getData(1, parseInt);
                } else {
                    getLogin(PayTwoActivity.this);
                }

            }
        });
        mRlZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spin(PayTwoActivity.this) != null) {
                    int parseInt = Integer.parseInt(id);
                    getData(2, parseInt);
                } else {
                    getLogin(PayTwoActivity.this);
                }

            }
        });
    }

    /**
     * Sends a pay_order request with the pay type, the order id and the login identity from spin.
     * pay_type also picks the reply class, which is how sucecess tells the two replies apart. A
     * pay_type other than 1 or 2 sends nothing.
     */
    public void getData(int pay_type, int order_id) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "pay_order");
        map.put("pay_type", pay_type);
        map.put("order_id", order_id);
        // getData is only reached after a click handler has seen a non-null spin.
        map.put("uuid", spin(PayTwoActivity.this).getAppLoginIdentity());
        if (pay_type == 1) {
            persenterimpl.posthttp("", map, PayBean.class);
        } else if (pay_type == 2) {
            persenterimpl.posthttp("", map, PayBean1.class);
        }
        showProgress(this);

    }


    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    /**
     * The progress shown in getData is dismissed here for any reply.
     */
    @Override
    public void sucecess(Object mode) {
        dismissProgress();
        if (mode instanceof PayBean) {
            payBean = (PayBean) mode;
            // "0" passes the payload to wxzfMethod, "1000" sends the user to log in, and any other
            // status shows the server message. No order id is kept from the reply.
            if (payBean.getStatus().equals("0")) {

                String data = payBean.getData();
                instance.wxzfMethod(data);

            } else if (payBean.getStatus().equals("1000")) {

                getLogin(PayTwoActivity.this);
            }else{
                Toast.makeText(PayTwoActivity.this, payBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (mode instanceof PayBean1) {
            PayBean1 payBean1 = (PayBean1) mode;
            // Same status handling for the pay_type 2 reply, whose payload goes to zfbmethod
            // together with this activity.
            if (payBean1.getStatus().equals("0")) {
                String data = payBean1.getData();
                instance.zfbmethod(data, this);

            } else if (payBean1.getStatus().equals("1000")) {

                getLogin(PayTwoActivity.this);
            }else{
                Toast.makeText(PayTwoActivity.this, payBean1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String data) {
        // A failed request also dismisses the progress and shows the error text.
        dismissProgress();
        Toast.makeText(PayTwoActivity.this, data, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and clearing queued messages keeps a late tick from touching the
        // label or calling finish after destruction.
        mTimer.cancel();
        timeHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof Integer) {

            // Starts PaySucessActivity with no extras and does not finish this page itself;
            // timeHandler finishes right after posting its own 6631.
            if ((int) object == 6631) {
                startActivity(new Intent(PayTwoActivity.this, PaySucessActivity.class));
            }
        }
    }


    private void getTimeDuring() {
        chaoshitime = 16 * 60 * 1000;
        timefromServer = "2017-01-23 11:40:50";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(timefromServer);
            Date date2 = new Date();
            long time = date2.getTime();
            long time1 = date.getTime();
            Long time2 = time - time1;
            countdownTime = chaoshitime - time2;
            handler.postDelayed(runnable, 1000);//一秒后执行runnable
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countdownTime = countdownTime - 1000;
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            String hms = formatter.format(countdownTime);
            mTxTiem.setText("还剩下" + hms);
            handler.postDelayed(this, 1000);
        }
    };
}
