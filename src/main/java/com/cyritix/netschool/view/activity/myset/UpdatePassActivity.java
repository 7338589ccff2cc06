/*
 * Checks a new password typed twice and submits it with set_password, taking the phone, code and
 * smsid from the starting intent at the moment of the tap. Both click listeners are wired in
 * initdata, and initlisenter is left empty. The format check runs before the match check, so a
 * malformed first entry is reported even when the two entries differ. A reply with is_success "S"
 * reopens LoginActivity and closes this screen; any other reply, or an error, only shows a toast.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.examination.SavaPassBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.login.LoginActivity;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The new-password step of a forgotten password: RrongPassWord hands on the phone and the SMS code
 * it checked ("phone", "code", "smsid"); the new password, typed twice, goes to set_password
 * (type 3) with them, then the login screen opens again.
 */
public class UpdatePassActivity extends BaseActivity {

    private ImageView mBack;
    private Toolbar mToo2;
    private EditText mEtPass;
    private EditText mEtPasss;
    private Button mBtLogin;

    /**
     * 密码表达式：6-20位字母、数字、或限定特殊字符(.@)的组合
     */
    public boolean isPassword(String psw) {
        // Whole-string match of 6 to 20 characters, each an ASCII letter, digit, '.' or '@'; e.g.
        // "abc12" fails (5 characters), "ab.c@123" passes, and any space or other symbol fails.
        return Pattern.compile("^[a-zA-Z\\d\\.@]{6,20}$").matcher(psw).matches();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_update_pass;
    }

    @Override
    public void initview() {
        mBack = findViewById(R.id.back);
        mToo2 = findViewById(R.id.too2);
        mEtPass = findViewById(R.id.et_pass);
        mEtPasss = findViewById(R.id.et_passs);
        mBtLogin = findViewById(R.id.bt_login);
        setHight(mToo2, 0);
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
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not trimmed, so a leading or trailing space fails the format check.
                String pass = mEtPass.getText().toString();
                if (!isPassword(pass)) {
                    Toast.makeText(UpdatePassActivity.this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                } else if (!pass.equals(mEtPasss.getText().toString())) {
                    Toast.makeText(UpdatePassActivity.this, "两次密码不一样", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "set_password");
                    map.put("type", "3");
                    // The three extras are read from the intent at tap time; one that is missing
                    // goes into the map as null.
                    map.put("phone", getIntent().getStringExtra("phone"));
                    map.put("code", getIntent().getStringExtra("code"));
                    map.put("smsid", getIntent().getStringExtra("smsid"));
                    map.put("new_password", pass);
                    persenterimpl.posthttp("https://school.example/base/gateway/", map, SavaPassBean.class);
                }
            }
        });
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object data) {
        // The reply's message is toasted before is_success is checked, so the user sees it on
        // success and failure alike.
        if (data instanceof SavaPassBean) {
            SavaPassBean savaPassBean = (SavaPassBean) data;
            Toast.makeText(UpdatePassActivity.this, "" + savaPassBean.getMessage(), Toast.LENGTH_SHORT).show();
            if (savaPassBean.getIs_success().equals("S")) {
                startActivity(new Intent(UpdatePassActivity.this, LoginActivity.class));
                finish();
            }
        }
    }

    @Override
    public void error(String error) {
        Toast.makeText(UpdatePassActivity.this, "" + error, Toast.LENGTH_SHORT).show();
    }
}
