/*
 * Edits a nickname. The current value arrives in the "aaa" intent extra, typing is capped at 10
 * characters, and the text turns red whenever isUserName rejects it. The confirm button returns a
 * valid name with result code 123 in the extra "name", set on the incoming intent itself, so the
 * caller also receives the original "aaa" extra.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

import java.util.regex.Pattern;

public class MyNameActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mWc;
    private EditText mEt;
    private Toolbar mRll;

    @Override
    public int initlayout() {
        return R.layout.activity_my_name;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mWc = findViewById(R.id.wc);
        mEt = findViewById(R.id.et);
        mBack = findViewById(R.id.back);
        mRll = findViewById(R.id.rll);

        setHight(mRll,0);
        setStatusBar();

    }

    @Override
    public void initdata() {

        Intent intent = getIntent();
        String s = intent.getStringExtra("aaa");
        mEt.setText(s);

        mWc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Invalid text keeps the screen open with a toast; the back button finishes
                // without setting any result.
                if (isUserName(mEt.getText().toString())){
                    intent.putExtra("name",""+ mEt.getText().toString());
                    setResult(123,intent);
                    finish();
                }
                else {
                    ToastUtils.showShort("您的昵称格式有误");
                }


            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    public void initlisenter() {
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = s.toString().length();

                // Empty text is skipped, so clearing the field keeps whatever colour it last had.
                if (length > 0) {
                    if (length > 10) {


                        ToastUtils.showShort("最长10位");
                        // Truncating with setText fires this watcher again with 10 characters, and
                        // that second pass sets the colour; the return stops this pass from
                        // judging the over-long text.
                        String substring = mEt.getText().toString().substring(0, 10);
                        mEt.setText(substring);
                        return;
                    }

                    //  判断是否是合法昵称
                    if (isUserName(s.toString())) {
                        //恢复正常字体颜色
                        mEt.setTextColor(Color.parseColor("#333333"));

                    } else {
                        //刷新成红色字体
                        mEt.setTextColor(Color.RED);
                    }

                }
            }
        });

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String data) {

    }

    //    判断汉字，字母，数字
    public static boolean isUserName(String username) {

        // Whole-string match of 2 to 10 characters, each either a Java word character (ASCII
        // letter, digit or underscore) or a character in the given CJK range. For example, "ab"
        // and "张三" pass, while "a" and "a b" fail.
        String regex = "^[\\w\\u4e00-\\u9fa5]{2,10}(?!_)$";

        return Pattern.matches(regex, username);

    }
}
