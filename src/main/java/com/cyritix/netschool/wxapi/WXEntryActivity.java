/*
 * Runs as the target of WeChat's callbacks. onCreate and onNewIntent pass the intent to the API
 * object from WXUtils.reg, which calls back onReq or onResp. A granted sign-in then chains two
 * HTTP GETs through Httputlis2: getAccessToken starts getUserInfo from its success callback, and
 * failures of either step funnel into fail. Every branch in the code ends in finish, so the screen
 * does not stay open once a reply is handled.
 */
package com.cyritix.netschool.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cyritix.netschool.base.mvp.ModelImpl;
import com.cyritix.netschool.bean.MyWxUserbean;
import com.cyritix.netschool.utils.Httputlis2;
import com.cyritix.netschool.utils.WXUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The screen the WeChat app hands its replies to. A granted sign-in (SendAuth, asked by the login
 * screen or by binding WeChat in settings) has its code exchanged at WeChat's sign-in server for an
 * access token, then for the user's openid and unionid, which go out as a MyWxUserbean on EventBus.
 * A refused or cancelled sign-in, and any other reply, just closes the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent holds nothing the SDK recognizes; the screen
        // then closes at once.
        if (!WXUtils.reg(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this reply rather than the intent the activity started
        // with.
        setIntent(intent);
        if (!WXUtils.reg(this).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only an authorization reply with ERR_OK goes on; a share reply, or errCode
        // ERR_USER_CANCEL, closes the screen.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The type check above means the reply is a SendAuth.Resp, whose code is the input for
            // the token exchange.
            getAccessToken(((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }

    private void getAccessToken(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appid", WXUtils.APP_ID);
        map.put("secret", WXUtils.APP_SECRET);
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        Httputlis2.getInstance().gethttp(ModelImpl.WECHAT_API + "sns/oauth2/access_token", map, new Httputlis2.Mycallbacks() {
            @Override
            public void sucess(String result) {
                JsonObject token = new Gson().fromJson(result, JsonObject.class);
                // Both access_token and openid are needed for the next request. A reply lacking
                // either, such as WeChat's errcode/errmsg object, is routed through this
                // callback's own error, so it ends in fail with errmsg or the raw body.
                if (token != null && token.has("access_token") && token.has("openid")) {
                    getUserInfo(token.get("access_token").getAsString(), token.get("openid").getAsString());
                } else {
                    error(token != null && token.has("errmsg") ? token.get("errmsg").getAsString() : result);
                }
            }

            @Override
            public void error(String result) {
                fail(result);
            }
        });
    }

    private void getUserInfo(String accessToken, String openid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("openid", openid);
        Httputlis2.getInstance().gethttp(ModelImpl.WECHAT_API + "sns/userinfo", map, new Httputlis2.Mycallbacks() {
            @Override
            public void sucess(String result) {
                MyWxUserbean user = new Gson().fromJson(result, MyWxUserbean.class);
                if (user != null && user.getOpenid() != null) {
                    // The bean is posted before finish so a subscriber registered in the calling
                    // screen receives openid and unionid; if none is registered, nothing receives
                    // it.
                    EventBus.getDefault().post(user);
                    finish();
                } else {
                    fail(result);
                }
            }

            @Override
            public void error(String result) {
                fail(result);
            }
        });
    }

    private void fail(String message) {
        // The message is WeChat's errmsg, the raw response body or whatever Httputlis2 reports,
        // shown after a fixed prefix.
        Toast.makeText(this, "微信登录失败: " + message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
