/*
 * Screen that either sets a first login password or changes an existing one, chosen by the "text"
 * extra, which is also shown as the title. initdata wires the submit button. It checks the two
 * password fields with isPassword and, when setting, checks that they match, then posts a
 * set_password request carrying the user identity from spin(this). sucecess reacts to the
 * SavaPassBean reply: on success it writes the new password into the user bean, passes it to spout
 * and closes, first opening InterestActivity when the "asd" extra is "1". Each field has its own
 * eye icon and clear icon, shown only while that field has text.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.SavaPassBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.bbs.InterestActivity;

import java.util.HashMap;
import java.util.regex.Pattern;

public class PassWordActivity extends BaseActivity {

    private ImageView mBcak;
    private EditText mEtPass;
    private EditText mEtYqm;
    private ImageView mImPhoneback;
    private ImageView mImOnsee;
    private EditText mEtPasss;
    private ImageView mImPhonebacktwo;
    private ImageView mImOnseetwo;
    private Button mBtLogin;
    private TextView mTextMeituan;
    private Toolbar mRll;

    // 切换可见状态的标志
    private int passVisibleState = 0;  // 0: 下次点击隐藏, 1: 下次点击显示
    /**
     * Works like passVisibleState but for the second field, mEtPasss. Both flags start at 0, so
     * the first tap on either eye icon applies the password mask.
     */
    private int confirmVisibleState = 0;  // 0: 下次点击隐藏, 1: 下次点击显示

    /**
     * 密码表达式
     */
    public boolean isPassword(String psw){
        //登录密码：6-20位字母、数字、或限定特殊字符(.@)的组合
        String passwordMatcher = "^[a-zA-Z\\d\\.@]{6,20}$";
        // Only ASCII letters, digits, '.' and '@' are allowed, 6 to 20 characters in total.
        // "ab.c@12" (7 characters) passes, "abc12" (5) fails on length, and "abc_123" fails on the
        // underscore.
        Pattern pa2 = Pattern.compile(passwordMatcher);
        boolean pass2 = pa2.matcher(psw).matches();
        Log.i("qweee", "isPassword: 是否密码正则匹配"+pass2);
        return pass2;
    }

    @Override
    public void initview() {
        mBcak = (ImageView) findViewById(R.id.bcak);
        mEtPass = (EditText) findViewById(R.id.et_pass);
        mEtYqm = (EditText) findViewById(R.id.et_yqm);
        mImPhoneback = (ImageView) findViewById(R.id.im_phoneback);
        mImOnsee = (ImageView) findViewById(R.id.im_onsee);
        mEtPasss = (EditText) findViewById(R.id.et_passs);
        mImPhonebacktwo = (ImageView) findViewById(R.id.im_phonebacktwo);
        mImOnseetwo = (ImageView) findViewById(R.id.im_onseetwo);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mTextMeituan = (TextView) findViewById(R.id.text_meituan);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // The "text" extra selects the mode: "修改密码" means change and "设置登录密码" means first-time
        // set. It must be present, because equals is called on it here and again inside the click
        // listener.
        String text = getIntent().getStringExtra("text");
        mTextMeituan.setText(""+text);
        // In change mode the invite-code field is hidden. The two fields then serve as old and new
        // password instead of password and confirmation.
        if(text.equals("修改密码")){
            mEtYqm.setVisibility(View.GONE);
            mEtPass.setHint("请输入旧密码");
            mEtPasss.setHint("请输入新密码");
        }
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Change mode: the old and new passwords must both pass isPassword but are never
                // compared with each other. Type "2" sends both to the service, against type "1"
                // for a first-time set below.
                if (text.equals("修改密码")){
                    //修改的情况下密码正则匹配和照常一样
                    if (isPassword(mEtPass.getText().toString()) && isPassword(mEtPasss.getText().toString())){
                        HashMap map = MapUtlis.Map();
                        map.put("service","set_password");
                        map.put("new_password",mEtPasss.getText());
                        map.put("old_password",mEtPass.getText());
                        map.put("old_password",mEtPass.getText());
                        map.put("type","2");
                        // uuid is the app login identity read from the user bean that spin
                        // returns.
                        map.put("uuid" , spin(PassWordActivity.this).getAppLoginIdentity());
                        // The reply is requested as a SavaPassBean, the only result type sucecess
                        // acts on.
                        persenterimpl.posthttp("https://school.example/base/gateway/",map , SavaPassBean.class);
                    }else {
                        Toast.makeText(PassWordActivity.this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Set mode: the password and its confirmation must be identical before
                    // anything else is checked. After that, only the title "设置登录密码" leads to a
                    // request, so any other title with matching fields does nothing.
                    if (mEtPass.getText().toString().equals(mEtPasss.getText().toString())) {
                        //注册
                        if (text.equals("设置登录密码")) {
                            //正则匹配密码
                            if (isPassword(mEtPass.getText().toString())){
                                // Both fields are equal at this point, so only mEtPass is
                                // validated and sent as new_password.
                                HashMap map = MapUtlis.Map();
                                map.put("service", "set_password");
                                map.put("new_password", mEtPass.getText());
                                map.put("type", "1");
                                // inviteCode is optional and is added to the request only when its
                                // field is non-empty.
                                if (mEtYqm.getText().toString() != null && !mEtYqm.getText().toString().equals("")) {
                                    map.put("inviteCode", mEtYqm.getText().toString());
                                }
                                map.put("uuid" , spin(PassWordActivity.this).getAppLoginIdentity());
                                persenterimpl.posthttp("https://school.example/base/gateway/",map , SavaPassBean.class);
                            }else {
                                Toast.makeText(PassWordActivity.this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }else {
                        Toast.makeText(PassWordActivity.this, "两次密码不一样", Toast.LENGTH_SHORT).show();
                    }
                }



            }
        });

        // 设置密码显示/隐藏
        mImOnsee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换密码可见状态
                if (passVisibleState == 0) {
                    // 设置为隐藏
                    mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mImOnsee.setImageResource(R.drawable.offsee); // 设置对应的图片
                    // Flipping the flag in each branch makes successive taps alternate between
                    // masked and plain text.
                    passVisibleState = 1;
                } else {
                    // 设置为明文显示
                    mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mImOnsee.setImageResource(R.drawable.on_see); // 设置对应的图片
                    passVisibleState = 0;
                }
            }
        });

        // Mirrors the first eye icon for the second field. It has its own flag, so the two fields
        // can be masked independently.
        mImOnseetwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换密码可见状态
                if (confirmVisibleState == 0) {
                    // 设置为隐藏
                    mEtPasss.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mImOnseetwo.setImageResource(R.drawable.offsee); // 设置对应的图片
                    confirmVisibleState = 1;
                } else {
                    // 设置为明文显示
                    mEtPasss.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mImOnseetwo.setImageResource(R.drawable.on_see); // 设置对应的图片
                    confirmVisibleState = 0;
                }
            }
        });

        // Emptying the first field also triggers its TextWatcher below, which then hides this
        // clear icon and the eye icon.
        mImPhoneback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtPass.setText("");
            }
        });

        mBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Clears the second field; its watcher then hides that field's icons in the same way.
        mImPhonebacktwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtPasss.setText("");

            }
        });
        mEtPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit, including setText("") from the clear icon. The clear and eye
            // icons stay visible only while the field holds text.
            @Override
            public void afterTextChanged(Editable editable) {
                if (mEtPass.getText().toString().equals("")){
                    mImPhoneback.setVisibility(View.GONE);
                    mImOnsee.setVisibility(View.GONE);
                }else {
                    mImPhoneback.setVisibility(View.VISIBLE);
                    mImOnsee.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtPasss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Applies the same visibility rule to the second field's clear and eye icons.
            @Override
            public void afterTextChanged(Editable editable) {
                if (mEtPasss.getText().toString().equals("")){
                    mImPhonebacktwo.setVisibility(View.GONE);
                    mImOnseetwo.setVisibility(View.GONE);
                }else {
                    mImPhonebacktwo.setVisibility(View.VISIBLE);
                    mImOnseetwo.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_password;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof SavaPassBean){
            SavaPassBean savaPassBean = (SavaPassBean) data;
            // When "asd" is "1" and the success flag is "S", the user goes on to InterestActivity
            // after saving. Any other "asd" value falls through to the branch below, which saves
            // and simply closes.
            if (getIntent().getStringExtra("asd").equals("1") && savaPassBean.getIs_success().equals("S")){
                Toast.makeText(PassWordActivity.this, ""+savaPassBean.getMessage(), Toast.LENGTH_SHORT).show();

                UserEntityBean userEntityBean = spin(this);
                // mEtPasss holds the new password in both modes: the new password when changing,
                // and the confirmation, equal to the first field, when setting.
                userEntityBean.setLoginPassword(""+mEtPasss.getText());
                spout(userEntityBean);
                startActivity(new Intent(PassWordActivity.this , InterestActivity.class));
                finish();

            }else {
                if (savaPassBean.getIs_success().equals("S")){
                    Toast.makeText(PassWordActivity.this, ""+savaPassBean.getMessage(), Toast.LENGTH_SHORT).show();

                    UserEntityBean userEntityBean = spin(this);
                    userEntityBean.setLoginPassword(""+mEtPasss.getText());
                    spout(userEntityBean);
                    finish();
                }else {
                    // On failure the error text is shown, falling back to the message when error
                    // is null.
                    Toast.makeText(PassWordActivity.this, ""+(savaPassBean.getError() != null ? savaPassBean.getError() : savaPassBean.getMessage()), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void error(String error) {
        Toast.makeText(PassWordActivity.this, ""+error, Toast.LENGTH_SHORT).show();
    }

}
