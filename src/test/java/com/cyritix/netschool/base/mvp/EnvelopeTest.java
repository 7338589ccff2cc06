/*
 * Sends requests through the presenter the way the screens do and checks where each kind of
 * gateway reply ends up. post attaches a new Persenterimpl to the shared RecordingView and calls
 * posthttp, and GatewayRule serves the replies. Each test then idles until the view has answered
 * or until an expected Integer arrives on EventBus. Successful replies reach the view as the
 * requested bean class and refusals arrive as error strings. Session and account problems are
 * posted as events instead, with nothing reaching the view. The Events subscriber is unregistered
 * in finally because the default EventBus instance outlives the test.
 */
package com.cyritix.netschool.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cyritix.netschool.bean.LoginBean;
import com.cyritix.netschool.bean.PhoneCodeBean;
import com.cyritix.netschool.bean.SelectUserMessageBean;
import com.cyritix.netschool.bean.SelectUserbean;
import com.cyritix.netschool.bean.examination.SavaBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.testing.RecordingView;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * posthttp as the screens call it, through ModelImpl to the stand-in and back through
 * BasePersenter's envelope handling to the view.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    /**
     * Session uuid of seeded user 10001; the success test expects it back as appLoginIdentity.
     */
    private static final String SEEDED_UUID = "0b6f2c1e-4d0a-4c1b-9a53-2f8e7d1c5a90";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * JUnit makes a new test instance for each method, so the view's success and error lists start
     * empty in every test.
     */
    private final RecordingView view = new RecordingView();

    /**
     * The url goes to posthttp unchanged. The tests use an example host, an empty string and a LAN
     * address, and expect each one to reach the same gateway.
     */
    private void post(String url, HashMap<String, Object> map, Class cls) {
        Persenterimpl persenterimpl = new Persenterimpl();
        persenterimpl.onAtach(view);
        persenterimpl.posthttp(url, map, cls);
    }

    @Test
    public void successReachesTheViewAsTheBean() {
        HashMap<String, Object> m = MapUtlis.Map();
        m.put("service", "query_user_message");
        m.put("uuid", SEEDED_UUID);
        post("https://netschool.example/base/gateway/", m, SelectUserbean.class);
        // answered is the wait condition, so successes.get(0) fails the test if the view answered
        // with an error instead.
        GatewayRule.idleUntil(view::answered);

        SelectUserbean bean = (SelectUserbean) view.successes.get(0);
        assertEquals("S", bean.getIs_success());
        assertEquals(10001, bean.getUserEntity().getId());
        assertEquals(SEEDED_UUID, bean.getUserEntity().getAppLoginIdentity());
    }

    @Test
    public void unknownSessionPostsLoginExpiredAndShowsTheReloginDialog() {
        // The login screen is built first so that a screen is in front to show the relogin dialog.
        Robolectric.buildActivity(LoginActivity.class).setup(); // the screen in front
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            HashMap<String, Object> m = MapUtlis.Map();
            m.put("service", "query_user_message");
            m.put("uuid", "not-a-session");
            post("", m, SelectUserbean.class);
            // The wait ends on 632, but the assertion below requires exactly [1000, 632]: 1000
            // must come first, and nothing else may be posted.
            GatewayRule.idleUntil(() -> events.received.contains(632));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(List.of(1000, 632), events.received);
        assertTrue(view.successes.isEmpty() && view.errors.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void missingParameterGivesMinus30Error() {
        HashMap<String, Object> m = MapUtlis.Map();
        m.put("service", "verification_code");
        m.put("type", "2");
        m.put("phone", "12");
        // The phone value "12" is too short, so the verification_code service refuses it.
        post("https://api.example/base/gateway/", m, LoginBean.class);
        GatewayRule.idleUntil(view::answered);

        // For this refusal the error keeps its code joined to the message by '*'; the next test
        // shows that another refusal yields only the message.
        assertEquals(List.of("-30*手机号格式不正确"), view.errors);
        assertTrue(view.successes.isEmpty());
    }

    @Test
    public void otherRefusalGivesItsMessage() {
        HashMap<String, Object> m = MapUtlis.Map();
        m.put("service", "login_user");
        m.put("phone", "13998765432");
        m.put("smsid", "999");
        m.put("code", "000000");
        m.put("loginType", "1");
        // The wrong code for this phone and smsid gets a refusal that reaches the view as its bare
        // message.
        post("https://api.example/base/gateway/", m, PhoneCodeBean.class);
        GatewayRule.idleUntil(view::answered);

        assertEquals(List.of("验证码错误"), view.errors);
        assertTrue(view.successes.isEmpty());
    }

    @Test
    public void lanAddressIsPointedAtTheGatewayToo() {
        HashMap<String, Object> m = MapUtlis.Map();
        m.put("service", "query_user_message");
        m.put("uuid", SEEDED_UUID);
        // The success here shows that a LAN-style address reaches the gateway as well.
        post("http://192.168.0.89:8080/yllh/base/gateway", m, SelectUserbean.class);
        GatewayRule.idleUntil(view::answered);

        assertEquals("S", ((SelectUserbean) view.successes.get(0)).getIs_success());
    }

    @Test
    public void unknownUserIdPostsAccountGone() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            HashMap<String, Object> m = MapUtlis.Map();
            m.put("service", "select_user_message");
            m.put("userId", "99999999");
            // An unknown userId produces 633 alone, without the 1000 that comes before 632 in the
            // session case.
            post("", m, SelectUserMessageBean.class);
            GatewayRule.idleUntil(() -> events.received.contains(633));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(List.of(633), events.received);
        assertTrue(view.successes.isEmpty() && view.errors.isEmpty());
    }

    @Test
    public void replyWithoutEnvelopeReachesTheViewAsTheBean() {
        HashMap<String, Object> m = new HashMap<>();
        m.put("examinationId", "900101");
        m.put("userId", "10001");
        m.put("answer", "A");
        m.put("ids", "900701");
        Persenterimpl persenterimpl = new Persenterimpl();
        persenterimpl.onAtach(view);
        // postpublishs takes a service path in place of a "service" key, and a plain HashMap in
        // place of MapUtlis.Map(). Its reply has no is_success envelope, yet it still reaches the
        // view as a SavaBean.
        persenterimpl.postpublishs("sys_topic/save_user_examination", m, SavaBean.class);
        GatewayRule.idleUntil(view::answered);

        SavaBean bean = (SavaBean) view.successes.get(0);
        assertEquals("10", bean.getExaminationEntity().getTotalPoints());
        assertTrue(view.errors.isEmpty());
    }

    /**
     * Records every Integer posted on EventBus in order. ThreadMode.MAIN delivers them on the main
     * thread, so they are only recorded while the main looper runs.
     */
    public static class Events {
        public final List<Integer> received = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(Integer event) {
            received.add(event);
        }
    }
}
