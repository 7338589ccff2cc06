/*
 * Second step of phone login. It shows where the code was sent, counts down before a new code can
 * be requested, and checks the digits typed into the CodeEditText against the code passed in the
 * launching Intent. A match posts a login_user request to the gateway. The PhoneCodeBean reply
 * stores the user entity and picks the next screen. The Handler and the resend click share the
 * countdown counter i, and onDestroy clears any queued Handler messages.
 */
package com.cyritix.netschool.view.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import cn.jpush.android.api.JPushInterface;

import com.cyritix.netschool.MainActivity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.LoginBean;
import com.cyritix.netschool.bean.PhoneCodeBean;
import com.cyritix.netschool.utils.CodeEditText;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.bbs.InterestActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MessageAcitivity extends BaseActivity {

    /**
     * Seconds left before a resend is allowed; the Handler counts it down and the resend click
     * sets it back to 60.
     */
    int i = 60;
    private CodeEditText codephone;
    private android.widget.ImageView back;
    private TextView time;
    private String codep;
    String smsid;
    private android.widget.TextView mTxMessage;
    private Toolbar mToo2;
    String code1;
    String CodePhone;
    
    private String phone;
    /**
     * Each message is one tick. While i is above zero, a tick decrements it, shows the seconds
     * left and queues the next tick a second later. At zero it stops queuing and turns the label
     * into a resend button. Starting from 60, labels 59 down to 0 appear over 60 ticks, and the
     * resend prompt appears on the 61st tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (i == 0) {
                time.setText("重新获取验证码");
                time.setTextColor(Color.GREEN);
                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resend asks the gateway for a fresh code for the unformatted phone
                        // extra; the reply comes back to sucecess as a LoginBean.
                        HashMap<String , Object> map = MapUtlis.Map();
                        map.put("service" , "verification_code");
                        map.put("type" , "2" );
                        Log.e("bbb", "onClick: "+phone );
                        map.put("phone" ,   phone );
                        persenterimpl.posthttp("https://api.example/base/gateway/",map , LoginBean.class);
                        // Resetting i, detaching this listener and queuing one tick restarts the
                        // countdown, so the label cannot be clicked again until it reaches zero.
                        i = 60;
                        time.setOnClickListener(null);
                        handler.sendEmptyMessageDelayed(0, 1000);
                        time.setTextColor(Color.BLACK);
                    }
                });
            } else {
                i--;
                time.setText(i+" 秒后重新获取验证码");
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public int initlayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initview() {
        time = findViewById(R.id.tx_time);
        back = findViewById(R.id.bcak);
        codephone = findViewById(R.id.code_phone);
        mTxMessage = findViewById(R.id.tx_message);
        mToo2 = findViewById(R.id.too2);
        setHight(mToo2 , 0);
    }

    @Override
    public void initlisenter() {
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // phone1 is used for display and for the login request, while phone is used only when
        // resending.
        String phone1 = intent.getStringExtra("phone1");
        phone = intent.getStringExtra("phone");
        mTxMessage.setText("验证码已发送至+86 " + phone1);
        codephone.setOnInputListener(new CodeEditText.OnInputListener() {
            // Strips encoded spaces and every run of spaces from phone1, so 123 4567 8901 becomes
            // 12345678901 before it is sent as the login phone.
            String replace = phone1.replace("%20","");
            String tm = replace.replaceAll(" +","");
            @Override
            public void onSucess(String code) {
                CodePhone = code;
                smsid = intent.getStringExtra("ssmid");
                codep = intent.getStringExtra("codep");
                intent.getStringExtra("codep");
                code1 = intent.getStringExtra("code");
                Log.i("bbb", "CodePHone " + code + "===" + codep);
                if (codep.equals("" + code)) {
                    HashMap<String , Object> map = MapUtlis.Map();
                    map.put("phone" , tm );
                    map.put("service" , "login_user" );
                    map.put("smsid", smsid );
                    map.put("loginSystemType", "2");
                    map.put("code", code);
                    map.put("loginType", "1");
                    map.put("pushCid",JPushInterface.getRegistrationID(MessageAcitivity.this));
                    map.put("mobileDeviceNumber",DeviceUtils.getUniqueId(MessageAcitivity.this));
                    persenterimpl.posthttp("https://api.example/base/gateway/" , map , PhoneCodeBean.class);
                }else{
                    Toast.makeText(MessageAcitivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onInput() {

            }
        });
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof LoginBean){
            LoginBean bean = (LoginBean) o;
            if (bean.getIs_success().equals("S")){
                Toast.makeText(MessageAcitivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(MessageAcitivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof PhoneCodeBean){
            PhoneCodeBean bean = (PhoneCodeBean) o;
            if (bean.getStatus().equals("0")){
                // The user entity goes to spout first, because the university check below reads it
                // back through spin.
                spout(bean.getUserEntity());
                // Every branch posts the integer 1 on EventBus and then finishes. A saved
                // university with no aim opens InterestActivity. A saved university with an aim
                // opens MainActivity with asd set to 1. A null or empty university opens
                // WSXXActivity.
                if (spin(MessageAcitivity.this).getUniversity()!=null&&!"".equals(spin(MessageAcitivity.this).getUniversity())){
                    if (!bean.getHaveAim()) {
                        startActivity(new Intent(MessageAcitivity.this , InterestActivity.class));
                        EventBus.getDefault().post(1);
                        finish();
                    }else{
                        Intent intent = new Intent(MessageAcitivity.this, MainActivity.class);
                        intent.putExtra("asd","1");
                        
                        startActivity(intent);
                        Toast.makeText(MessageAcitivity.this, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(1);
                        finish();
                    }
                }else{
                    startActivity(new Intent(MessageAcitivity.this , WSXXActivity.class));
                    EventBus.getDefault().post(1);
                    finish();
                }
            }else{
                Toast.makeText(MessageAcitivity.this, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so the Handler stops touching the label once the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
