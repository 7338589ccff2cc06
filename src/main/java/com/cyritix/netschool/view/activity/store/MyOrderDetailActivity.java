/*
 * Shows one store order, loaded by the "id" intent extra, and offers the actions that fit its
 * state. initdata posts a query_order_info request, and sucecess takes the QueryOrderBean reply.
 * It fills orderList, sets the title, the status text and the labels and visibility of button7 and
 * button8 from the order's type and status. For unpaid orders it starts a countdown through
 * formatTime, startRun, a Timer and timeHandler. The two click listeners read the status, id,
 * totalPrice and orderList fields that sucecess sets, so they act on the last loaded reply. A
 * successful change request made through dfkno posts the integer 6631 on EventBus, and reEventBuss
 * answers that value by querying the order again.
 */
package com.cyritix.netschool.view.activity.store;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.AddressInfo;
import com.cyritix.netschool.bean.OrderProductsBean;
import com.cyritix.netschool.bean.QuXiaoOrderBean;
import com.cyritix.netschool.bean.QueryOrderBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.Live.MallCommentActivity;
import com.cyritix.netschool.view.activity.shop.PayTwoActivity;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Replies to the persenterimpl.posthttp calls reach sucecess, which tells the order query reply
 * from the status change reply by the bean class.
 */
public class MyOrderDetailActivity extends BaseActivity {


    TextView fwxieyi;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView recName;
    private TextView recAddress;
    RecyclerView recycel;
    OrderListAdapter adapter;
    RelativeLayout rebtn;

    Button button7,button8;
    private TextView zprice;
    private TextView zfprice;
    private TextView bianhao;
    private TextView time;
    /**
     * Order id from the intent, 0 when the extra is absent. It is reused by reEventBuss for a
     * reload and passed as a string to PayTwoActivity.
     */
    int id;

    /**
     * Taken from the order info on each successful query and handed unchanged to every new
     * OrderListAdapter.
     */
    String extPara3;


    private TextView titlename;
    private TextView tv_djs;
    /**
     * Read from the first product in orderList, not from the order info, and shown in bianhao.
     */
    String orderNo;

    /**
     * Cleared and refilled in place on every successful query. The click handlers take the first
     * element as the product to pay, comment on, cancel or read the address from.
     */
    ArrayList<OrderProductsBean> orderList = new ArrayList<>();
    private Timer mTimer;

    @Override
    public int initlayout() {
        return R.layout.myorderdea;
    }

    @Override
    public void initview() {

        // Each startRun call replaces this Timer with a new one.
        mTimer = new Timer();

        fwxieyi = findViewById(R.id.fwxieyi);
        rebtn = findViewById(R.id.rebtn);
        titlename = findViewById(R.id.titlename);
        tv_djs = findViewById(R.id.tv_djs);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);

        zprice = findViewById(R.id.zprice);
        zfprice = findViewById(R.id.zfprice);
        bianhao = findViewById(R.id.bianhao);
        time = findViewById(R.id.time);

