/*
 * Shows one ordered product's refund details from the launching Intent and submits a refund
 * request with the reason typed by the user. initview binds the views and prepares a full-screen
 * confirmation popup. initdata fills the views and stores the order product id, and initlisenter
 * wires the commit button: an empty reason gives a toast, otherwise the popup asks for
 * confirmation and its confirm button posts the request. sucecess closes the screen with result
 * code 320 when the server returns status "0"; errors and other statuses only show a message.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DoOrderBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class OutMoneyActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView numbers;
    EditText ed_ly;
    ImageView img;
    private TextView content,yunfeis,money,oummoney1,commit;
    View popview5 ;
    /**
     * Order product id from the Intent extra "id", 0 when absent; the confirm button reads it
     * later when it builds the request.
     */
    int id ;
    /**
     * Created once in initview and reused for every confirmation; its button listeners are
     * attached again on each commit tap.
     */
    PopupWindow popWindow3;
    @Override
    public void initview() {
        yunfeis = (TextView) findViewById(R.id.yunfei);
        numbers = (TextView) findViewById(R.id.number);
        ed_ly = (EditText) findViewById(R.id.ed_ly);
        img = (ImageView) findViewById(R.id.img);
        content = (TextView) findViewById(R.id.content);
        money = (TextView) findViewById(R.id.money);
        oummoney1 = (TextView) findViewById(R.id.oummoney1);
        commit = (TextView) findViewById(R.id.commit);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("申请退款");
        // On API 19 and up the toolbar is pushed below the status bar: it is padded by the status
        // bar height and made that much taller than 46dp. For example, a 63px status bar and a
        // dpToPx(46) of 138 give a height of 201px.
        int satuBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT>=19){
            openAndroidLStyle();
            mToo2.setPadding(0,satuBarHeight,0,0);
            mToo2.getLayoutParams().height=satuBarHeight+dpToPx(46);
        }
        setStatusBar();
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        // -1 is MATCH_PARENT, so the popup covers the whole window. ADJUST_PAN together with
        // INPUT_METHOD_NEEDED lets the keyboard open over the popup and pan its content rather
        // than resize it.
        popWindow3 = new PopupWindow(popview5,  -1,-1);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        double yufei = intent.getDoubleExtra("yufei", 0.0);
        double money = intent.getDoubleExtra("money", 0.0);
        double zmoney = intent.getDoubleExtra("zmoney", 0.0);
        int number = intent.getIntExtra("number", 0);
        String pic= intent.getStringExtra("pic");
        String name = intent.getStringExtra("name");
        id = intent.getIntExtra("id", 0);
        numbers.setText("x"+number);
        yunfeis.setText("(运费)￥"+yufei);
        // The unit price zmoney is shown as the price. Missing extras default to 0.0, so the field
        // reads "￥0.0".
        this.money.setText("￥"+zmoney);
        // Type "2" shows the "money" extra as the refund total. Any other type shows unit price
        // times quantity: zmoney 12.5 and number 2 give "￥25.0".
        if(type.equals("2")){
            oummoney1.setText("￥"+money);
        }else{
            oummoney1.setText("￥"+zmoney*number);
        }
        content.setText(name);
        GlideUtil.GlideSquare(this,img,pic);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank reason stops here with a toast, so neither the popup nor a request
                // follows.
                if(!TextUtils.isEmpty(ed_ly.getText().toString())){
                    popWindow3.setContentView(popview5);
                    // Focus has to be set before showAtLocation for it to apply to the popup being
                    // shown.
                    popWindow3.setFocusable(true);//包括popupwindow中的edittext都可以获取到焦点
                    popWindow3.showAtLocation(mToo2, Gravity.BOTTOM, 0, 0);
                    TextView title = (TextView) popview5.findViewById(R.id.title);
                    TextView textView = (TextView) popview5.findViewById(R.id.content);
                    title.setText("退款声明");
                    textView.setText("我们会在一到三个工作日内为您退款,是否立即退款？");
                    Button btnxz= (Button) popview5.findViewById(R.id.btnxz);
                    Button btnqx= (Button) popview5.findViewById(R.id.btnqx);
                    RelativeLayout regz= (RelativeLayout) popview5.findViewById(R.id.regz);
                    // Confirm sends do_order_refund_status with refund_status 0 and the typed
                    // reason, shows a progress dialog and closes the popup. sucecess handles the
                    // DoOrderBean reply.
                    btnxz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "do_order_refund_status");
                            map.put("order_product_id",id);
                            map.put("refund_status",0);
                            map.put("refund_message",ed_ly.getText().toString());
                            persenterimpl.posthttp("", map, DoOrderBean.class);
                            showProgress(OutMoneyActivity.this);
                            popWindow3.dismiss();
                        }
                    });
                    btnqx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popWindow3.dismiss();
                        }
                    });
                    // Tapping regz, like the cancel button, only closes the popup and sends
                    // nothing.
                    regz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popWindow3.dismiss();
                        }
                    });
                }else{
                    Toast.makeText(OutMoneyActivity.this, "请输入退款理由", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        // Progress is dismissed before the type check, so it closes even when the object is not a
        // DoOrderBean and is otherwise ignored.
        if(object instanceof DoOrderBean){
            DoOrderBean doOrderBean= (DoOrderBean) object;
            // Status "0" posts the integer 6631 on the default EventBus, returns status "0" to the
            // caller with result code 320, and finishes. Any other status shows the server message
            // and leaves the screen open for another try.
            if(doOrderBean.getStatus().equals("0")){
                EventBus.getDefault().post(6631);
                Toast.makeText(OutMoneyActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("status","0");
                setResult(320,intent);
                finish();
            }else{
                Toast.makeText(this, doOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_outmoney;
    }
    /**
     * Public with a single View parameter, so it can serve as a layout onClick handler. It closes
     * the screen without setting a result.
     */
    public void backa(View view){
        finish();
    }
}
