/*
 * Shows an order's price and lets the user pay it from one of two rows, while a countdown taken
 * from the order time closes the page. initdata reads the price, id and time extras, starts the
 * countdown through formatTime and wires the two rows. A click calls getData, and the server reply
 * comes back through sucecess, which stores the order id in orderid and hands the payload to
 * ZfUtil. A java.util.Timer thread sends one message per second to timeHandler, which updates mMin
 * and mSecond on the main thread. The 6631 event, taken in reEventBus, opens PaySucessActivity
 * with orderid and closes this page.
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

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.PayBean;
import com.cyritix.netschool.bean.PayBean1;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.utils.ZfUtil;
import com.cyritix.netschool.view.activity.Live.PaySucessActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*支付订单页面，包含支付宝，微信*/

public class PayActivity extends BaseActivity {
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
     * Order id as text from the "id" extra. It is parsed with Integer.parseInt on each click, so a
     * null or non-numeric value throws NumberFormatException.
     */
    private String id;
    private TextView mTxPrice;
    private TextView mTxTiem;
    /**
     * Order time in epoch milliseconds from the "time" extra, or 0 when the extra is absent.
     */
    private Long time1;
    private PayBean payBean;

    ZfUtil instance = ZfUtil.getInstance();
    private long countdownTime;
    private long chaoshitime;
    private String timefromServer;
    private Toolbar mToo2;

    /**
     * Remaining countdown as split by formatTime. computeTime only changes mMin and mSecond, so
     * mDay and mHour keep their first values and count only in the zero test in timeHandler.
     */
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;// 天，小时，分钟，秒
    private Timer mTimer;
    /**
     * Order id from the last successful pay reply, 0 until one arrives; reEventBus passes it on to
     * PaySucessActivity.
     */
    int orderid;
    /**
     * Pads a value to two digits for the mm:ss label: 5 gives "05", 12 gives "12".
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
     * Takes one second off, borrowing 59 seconds from the minutes, so 3:00 becomes 2:59. The
     * minutes drop below zero only when the clock already stood at 0:00, and only then does this
     * post 6631 and close the page.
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
            // The Handler was built with the activity on its thread, so the label and the fields
            // change there and not on the Timer thread.
            if (msg.what == 1) {
                computeTime();
                mTxTiem.setText( "等" + getTv(mMin) + ":" + getTv(mSecond) + "自动关闭");
                // At exactly 00:00 the timer is cancelled and the page closes without posting
                // 6631. Example: a start at 0:01 shows 00:00 on the first tick and ends here.
                if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {
                    mTimer.cancel();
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
        // A delay of 0 sends the first tick at once, so a second comes off right away and then
        // again every 1000 ms. mTimer must already exist, which initview ensures.
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Splits a span of milliseconds into days, hours, minutes and seconds, drops the leftover
     * milliseconds, then starts ticking. Example: 720500 ms gives 0 days, 0 hours, 12 minutes and
     * 0 seconds.
     */
    public void formatTime(Long ms) {
        Log.i("qwe","formatTime: "+TimeUtlis.getHM(ms));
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
        ImmersionBar.with(this).statusBarColor(R.color.transparency)
                .autoDarkModeEnable(true)
                .init();
        // Created here so that the startRun call from initdata has a timer to schedule on and
        // onDestroy has one to cancel.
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
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2,0);
        setStatusBar();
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
        mTxPrice.setText(price);
        time1 = intent.getLongExtra("time", 0);
        Log.i("订单时间",""+ TimeUtlis.getHMS(time1));
        // The countdown is the 15-minute window minus the time since the order. Example: an order
        // 3 minutes old gives 900000 - 180000 = 720000 ms, shown as 12:00. Math.abs turns an
        // overrun into a positive span, so 20 minutes elapsed gives 300000 ms, a 5:00 countdown.
        formatTime(Math.abs(15 * 60 * 1000 - (new Date().getTime() - time1)));
        mRlWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When spin returns null the user is sent to log in. Otherwise pay_type 1 is
                // requested, and the mRlZfb row below requests pay_type 2.
                if (spin(PayActivity.this)!=null){
                    int parseInt = Integer.parseInt(id);
                    getData(1,parseInt);
                }else {
                    getLogin(PayActivity.this);
                }

            }
        });
        mRlZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spin(PayActivity.this)!=null){
                    int parseInt = Integer.parseInt(id);
                    getData(2,parseInt);
                }else {
                    getLogin(PayActivity.this);
                }

            }
        });
    }

    /**
     * Posts a pay_order request with the pay type, the order id and the login identity from spin.
     * The reply class follows pay_type, so sucecess can tell the two replies apart with
     * instanceof. A pay_type other than 1 or 2 posts nothing.
     */
    public void getData(int pay_type, int order_id) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "pay_order");
        map.put("pay_type", pay_type);
        map.put("order_id", order_id);
        map.put("uuid",spin(PayActivity.this).getAppLoginIdentity());
        if (pay_type == 1) {
            persenterimpl.posthttp("",map, PayBean.class);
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

    @Override
    public void sucecess(Object mode) {
        dismissProgress();
        // Status "0" stores the order id and passes the payload to ZfUtil, "1000" sends the user
        // to log in, and any other status shows the server message.
        if (mode instanceof PayBean) {
            payBean = (PayBean) mode;
            if (payBean.getStatus().equals("0")) {
               orderid = payBean.getOrderInfo().getId();
                String data = payBean.getData();
                instance.wxzfMethod(data);

            }else if (payBean.getStatus().equals("1000")) {

                getLogin(PayActivity.this);
            }else{
                Toast.makeText(PayActivity.this, payBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Same handling for the pay_type 2 reply, whose payload goes to zfbmethod together with
        // this activity.
        if (mode instanceof PayBean1) {

            PayBean1 payBean1 = (PayBean1) mode;
            if (payBean1.getStatus().equals("0")) {
                orderid = payBean1.getOrderInfo().getId();
                String data = payBean1.getData();
                instance.zfbmethod(data, this);

            }else if (payBean1.getStatus().equals("1000")) {

                getLogin(PayActivity.this);
            }else{
                Toast.makeText(PayActivity.this, payBean1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String data) {
        dismissProgress();
        Toast.makeText(PayActivity.this, data, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and dropping queued ticks keeps computeTime and finish from running
        // on a destroyed page.
        mTimer.cancel();
        timeHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof Integer) {

            // Only the Integer 6631 is acted on; other objects are ignored.
            if ((int) object == 6631) {
                Intent intent = new Intent(PayActivity.this, PaySucessActivity.class);
                intent.putExtra("id",orderid);
                startActivity(intent);
                finish();
            }
        }
    }
}
