/*
 * Binds a phone number to the WeChat login by SMS code. Tapping the send-code text posts a code
 * request and starts a 60 second countdown. The LoginBean reply stores the returned code and SMS
 * id, or clears them on failure. Tapping login checks the typed code against the stored one and
 * only then posts the binding request with the phone, WeChat id, SMS id, code and push
 * registration id. A successful BDPhoneBean reply saves the user and moves on to WSXXActivity.
 */
package com.cyritix.netschool.view.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.BDPhoneBean;
import com.cyritix.netschool.bean.LoginBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeCount;

import java.util.HashMap;

public class BDPhoneWord extends BaseActivity {

    private TextView mTextMeituan;
    private EditText mEtCode;
    private EditText mEtPass;
    private Button mBtLogin;
    private TextView mTxSendCode;
    /**
     * Holds the code the server sent back; it stays empty until a successful send, and an empty
     * value makes the login check fail.
     */
    String randomPureNumber = "";//验证码
    /**
     * SMS id from the last successful send, passed back to the server with the binding request.
     */
    String smsid;//短信id
    TimeCount timeCount;
    int secondsLeft = 60;
    /**
     * Each message lowers secondsLeft by one, shows it, and schedules the next message one second
     * later; at zero it restores the send text and stops rescheduling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (secondsLeft == 0) {
                mTxSendCode.setText("发送短信");
            } else {
                secondsLeft--;
                mTxSendCode.setText(secondsLeft + "秒");
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    private String etpass;
    private String etcode;

    @Override
    public int initlayout() {
        return R.layout.activity_b_ind_whechart_phone;
    }


    @Override
    public void initview() {
        mTextMeituan = (TextView) findViewById(R.id.text_meituan);
        // The field names cross over with the view ids: mEtCode holds the R.id.et_pass box, which
        // holds the code, and mEtPass holds the R.id.et_phone box, which holds the phone number.
        mEtCode = (EditText) findViewById(R.id.et_pass);
        mEtPass = (EditText) findViewById(R.id.et_phone);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mTxSendCode = (TextView) findViewById(R.id.tx_sendcode);
        setStatusBar();

    }

    @Override
    public void initdata() {
        //计时器
        timeCount = new TimeCount(60000, 1000, mTxSendCode);
        mTxSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否输入了手机号
                etpass = mEtPass.getText().toString().trim();

                // With no phone number, nothing is sent and the countdown does not start.
                if (TextUtils.isEmpty(etpass)) {
                    Toast.makeText(BDPhoneWord.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                //生成请求网络的map集合
                HashMap<String, Object> map = MapUtlis.Map();
                //必传的参数service(服务类别)
                map.put("service", "verification_code");
                // The request carries type "3" next to service and phone; the reply is parsed as a
                // LoginBean.
                map.put("type", "3");
                //手机号
                map.put("phone", etpass);
                //网络请求
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, LoginBean.class);
                //开始倒计时
                timeCount.start();
            }
        });
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录的时候先判断当前输入的验证码与返回的验证码是否相等
                if (!randomPureNumber.equals("") && randomPureNumber.equals(mEtCode.getText().toString())) {
                    //生成请求网络的map集合
                    HashMap<String, Object> map = MapUtlis.Map();
                    //service
                    map.put("service", "wx_binding_phone");
                    //手机号
                    map.put("phone", mEtPass.getText().toString());
                    //微信的唯一标识
                    map.put("wxid", MApplication.getUuid());
                    //短信控制的id
                    map.put("smsid", smsid);
                    //短信验证码
                    map.put("code", mEtCode.getText().toString());
                    //极光推送的id
                    map.put("pushCid",JPushInterface.getRegistrationID(BDPhoneWord.this));
                    // The binding reply is parsed as a BDPhoneBean and handled in sucecess.
                    persenterimpl.posthttp("https://gateway.example/base/gateway/", map, BDPhoneBean.class);
                } else {
                    Toast.makeText(BDPhoneWord.this, "验证码错误", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) o;
            // "S" marks success; the server's message is shown in both branches.
            if (loginBean.getIs_success().equals("S")) {
                //用来记录验证码
                Toast.makeText(BDPhoneWord.this, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                // The stored code and SMS id replace those from any earlier send, so only the
                // latest code is accepted.
                randomPureNumber = loginBean.getRandomPureNumber();
                //用来记录短信控制id的
                smsid = loginBean.getSmsid() + "";
                Log.i("asd", "sucecess: "+loginBean.getSmsid());

            } else {
                //判断为空的话发送验证码接口要记得把上一次短信控制的id要去除
                smsid = "";
                //判断为空的话发送验证码接口要记得把上一次验证码要去除
                randomPureNumber = "";

                Toast.makeText(BDPhoneWord.this, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (o instanceof BDPhoneBean) {
            BDPhoneBean bdPhoneBean = (BDPhoneBean) o;
            if (bdPhoneBean.getIs_success().equals("S")) {
                // The user entity from the reply is what spout saves as the stored login.
                UserEntityBean userEntity = bdPhoneBean.getUserEntity();
                //存储配置信息
                spout(userEntity);
                Toast.makeText(BDPhoneWord.this, bdPhoneBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                if (bdPhoneBean.getIs_success().equals("S")) {
                    // finish removes this screen, so the back button does not return to the
                    // binding form.
                    startActivity(new Intent(this, WSXXActivity.class));
                    finish();
                }
            } else {
                Toast.makeText(BDPhoneWord.this, bdPhoneBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void error(String e) {

    }

    @Override
    public void persenter() {

    }
}
