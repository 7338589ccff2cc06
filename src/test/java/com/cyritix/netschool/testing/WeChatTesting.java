package com.cyritix.netschool.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;

/**
 * Plays the WeChat app, which can't be installed here: its reply to a sign-in the user agreed to is the
 * SDK's SendAuth.Resp in a bundle (toBundle) with WeChat's token, sent through the SDK's own channel
 * (MMessageActV2, which adds the checksum that handleIntent checks) to the app's wxapi.WXEntryActivity.
 */
public final class WeChatTesting {
    private WeChatTesting() {
    }

    /** Hands WXEntryActivity WeChat's reply granting the sign-in with this auth code; returns the screen. */
    public static WXEntryActivity grant(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wx_login_duzun";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        Application app = ApplicationProvider.getApplicationContext();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent reply = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
    }
}
