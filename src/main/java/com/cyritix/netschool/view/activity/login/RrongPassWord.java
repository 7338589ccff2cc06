/*
 * First step of password recovery. The user enters a phone number, asks for an SMS code and types
 * it in. The typed code is checked locally against the randomPureNumber returned in the send
 * reply, and a match opens UpdatePassActivity with the phone, code and smsid. randomPureNumber and
 * smsid are the state shared between sucecess and the confirm button, so confirming works only
 * after a successful send.
 */
package com.cyritix.netschool.view.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.LoginBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeCount;
import com.cyritix.netschool.view.activity.myset.UpdatePassActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RrongPassWord extends BaseActivity {

    int i = 60;
    private android.widget.TextView mTextMeituan;
    private android.widget.EditText mEtPass;
    private android.widget.EditText mEtCode;
    private android.widget.Button mBtLogin;
    private android.widget.TextView mTxSendCode;
    private android.widget.ImageView mBack;
    private String etpass;
    private String etcode;
    String randomPureNumber;
    int smsid;
    private Toolbar mToo2;
    TimeCount timeCount ;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (i == 0) {
                mTxSendCode.setText("发送短信");
            } else {
                i--;
                mTxSendCode.setText(i+"秒");
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private LoginBean loginBean;


    @Override
    public int initlayout() {
        return R.layout.activity_rongpassword;
    }

    @Override
    public void initview() {
        mTextMeituan = findViewById(R.id.text_meituan);
        // mEtPass is bound to et_phone and holds the phone number; mEtCode is bound to et_pass and
        // holds the received code.
        mEtPass = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_pass);
        mBtLogin =  findViewById(R.id.bt_login);
        mTxSendCode =  findViewById(R.id.tx_sendcode);
        mBack =  findViewById(R.id.back);
        mToo2 = findViewById(R.id.too2);
        setHight(mToo2 , 0);
        setStatusBar();
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // A 60-second countdown in one-second steps shown on the send label, started after each
        // send request.
        timeCount = new TimeCount(1000*60, 1000, mTxSendCode);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTxSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is captured here, so the number passed on at confirm time is the
                // one from the last send tap, not what the field holds later.
                etpass = mEtPass.getText().toString();
                etcode = mEtCode.getText().toString();
                if (etpass != null) {
                    String replace = etpass.replace("%20", "");
                    String s = replace.replaceAll(" +", "");
                    // After encoded and literal spaces are removed, the number must be exactly 11
                    // characters; 123 4567 8901 passes as 12345678901.
                    if (s.length() == 11) {
                        HashMap<String , Object> map = MapUtlis.Map();
                        map.put("service" , "verification_code");
                        map.put("type" , "2" );
                        map.put("phone" ,  s );
                        persenterimpl.posthttp("https://api.example/base/gateway/",map , LoginBean.class);
                        timeCount.start();
                    } else {
                        Toast.makeText(RrongPassWord.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RrongPassWord.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // randomPureNumber stays null until a send succeeds, so confirming before then
                // always shows the error toast.
                if (randomPureNumber!=null&&randomPureNumber.equals(""+mEtCode.getText())){
                    Intent intent = new Intent(RrongPassWord.this,UpdatePassActivity.class);
                    intent.putExtra("phone",""+etpass.replace("%20","").replaceAll(" +",""));
                    intent.putExtra("code",""+mEtCode.getText());
                    // smsid is an int and is passed on as its decimal string.
                    intent.putExtra("smsid",""+smsid);
                    startActivity(intent);
                    EventBus.getDefault().post(1);
                    finish();
                }else{
                    Toast.makeText(RrongPassWord.this,"输入信息有误",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof LoginBean) {
            loginBean = (LoginBean) o;
            // A failed send clears the stored code and resets smsid to 0, so a code from an
            // earlier successful send can no longer be confirmed.
            if (loginBean.getIs_success().equals("S")) {
                randomPureNumber = loginBean.getRandomPureNumber();
                smsid = loginBean.getSmsid();
            }else{
                randomPureNumber = null;
                smsid =0 ;
            }
            Toast.makeText(RrongPassWord.this, ""+loginBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
        
    }

    @Override
    public void error(String error) {
        Toast.makeText(RrongPassWord.this, ""+error, Toast.LENGTH_SHORT).show();
    }
}
