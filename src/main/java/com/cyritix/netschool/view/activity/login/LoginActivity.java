package com.cyritix.netschool.view.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.LoginBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;

/**
 * Login by phone: the typed number asks verification_code for a code, which MessageAcitivity
 * then takes (extras phone1, ssmid, codep, code, phone) to log in with login_user.
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtPhone;
    private Button mBtCode;
    String phone = "";
    String randomPureNumber = "";//验证码
    String smsid = "";//短信id

    @Override
    public int initlayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initview() {
        mEtPhone = findViewById(R.id.et_phone);
        mBtCode = findViewById(R.id.bt_code);
        setStatusBar();
    }

    @Override
    public void initdata() {
    }

    @Override
    public void initlisenter() {
        mBtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgress(LoginActivity.this);
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "verification_code");
                map.put("type", "2");
                map.put("phone", phone);
                persenterimpl.posthttp("https://api.example/base/gateway/", map, LoginBean.class);
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) o;
            Toast.makeText(LoginActivity.this, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
            if ("S".equals(loginBean.getIs_success())) {
                randomPureNumber = loginBean.getRandomPureNumber();
                smsid = loginBean.getSmsid() + "";
                // Next step: MessageAcitivity with phone1 = phone, ssmid = smsid, codep and code =
                // randomPureNumber; started here once that screen is in the build.
            } else {
                randomPureNumber = "";
                smsid = "";
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
    }
}
