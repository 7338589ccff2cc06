/*
 * Sends an error report for one topic. The launching Intent supplies the input hint, the topic id
 * and a type string. Tapping the toolbar submit text opens a confirmation dialog. Only on confirm,
 * with a logged-in user and non-empty text, is the report posted, after which the reply's message
 * is toasted and the screen closes.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.examination.JiuCuoBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.Map;

public class JiuCuoActivity extends BaseActivity {
    private Toolbar mRll;
    private ImageView mBack;
    private TextView mToolbarTj;
    private EditText mEt;
    private String id;
    private String type;

    @Override
    public int initlayout() {
        return R.layout.activity_jiu_cuo;
    }

    @Override
    public void initview() {

        mEt = (EditText) findViewById(R.id.et);
        mToolbarTj = (TextView) findViewById(R.id.toolbar_tj);
        mBack = (ImageView) findViewById(R.id.back);
        mRll = (Toolbar) findViewById(R.id.rll);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String hint = intent.getStringExtra("hint");
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        mEt.setHint(hint);

        mToolbarTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(JiuCuoActivity.this)
                        .setTitleText("提示")
                        .setContentText("是否确定提交！！！")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The checks run inside the confirm handler, so the dialog appears
                                // first. It stays open when either check fails, letting the user
                                // cancel or edit.
                                if (spin(JiuCuoActivity.this) == null) {
                                    Toast.makeText(JiuCuoActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                                } else if (mEt.getText().toString().isEmpty()) {
                                    Toast.makeText(JiuCuoActivity.this, "请输入纠错内容", Toast.LENGTH_SHORT).show();
                                } else {
                                    Map map = MapUtlis.Map();
                                    map.put("service", "save_topic_error");
                                    map.put("userId", spin(JiuCuoActivity.this).getId());
                                    map.put("topicId", id);
                                    map.put("type", type);
                                    map.put("information", mEt.getText().toString());
                                    // The dialog is dismissed only on this path, after the map is
                                    // complete and just before posting.
                                    sDialog.dismiss();
                                    persenterimpl.posthttp("https://netschool.example/base/gateway/", map, JiuCuoBean.class);

                                }
                            }
                        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                }).show();
            }
        });


    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        // Any JiuCuoBean reply closes the screen, whatever its status; the "" prefix turns a null
        // message into the text "null" instead of failing.
        if (o instanceof JiuCuoBean) {
            JiuCuoBean jiuCuoBean = (JiuCuoBean) o;
            Toast.makeText(this, "" + jiuCuoBean.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void error(String s) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
