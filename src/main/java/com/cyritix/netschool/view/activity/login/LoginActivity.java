package com.cyritix.netschool.view.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.LoginBean;
import com.cyritix.netschool.bean.MyWxUserbean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.WXUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login by phone: the typed number asks verification_code for a code, which MessageAcitivity
 * then takes (extras phone1, ssmid, codep, code, phone) to log in with login_user. Also the ways
 * out to a forgotten password (RrongPassWord) and to WeChat sign-in (SendAuth, as the settings
 * screen binds WeChat; the WeChat callback then leads to BDPhoneWord). The screens after it post
 * EventBus 1 once the login step is done, which closes this screen.
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtPhone;
    private Button mBtCode;
    private TextView mTxForget;
    private TextView mTxWx;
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
        mTxForget = findViewById(R.id.tx_forget);
        mTxWx = findViewById(R.id.tx_wx);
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
        mTxForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RrongPassWord.class));
            }
        });
        mTxWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WXUtils.success(LoginActivity.this)) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wx_login_duzun";
                    WXUtils.reg(LoginActivity.this).sendReq(req);
                } else {
                    Toast.makeText(LoginActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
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
                // Next step: the code typed there is compared with codep, and code goes to login_user.
                Intent intent = new Intent(LoginActivity.this, MessageAcitivity.class);
                intent.putExtra("phone1", phone);
                intent.putExtra("ssmid", smsid);
                intent.putExtra("codep", randomPureNumber);
                intent.putExtra("code", randomPureNumber);
                intent.putExtra("phone", phone);
                startActivity(intent);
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

    /**
     * EventBus 1: the login went through on a later screen. A MyWxUserbean (from wxapi.WXEntryActivity):
     * the WeChat account signed in, and BDPhoneWord binds a phone to its unionid.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof Integer && (Integer) o == 1) {
            finish();
        }
        if (o instanceof MyWxUserbean) {
            MApplication.setUuid(((MyWxUserbean) o).getUnionid());
            startActivity(new Intent(LoginActivity.this, BDPhoneWord.class));
        }
    }
}
