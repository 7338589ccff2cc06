/*
 * Collects a feedback message and posts it as an "insert_feed_back" request through the inherited
 * presenter. Only trimmed, non-empty text from a logged-in user is sent, along with the user's
 * login identity and phone. The reply arrives in sucecess, which shows its message and closes the
 * screen only on success. Failures reach error, which shows the error text as a toast.
 */
package com.cyritix.netschool.view.activity.myset;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.StatusBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;

/**
 *
 * @Package com.cyritix.netschool.view.activity.myset
 */
public class UserFanKuiActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mOk;
    private EditText mEt;

    @Override
    public void initview() {
        mBack =findViewById(R.id.back);
        mOk =findViewById(R.id.ok);
        mEt =findViewById(R.id.et);
    }

    @Override
    public void initlisenter() {


    }

    @Override
    public void initdata() {

        // Dereferences the views found in initview, so initview must run first.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means whitespace-only input counts as empty, so it shows the
                // warning and sends nothing.
                String text = mEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(UserFanKuiActivity.this, "问题描述不能为空哦！", Toast.LENGTH_SHORT).show();
                } else if (isLogin1()) {
                    // Sent as FeedBackActivity sends a suggestion (type 2, no problem type).
                    HashMap<String, Object> map = MapUtlis.Map2();
                    map.put("service", "insert_feed_back");
                    map.put("opinion_information", text);
                    map.put("uuid", spin(UserFanKuiActivity.this).getAppLoginIdentity());
                    map.put("type", 2);
                    map.put("ticklingId", 0);
                    map.put("phone", spin(UserFanKuiActivity.this).getPhone());
                    persenterimpl.posthttp("", map, StatusBean.class);
                }
            }
        });
        // Caps input at 150 characters, and longer pasted text is cut. setFilters replaces any
        // filters set in the layout.
        mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
    }

    @Override
    public int initlayout() {
        // The layout must contain views with the ids back, ok and et, or findViewById returns null
        // and initdata throws when it sets the listeners.
        return R.layout.activity_user_fankui;
    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof StatusBean) {
            // The toast is shown on success and failure alike; the "" prefix turns a null message
            // into the text "null" rather than throwing.
            Toast.makeText(this, "" + ((StatusBean) o).getMessage(), Toast.LENGTH_SHORT).show();
            // Putting the constant first keeps a null is_success from throwing; any value other
            // than "S" leaves the screen open so the user can retry.
            if ("S".equals(((StatusBean) o).getIs_success())) {
                finish();
            }
        }
    }

    @Override
    public void error(String erroe) {
        // The screen stays open on error, so the typed text is kept for another try.
        Toast.makeText(this, erroe, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void persenter() {

    }
}
