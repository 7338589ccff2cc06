package com.cyritix.netschool.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp.Persenterimpl;
import com.cyritix.netschool.bean.PhoneCodeBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.testing.RecordingView;
import com.cyritix.netschool.utils.MapUtlis;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13998765432";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void codeFromVerificationCodeLogsInWithLoginUser() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        activity.findViewById(R.id.bt_code).performClick();
        GatewayRule.idleUntil(() -> !activity.smsid.isEmpty());

        JsonObject sms = gateway.server().tables().table("smsCodes").byId(Long.parseLong(activity.smsid));
        assertEquals(PHONE, Table.text(sms, "phone"));
        assertEquals(Table.text(sms, "code"), activity.randomPureNumber);

        // login_user as MessageAcitivity sends it with what LoginActivity hands on.
        RecordingView view = new RecordingView();
        Persenterimpl persenterimpl = new Persenterimpl();
        persenterimpl.onAtach(view);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("phone", PHONE);
        map.put("service", "login_user");
        map.put("smsid", activity.smsid);
        map.put("loginSystemType", "2");
        map.put("code", activity.randomPureNumber);
        map.put("loginType", "1");
        persenterimpl.posthttp("https://api.example/base/gateway/", map, PhoneCodeBean.class);
        GatewayRule.idleUntil(view::answered);

        PhoneCodeBean bean = (PhoneCodeBean) view.successes.get(0);
        assertEquals("0", bean.getStatus());
        assertFalse(bean.getHaveAim());
        JsonObject user = gateway.server().tables().table("users").first("phone", PHONE);
        assertEquals(Table.text(user, "appLoginIdentity"), bean.getUserEntity().getAppLoginIdentity());
        assertNotEquals("", bean.getUserEntity().getAppLoginIdentity());

        // The session is kept where spin finds it.
        activity.spout(bean.getUserEntity());
        assertEquals(bean.getUserEntity().getAppLoginIdentity(), activity.spin(activity).getAppLoginIdentity());
        assertEquals(10002, activity.spin(activity).getId());
    }
}
