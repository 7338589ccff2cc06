/*
 * Shows one order product from the intent together with a countdown label, and offers two actions:
 * reopening OkOrderActivity with this product, or cancelling it. initview fills the views from the
 * first element of the "jh" list, starts the handler's one-second ticks, and wires button7 to
 * dfkorder2 and button8 to a do_order_status request. The handler keeps minutes and seconds
 * between ticks and reschedules itself until the count runs out, and onDestroy drops any pending
 * tick. Cancel replies reach sucecess or error, which hide the progress; sucecess also closes the
 * screen on "S".
 */
package com.cyritix.netschool.mall.zongactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.QuXiaoOrderBean;
import com.cyritix.netschool.bean.QueryDfkOrderBean;
import com.cyritix.netschool.mall.OkOrderActivity;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class DfkOrderDetailActivity extends BaseActivity {

    /**
     * This countdown state is shared by all handler ticks. Starting at 14:59 and stepping once a
     * second, it shows 900 values down to 00:00, which takes about fifteen minutes.
     */
    private int minutes = 14;// 分
    private int seconds = 59;// 秒
    /**
     * Assigned at the start of initview, before the first tick is scheduled, because handleMessage
     * writes to it on every tick.
     */
    private TextView djs;
    /**
     * Only QuXiaoOrderBean replies from the button8 request are handled. A result other than "S"
     * hides the progress but keeps the screen open.
     */
    @Override
    public void sucecess(Object o) {
        if(o instanceof QuXiaoOrderBean){
            dismissProgress();

            if("S".equals(((QuXiaoOrderBean) o).getIs_success())){
                finish();
            }

        }

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void error(String msg) {
        dismissProgress();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_dfk_order_detail;
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initview() {

        djs = findViewById(R.id.tv_djs);

        TextView textView81 = (TextView) findViewById(R.id.textView81);
        TextView textView83 = (TextView) findViewById(R.id.textView83);
        TextView textView84 = (TextView) findViewById(R.id.textView84);
        TextView textView86 = (TextView) findViewById(R.id.textView86);
        ImageView imageView51 = (ImageView)findViewById(R.id.imageView51);
        ImageView imageView13 = (ImageView) findViewById(R.id.imageView13);
        //商品总价
        TextView textView89 = (TextView) findViewById(R.id.textView89);
        //合计
        TextView textView91 = (TextView) findViewById(R.id.textView91);
        //订单编号
        TextView textView94 = (TextView) findViewById(R.id.textView94);
        //创建时间
        TextView textView96 = (TextView) findViewById(R.id.textView96);
        //支付方式
        TextView textView02 = (TextView) findViewById(R.id.textView02);
        //物流
        TextView textView04 = (TextView) findViewById(R.id.textView04);
        Button button7 = (Button) findViewById(R.id.button7);
        //取消订单
        Button button8 = (Button) findViewById(R.id.button8);


        //接收数据
        Intent intent = getIntent();
        // The intent must carry a non-empty list under "jh". Only element 0 is read here and in
        // dfkorder2.
        ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> jh = (ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean>) intent.getSerializableExtra("jh");

        textView81.setText(jh.get(0).getProductName());
        textView83.setText(jh.get(0).getSpecValue());
        textView84.setText("x"+jh.get(0).getNumber());
        textView86.setText(""+jh.get(0).getUnitPrice());
        textView89.setText(""+jh.get(0).getUnitPrice());
        textView91.setText(""+jh.get(0).getTotalPrice());
        textView94.setText(jh.get(0).getOrderNo());
        textView96.setText(TimeUtlis.stampToDate(jh.get(0).getCreateTime()+""));

        Glide.with(this).load(jh.get(0).getProductPic()).placeholder(R.drawable.spsx_zwt).into(imageView51);


        // 开始计时
        handler.sendEmptyMessageDelayed(1000, 1000);

        // Hands the same list to dfkorder2. The countdown started above keeps ticking while
        // OkOrderActivity is in front, because ticks are cleared only in onDestroy or when the
        // count runs out.
        button7.setOnClickListener(view -> {
            dfkorder2(jh);
        });

        // Builds the same request as the other detail screens: the map from MapUtlis.Map() plus
        // status "5" for the first product's id. The reply is recognised in sucecess by its
        // QuXiaoOrderBean type.
        button8.setOnClickListener(view -> {
            showProgress(this);
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service","do_order_status");
            map.put("order_product_id",jh.get(0).getId()+"");
            map.put("status","5");
            persenterimpl.posthttp("",map,QuXiaoOrderBean.class);

        });

        imageView13.setOnClickListener(view -> {

            finish();
        });


    }

    /**
     * 跳转确认订单页面
     */
    public void dfkorder2(ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> jh) {
        //内容
        String nr = jh.get(0).getProductName();
        //数量
        String num = "" +jh.get(0).getNumber();
        //价格
        String m = "" + jh.get(0).getUnitPrice();
        // 邮费
        String exp = "" +jh.get(0).getExpressFee();
        //商品id
        String spid = "" +jh.get(0).getProductId();
        //图片url
        String url = "" + jh.get(0).getProductPic();
        //规格
        String s3 = "" +jh.get(0).getSpecValue();

        Intent intent = new Intent(DfkOrderDetailActivity.this, OkOrderActivity.class);
        intent.putExtra("neirong", nr);
        intent.putExtra("money", "\uffe5" + m);

        intent.putExtra("num", num);
        intent.putExtra("yunfei", exp);
        intent.putExtra("spid", spid);
        intent.putExtra("url", url);
        intent.putExtra("s3", s3);
        intent.putExtra("ty","ty");//从我的订单(待付款)跳转
        // startActivity leaves this screen, and its running countdown, underneath the new one.
        startActivity(intent);
    }

    /**
     * Clears every pending tick. Without this, the handler would keep rescheduling itself and
     * writing to djs after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 倒计时 handler
    Handler handler = new Handler() {
        // Each message, whatever its what code, draws the current time and then schedules the next
        // message one second later, so the chain runs until minutes goes negative or onDestroy
        // clears it. Each field is padded to two digits on its own: 9 minutes and 5 seconds show
        // as 剩09:05自动关闭, and 12 minutes and 30 seconds as 剩12:30自动关闭.
        @Override
        public void handleMessage(Message msg) {
            // Once minutes drops below 0, every pending message is cleared, so no further ticks arrive
            // and the label keeps its last text.
            if (minutes < 0) {// 倒计时结束

                handler.removeCallbacksAndMessages(null);
            } else {
                // 倒计时 界面显示

                if (minutes < 10 && seconds < 10) {
                    djs.setText("剩0" + minutes + ":0" + seconds + "自动关闭");
                } else if (minutes < 10 && seconds > 9) {
                    djs.setText("剩0" + minutes + ":" + seconds + "自动关闭");
                    Log.i("666", "handleMessage: " + seconds);
                } else if (minutes >= 10 && seconds < 10) {
                    djs.setText("剩" + minutes + ":0" + seconds + "自动关闭");
                } else {
                    djs.setText("剩" + minutes + ":" + seconds + "自动关闭");
                }
                /**
                 * 让秒数减下去
                 */
                if (seconds == 0) {// 分向秒借60秒

                    // Setting seconds to 60 lets the shared decrement below leave 59, so after
                    // 14:00 the next display is 13:59. After 00:00, minutes becomes -1, which ends
                    // the chain on the next tick.
                    minutes--;
                    seconds = 60;
                }
                seconds--;
                // The delay is counted from when this tick runs, so each tick's handling time adds
                // a little drift to the displayed time.
                handler.sendEmptyMessageDelayed(1000, 1000);// 递归调用
            }
        }
    };
}