        recycel = this.findViewById(R.id.recycel);

        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);

        recName = findViewById(R.id.recName);
        recAddress = findViewById(R.id.recAddress);

        mToolbarTv.setText("订单详情");

        // The status bar height is added as top padding, so the toolbar text sits below the status
        // bar while the toolbar background stays transparent (colour 0).
        int status = getStatusBarHeight();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            openAndroidLStyle();
            mToo2.setPadding(0,status,0,0);
            // The height becomes 46 dp in pixels plus the status bar height, so the visible bar
            // keeps 46 dp under the padding.
            mToo2.getLayoutParams().height = dpToPx(46f) + status;
            mToo2.setBackgroundColor(0);
        }

    }

    @Override
    public void persenter() {

    }


    @Override
    public void initdata() {
        // With the default 0 the query is still sent, using order_id 0.
        id = getIntent().getIntExtra("id",0);

        HashMap<String, Object> sl = MapUtlis.Map();
        sl.put("service", "query_order_info");
        sl.put("order_id", id);
        persenterimpl.posthttp("", sl, QueryOrderBean.class);
        // The progress dialog is dismissed again at the start of both sucecess and error.
        showProgress(MyOrderDetailActivity.this);

    }

    @Override
    public void initlisenter() {


        fwxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyOrderDetailActivity.this, MyWebviewActivity.class)
                        .putExtra("weburl","https://school.example/mobile/refund_service_agreement.html")
                );
            }
        });
        // The layout manager is set here; the adapter is attached later, when the query reply
        // arrives.
        recycel.setLayoutManager(new LinearLayoutManager(this));
        // Acts on the status string stored by sucecess. Codes "0" and "1" open payment, "2" opens
        // MalllistActivity with the product list, "3" opens LogisticsListActivity and "4" opens
        // the comment screen. Any other code does nothing.
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (status.equals("0")){
                    Intent intent = new Intent(MyOrderDetailActivity.this, PayTwoActivity.class);
                    intent.putExtra("id",""+id);
                    // Price goes out as a string built from the double, for example 12.5 becomes
                    // "12.5".
                    intent.putExtra("price", ""+totalPrice);
                    startActivity(intent);
                }else if (status.equals("1")){
                    Intent intent = new Intent(MyOrderDetailActivity.this, PayTwoActivity.class);
                    intent.putExtra("id",""+id);
                    intent.putExtra("price", ""+totalPrice);
                    startActivity(intent);
                }else if (status.equals("2")){
                    Intent intent = new Intent(MyOrderDetailActivity.this, MalllistActivity.class);
                    intent.putExtra("list",orderList);
                    startActivity(intent);

                }else if (status.equals("3")){
                    Intent intent = new Intent(MyOrderDetailActivity.this, LogisticsListActivity.class);
                    intent.putExtra("list",orderList);
                    startActivity(intent);
                } else if ("4".equals(status)) {
                    Intent intent = new Intent(MyOrderDetailActivity.this, MallCommentActivity.class);
                    // Id, picture and name all come from the first product in the list.
                    intent.putExtra("id",orderList.get(0).getProductId());
                    intent.putExtra("img",orderList.get(0).getProductPic());
                    intent.putExtra("name",orderList.get(0).getProductName());
                    startActivity(intent);
                }

            }
        });

        // Code "0" asks for confirmation before cancelling, "4" opens MalllistActivity with the
        // list and "3" opens CancallOrderActivity with the list. Other codes do nothing.
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(status)){
                    // Passes the first product's id, not the order id, with fl 0, which selects
                    // the cancel wording and status "5" in dfkno.
                    dfkno(orderList.get(0).getId(),0);
                } else if ("4".equals(status)) {
                    //                    申请退款
                    Intent intent = new Intent(MyOrderDetailActivity.this, MalllistActivity.class);
                    intent.putExtra("list",orderList);
                    startActivity(intent);

                } else if ("3".equals(status)) {
                    Intent intent = new Intent(MyOrderDetailActivity.this, CancallOrderActivity.class);
                    intent.putExtra("list",orderList);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Order status code from the last query reply, compared as the strings "0" to "5" by the
     * listeners and by sucecess.
     */
    String status;
    /**
     * Order total from the last reply. It is shown in zfprice and sent to payment.
     */
    double totalPrice;
    @Override
    public void sucecess(Object o) {
        dismissProgress();

        // A top-level status of "0" means the query succeeded, "1000" calls getLogin, and any
        // other value only shows the reply message.
        if (o instanceof QueryOrderBean){
            QueryOrderBean bean = (QueryOrderBean) o;

            if (bean.getStatus().equals("0")){
                orderList.clear();
                // Clearing first keeps a reload triggered by 6631 from appending the products a
                // second time.
                orderList.addAll(bean.getOrderInfo().getOrderProducts());

                String type = bean.getOrderInfo().getType();


                extPara3 = bean.getOrderInfo().getExtPara3();


                // A new adapter is created on every reply and shares the same orderList. Its item
                // callbacks are left empty.
                adapter = new OrderListAdapter(orderList, this,extPara3);

                recycel.setAdapter(adapter);
                adapter.setOnItmClick(new OrderListAdapter.OnItmClick() {
                    @Override
                    public void setData(int p) {

                    }

                    @Override
                    public void setData1(int p) {

                    }
                });

                // Stored before the type branches, so the click listeners see the code that the
                // current layout reflects.
                status = bean.getOrderInfo().getStatus();

                // Type "1" orders show rebtn with per-status button texts. Any other type hides
                // rebtn and only sets the status text.
                if (type.equals("1")){

                    if (status.equals("0")){
                        titlename.setText("等待买家付款");
                        titlename.setVisibility(View.VISIBLE);
                        rebtn.setVisibility(View.VISIBLE);
                        button7.setVisibility(View.VISIBLE);
                        button8.setVisibility(View.VISIBLE);
                        button7.setText("立即付款");
                        button8.setText("取消订单");

                        // createTime is subtracted from Date.getTime, so it is taken as epoch
                        // milliseconds.
                        long t = bean.getOrderInfo().getCreateTime();

                        Date d = new Date();

                        long t1 = d.getTime()-t;

                        Log.e("啥时间11",""+t1);

                        // The payment window is 15 minutes, 900000 ms. An order created 5 minutes
                        // ago gives 900000 − 300000 = 600000 ms left, shown as a 10:00 countdown.
                        long t2 = 15*60*1000 - t1;
                        Log.e("啥时间22",""+t2);

                        // Past the window no countdown runs; the order stays shown as it is.
                        if (t2 > 0) {
                            formatTime(t2);
                        }
                    }else if (status.equals("1")){
                        // The visibility calls below reverse these two, so titlename and rebtn end
                        // up visible. button8 stays gone.
                        rebtn.setVisibility(View.GONE);
                        titlename.setVisibility(View.GONE);
                        // This text holds only until the countdown's first tick, which runs at
                        // once when time remains and rewrites tv_djs.
                        tv_djs.setText("支付中");
                        titlename.setText("等待买家付款");
                        titlename.setVisibility(View.VISIBLE);
                        rebtn.setVisibility(View.VISIBLE);
                        button7.setVisibility(View.VISIBLE);
                        button8.setVisibility(View.GONE);
                        button7.setText("立即付款");
                        button8.setText("取消订单");

                        long t = bean.getOrderInfo().getCreateTime();

                        Date d = new Date();

                        long t1 = d.getTime()-t;

                        Log.e("啥时间11",""+t1);

                        long t2 = 15*60*1000 - t1;
                        Log.e("啥时间22",""+t2);

                        if (t2 > 0) {
                            formatTime(t2);
                        }
                    }else if (status.equals("2")){
                        titlename.setVisibility(View.GONE);
                        tv_djs.setText("待发货");
                        rebtn.setVisibility(View.VISIBLE);
                        button8.setVisibility(View.GONE);
                        button7.setVisibility(View.VISIBLE);
                        button7.setText("申请退款");

                        // Refund progress is only reflected for a single-product order. Refund
                        // codes "2" to "6" choose a label, and null or any other code keeps the
                        // apply-refund text.
                        if (orderList.size()==1) {
                            String refundStatus = orderList.get(0).getRefundStatus();
                            if (refundStatus!= null) {

                                if (refundStatus.equals("4")) {
                                    button7.setText("退款完成");
                                } else if (refundStatus.equals("2")) {
                                    button7.setText("待返货");
                                } else if (refundStatus.equals("6")) {
                                    button7.setText("商家待收货");
                                } else if (refundStatus.equals("5")) {
                                    button7.setText("拒绝退款");
                                } else if (refundStatus.equals("3")) {
                                    button7.setText("退款待确认");
                                } else {
                                    button7.setText("申请退款");
                                }
                            }else {
                                button7.setText("申请退款");
                            }

                        }else {
                            button7.setText("申请退款");
                        }
                        long orderTime = bean.getOrderInfo().getCreateTime();
                        long currentDate = new Date().getTime();

                            // 7*24*60*60*1000 is 604800000, which fits in an int, so the limit is
                            // exact. The refund button is hidden once more than seven days have
                            // passed since creation.
                            long time78=currentDate-orderTime;

                            if (time78>7*24*60*60*1000){
                                button7.setVisibility(View.GONE);
                            }

                    }else if (status.equals("3")){
                        titlename.setVisibility(View.GONE);
                        tv_djs.setText("待收货");
                        rebtn.setVisibility(View.VISIBLE);
                        button7.setVisibility(View.VISIBLE);
                        button8.setVisibility(View.VISIBLE);
                        button7.setText("查看物流");
                        button8.setText("确认收货");
                    }else if (status.equals("4")){
                        // button7 leads to the comment screen and button8 to MalllistActivity.
                        // button8's label follows the same single-product refund mapping as status
                        // "2".
                        rebtn.setVisibility(View.VISIBLE);
                        titlename.setVisibility(View.GONE);
                        tv_djs.setText("已完成");
                        button7.setVisibility(View.VISIBLE);
                        button8.setVisibility(View.VISIBLE);
                        button7.setText("去评价");
                        button8.setText("申请退款");

                        // With several products the label always reads apply-refund, whatever each
                        // product's refund code is.
                        if (orderList.size()==1) {
                            String refundStatus = orderList.get(0).getRefundStatus();

                            if (refundStatus != null) {
                                if (refundStatus.equals("4")) {
                                    button8.setText("退款完成");
                                } else if (refundStatus.equals("2")) {
                                    button8.setText("待返货");
                                } else if (refundStatus.equals("6")) {
                                    button8.setText("商家待收货");
                                } else if (refundStatus.equals("5")) {
                                    button8.setText("拒绝退款");
                                } else if (refundStatus.equals("3")) {
                                    button8.setText("退款待确认");
                                } else {
                                    button8.setText("申请退款");
                                }
                            }else {
                                button8.setText("申请退款");
                            }

                        }else {
                            button8.setText("申请退款");
                        }

                    }else if (status.equals("5")){
                        // Cancelled orders hide every action.
                        titlename.setVisibility(View.GONE);
                        tv_djs.setText("已取消");
                        rebtn.setVisibility(View.GONE);
                        button7.setVisibility(View.GONE);
                        button8.setVisibility(View.GONE);
                    }

                }else {
                    // For these orders rebtn stays hidden, so neither button is reachable and only
                    // tv_djs carries the state.
                    rebtn.setVisibility(View.GONE);
                    if (status.equals("0")){
                        titlename.setVisibility(View.VISIBLE);
                        // Emptied here; when time remains, the countdown fills it on its first
                        // tick.
                        tv_djs.setText("");

                        long t = bean.getOrderInfo().getCreateTime();

                        Date d = new Date();

                        long t1 = d.getTime()-t;

                        Log.e("啥时间11",""+t1);

                        long t2 = 15*60*1000 - t1;
                        Log.e("啥时间22",""+t2);

                        if (t2 > 0) {
                            formatTime(t2);
                        }
                    }else if (status.equals("1")){
                        titlename.setVisibility(View.GONE);
                        tv_djs.setText("支付待确认");
                    }else if (status.equals("2")){
                        titlename.setVisibility(View.GONE);
                        tv_djs.setText("待发货");
                    }else if (status.equals("3")){
                        titlename.setVisibility(View.GONE);
                        tv_djs.setText("待收货");
                    }else if (status.equals("4")){
                        titlename.setVisibility(View.GONE);
                        tv_djs.setText("已完成");
                    }else if (status.equals("5")){
                        titlename.setVisibility(View.GONE);
                        tv_djs.setText("已取消");
                    }
                }


               // The total shown is labelled as including delivery, and is the same value later
               // passed to payment.
               totalPrice = bean.getOrderInfo().getTotalPrice();
                zfprice.setText("￥"+totalPrice+"(含配送费)");

                orderNo = orderList.get(0).getOrderNo();


                // Receiver shown as name followed by the phone in brackets. The address joins
                // province, city, county and street with no separators, so "A", "B", "C", "D"
                // become "ABCD".
                String name = orderList.get(0).getAddressInfo().getUserName()+"("+orderList.get(0).getAddressInfo().getPhone()+")";
                AddressInfo  addressInfo = orderList.get(0).getAddressInfo();
                String addr = addressInfo.getProvinceName() + addressInfo.getCityName()
                        + addressInfo.getCountyName() + orderList.get(0).getAddressInfo().getAddress();



                recName.setText(name);
                recAddress.setText(addr);

                long t = bean.getOrderInfo().getCreateTime();

                time.setText(TimeUtlis.getNYHMS(t));

                // Adds each entry's unitPrice once, so two entries at 10.0 and 5.5 show ￥15.5.
                double a = 0;
                for (int i = 0;i<orderList.size();i++){
                    a=a+orderList.get(i).getUnitPrice();
                }
                zprice.setText("￥"+a);
                bianhao.setText(orderNo);
                adapter.notifyDataSetChanged();

            }else if (bean.getStatus().equals("1000")){
                getLogin(this);
            }else {
                Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // On "S" the change succeeded: 6631 is posted, the one value reEventBuss reloads on, then
        // this screen closes. Otherwise the reply message is shown.
        if (o instanceof QuXiaoOrderBean){
            QuXiaoOrderBean bean = (QuXiaoOrderBean) o;
            if ("S".equals(bean.getIs_success())){
                EventBus.getDefault().post(6631);
                Toast.makeText(this,"操作成功",Toast.LENGTH_SHORT).show();
                finish();
            }else {
                Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

    }



    @Override
    public void error(String s) {
        // A failed request only removes the progress dialog. Nothing is shown to the user and the
        // screen keeps its last state.
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the Timer and dropping queued ticks keeps computeTime from running, posting
        // 6631 or calling finish after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        timeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pads to two digits: 7 gives "07", 12 gives "12".
     */
    private String getTv (long prefix) {
        return prefix >= 10 ? prefix + "" : "0" + prefix;
    }


    /**
     * Only mMin and mSecond are counted down and displayed. For remaining times under an hour they
     * hold the whole value.
     */
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;//天，时，分，秒

    // 更新时间
    private void computeTime() {
        // Each tick takes one second off and borrows a minute below zero. From 00:00 the next tick
        // gives mMin −1 with mSecond 59, which posts 6631 and closes the screen.
        mSecond-- ;
        if (mSecond < 0) {
            mMin -- ;
            mSecond = 59;
            if (mMin < 0) {
                EventBus.getDefault().post(6631);
                finish();


            }
        }
    }
    /**
     * Created with the default constructor while the activity is being built, so it runs on the
     * main thread and may update tv_djs for ticks sent from the Timer thread.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                computeTime();
                // Text shows the minutes and seconds left, for example 09:59, before the
                // auto-close note.
                tv_djs.setText("等"+getTv(mMin)+":"+getTv(mSecond)+"自动关闭");

                // Cancels once the countdown has gone below 00:00. Timer.cancel also drops every other task on
                // mTimer, and that Timer cannot schedule again afterwards.
                if (mMin<0){
                    mTimer.cancel();
                }

            }
        }
    };

    //开启计时
    private void startRun() {
        // Runs on the Timer's own background thread, so it only queues a message and leaves all
        // view work to timeHandler.
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {

                Message message = Message.obtain() ;
                message.what = 1;
                timeHandler.sendMessage(message);

            }
        };
        // A cancelled Timer rejects new tasks, which is why a fresh one is made right after
        // cancelling the old one.
        mTimer.cancel();
        mTimer = new Timer();
        // The first run has no delay, so the count drops at once: a 10:00 start first shows 09:59,
        // then one step every second.
        mTimer.schedule(mTimerTask,0,1000); // 调用定时器
    }


    /**
     * Splits milliseconds into day, hour, minute and second, then starts ticking. Example: 600000
     * ms gives 0 d, 0 h, 10 min, 0 s. Every call replaces any earlier countdown with a new Timer.
     */
    public void formatTime(Long ms) {
        // dd is 86400000 ms, within int range. Mixing these Integer values with the Long argument
        // makes the arithmetic run in long.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        // Each unit is what remains after removing the larger ones: 754000 ms gives 0 d, 0 h, 12
        // min and 34 s.
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        mDay = day;
        mHour = hour;
        mMin = minute;
        mSecond = second;

        startRun();

        Log.e("啥时间",""+mDay+mHour+mMin+mSecond);
    }



    // 取消订单或确认收货弹窗

    public void dfkno(int id, int fl) {
        // A full-screen, focusable popup inflated from the application context. showAtLocation
        // uses titlename only to get a window to attach to.
        View view = LayoutInflater.from(MApplication.getContexta()).inflate(R.layout.dhpopwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
TextView tit,content;

      tit = view.findViewById(R.id.title);
      content = view.findViewById(R.id.content);
        //设置PopupWindow位于根布局底部显示
        popupWindow.showAtLocation(titlename, Gravity.BOTTOM, 0, 0);
        Button btnxz,btnqx;
        btnxz=view.findViewById(R.id.btnxz);
        btnqx=view.findViewById(R.id.btnqx);
        RelativeLayout relativeLayout = view.findViewById(R.id.regz);
        tit.setText("提示");

        // fl 0 requests status "5" with the cancel question, and any other fl requests status "4"
        // with the receipt question. Both replies arrive as QuXiaoOrderBean.
        if (fl==0){

            content.setText("是否立即取消订单？");

            btnxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, Object> sl = MapUtlis.Map();
                    sl.put("service", "do_order_status");
                    // This id is the method parameter, which hides the order id field, so the
                    // product id passed in is sent as order_product_id.
                    sl.put("order_product_id", id);
                    sl.put("status", "5");
                    persenterimpl.posthttp("", sl, QuXiaoOrderBean.class);
                    showProgress(MyOrderDetailActivity.this);

                    // The popup closes right after the request is posted, without waiting for the
                    // reply.
                    popupWindow.dismiss();

                }
            });
        }else {
            content.setText("是否确认收货？");

            btnxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> sl = MapUtlis.Map();
                    sl.put("service", "do_order_status");
                    sl.put("order_product_id", id);
                    sl.put("status", "4");
                    persenterimpl.posthttp("", sl, QuXiaoOrderBean.class);
                    showProgress(MyOrderDetailActivity.this);

                    popupWindow.dismiss();
                }
            });

        }



        // The cancel button and the regz background both only close the popup, without sending
        // anything.
        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Called on the main thread for any posted object. Only the Integer 6631 triggers a reload of
     * the current order with the stored id, and every event is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object event) {
        Log.i("EvenBus", "reEventBuss: Oo" + event);
        if (event instanceof Integer) {
            int type = (int) event;
            if (type == 6631) {
                HashMap<String, Object> sl = MapUtlis.Map();
                sl.put("service", "query_order_info");
                sl.put("order_id", id);
                persenterimpl.posthttp("", sl, QueryOrderBean.class);
                showProgress(MyOrderDetailActivity.this);
            }
        }
    }

}
