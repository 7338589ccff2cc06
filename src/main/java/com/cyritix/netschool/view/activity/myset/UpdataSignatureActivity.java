/*
 * Shows the current signature, then sends the trimmed text to update_user_message under the user's
 * app login identity. On success it stores the returned user entity with spout before handing the
 * text back. The signature field carries the sent text from the tap to the reply, so the result
 * extra matches what the server accepted. Saving is gated by isLogin1; a failed reply keeps the
 * screen open and toasts the error.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.UpdateUserDetailBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;

/**
 * Signature editor, opened from the "me" tab with the current signature in the "sigature" extra.
 * Saved with update_user_message; the stored user then carries the new signature, and the caller
 * gets it back with result code 123 in the "sig" extra.
 */
public class UpdataSignatureActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mWc;
    private EditText mEt;
    private Toolbar mRll;
    /**
     * Set on each save tap and read only when the reply succeeds.
     */
    private String signature;

    @Override
    public int initlayout() {
        return R.layout.activity_updata_signature;
    }

    @Override
    public void initview() {
        mWc = findViewById(R.id.wc);
        mEt = findViewById(R.id.et);
        mBack = findViewById(R.id.back);
        mRll = findViewById(R.id.rll);

        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // The caller builds the extra as ""+getExtPara2(), so a user without a signature sends "null".
        String s = getIntent().getStringExtra("sigature");
        if (s != null && !"null".equals(s)) {
            mEt.setText(s);
        }
    }

    @Override
    public void initlisenter() {
        mWc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin1()) {
                    // Trimmed before sending, e.g. "  hi  " is saved as "hi"; an empty field is
                    // sent as an empty signature.
                    signature = mEt.getText().toString().trim();
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "update_user_message");
                    map.put("uuid", spin(UpdataSignatureActivity.this).getAppLoginIdentity());
                    map.put("ext_para2", signature);
                    persenterimpl.posthttp("", map, UpdateUserDetailBean.class);
                    showProgress(UpdataSignatureActivity.this);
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
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Every reply first hides the progress shown on the tap.
        dismissProgress();
        if (data instanceof UpdateUserDetailBean) {
            UpdateUserDetailBean bean = (UpdateUserDetailBean) data;
            // Success here is the string "S", not "0".
            if ("S".equals(bean.getIs_success())) {
                spout(bean.getUserEntity());
                // Set before finish so the caller's result handler receives code 123 with the new
                // text.
                setResult(123, new Intent().putExtra("sig", signature));
                Toast.makeText(this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Failure shows getError, not getMessage.
                Toast.makeText(this, "" + bean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String data) {
        dismissProgress();
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }
}
