/*
 * Tests enrolment through LbaoActivity, opened with the same extras the course detail passes, and
 * checks the results in the gateway's tables. In one test a paid course of a sell group cannot be
 * bought alone. Ticking a second course applies the group discount, and the pay screen collects an
 * address and a payment method. A WeChat order is then written but stays unpaid until the test
 * settles it, after which the course detail offers entry. In the other test a free course creates
 * its order at once and leads on to the assistant's contact screen.
 */
package com.cyritix.netschool.view.activity.Live;

import static com.cyritix.netschool.view.activity.Live.CourseTesting.follow;
import static com.cyritix.netschool.view.activity.Live.CourseTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.shop.ShipAddressActivity;
import com.google.gson.JsonObject;

import gateway.ShopServices;
import gateway.Table;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Enrol in courses of a sell group and pay (the payment itself can't complete here). */
@RunWith(RobolectricTestRunner.class)
public class LbaoActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Every test runs as the same buyer, and ordersOfMe filters on that buyer's id.
     */
    @Before
    public void logIn() {
        CourseTesting.logIn(gateway.server(), CourseTesting.ME);
    }

    /** As the course detail's 立即报名 opens it. */
    private LbaoActivity enrol(int courseId, String name, int sellId, int property) {
        // property, courseId and prefectureId select the course and its sell group; the course
        // name goes in twice, as cousename and content.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LbaoActivity.class);
        intent.putExtra("property", property);
        intent.putExtra("cousename", name);
        intent.putExtra("content", name);
        intent.putExtra("cover", "");
        intent.putExtra("courseId", courseId);
        intent.putExtra("prefectureId", sellId);
        return Robolectric.buildActivity(LbaoActivity.class, intent).setup().get();
    }

    private List<JsonObject> ordersOfMe() {
        return gateway.server().tables().table("orders").where("buyerId", "" + CourseTesting.ME);
    }

    @Test
    public void twoCoursesArePricedTogetherAndAWechatPaymentLeavesTheOrderUnpaid() {
        LbaoActivity lbao = enrol(CourseTesting.COURSE_BASIC, "中医基础理论精讲", CourseTesting.SELL_TCM, 1);
        TextView price = lbao.findViewById(R.id.price);
        // The price loads after setup, and ￥199.00 is the opened course on its own.
        GatewayRule.idleUntil(() -> price.getText().toString().equals("￥199.00"));
        Button btn = lbao.findViewById(R.id.btn);
        assertEquals("两科起报", btn.getText().toString());
        // With a single course the button reads 两科起报, and a click starts no activity.
        btn.performClick();
        assertNull("one course is not enough", shadowOf(lbao).getNextStartedActivity());
        lbao.findViewById(R.id.ll_xy).performClick();
        // ll_xy starts a page whose content must carry the purchase agreement heading.
        assertTrue(gateway.openPage(shadowOf(lbao).getNextStartedActivity()).contains("<h3>课程购买服务协议</h3>"));

        // The group's other courses: 中医诊断学精讲 is already bought, 中药学速记 is ticked.
        RecyclerView others = lbao.findViewById(R.id.recycel);
        // The group's two other courses are listed: the first is already bought and disabled, and
        // the second is ticked by clicking it.
        GatewayRule.idleUntil(() -> others.getAdapter().getItemCount() == 2);
        List<List<String>> shown = rows(others);
        assertTrue(shown.toString(), shown.get(1).contains("中药学速记"));
        assertTrue(!others.getChildAt(0).isEnabled());
        others.getChildAt(1).performClick();
        // With two courses the price falls from ￥199.00 to ￥149.00, and the button turns to 立即报名.
        GatewayRule.idleUntil(() -> price.getText().toString().equals("￥149.00"));
        assertEquals("2科联报减￥50,3科联报减￥100", ((TextView) lbao.findViewById(R.id.jianmoney)).getText().toString());
        assertEquals("立即报名", btn.getText().toString());

        btn.performClick();
        PayMoneyActivity pay = follow(lbao, PayMoneyActivity.class);
        assertEquals("￥149.00", ((TextView) pay.findViewById(R.id.moeny)).getText().toString());
        // The shipping address comes back from the address list.
        pay.findViewById(R.id.rl_address).performClick();
        // The address list is answered with result code 1000, carrying addressName and addressid
        // in the result intent.
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(ShipAddressActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(pay).receiveResult(pick, 1000, new Intent().putExtra("addressName", "北京市海淀区学院路1号").putExtra("addressid", "400001"));
        // Without a payment method picked, no order is made.
        int before = ordersOfMe().size();
        pay.findViewById(R.id.btn).performClick();
        assertEquals("请选择支付方式", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // select picks the payment method that is recorded as payType 1.
        pay.findViewById(R.id.select).performClick();
        pay.findViewById(R.id.btn).performClick();
        // Wait until both the new row exists and its payType is filled before reading it.
        GatewayRule.idleUntil(() -> ordersOfMe().size() == before + 1
                && Table.text(ordersOfMe().get(before), "payType").equals("1"));

        JsonObject order = ordersOfMe().get(before);
        assertEquals("4", Table.text(order, "type"));
        // Both ticked courses go into courseIds, comma-separated, under the group's prefectureId
        // and at the discounted total of 149.
        assertEquals("500101,500103", Table.text(order, "courseIds"));
        assertEquals("500201", Table.text(order, "prefectureId"));
        assertEquals("149", Table.text(order, "totalPrice"));
        assertEquals("WeChat can't complete the payment here", "0", Table.text(order, "status"));

        // Once paid (as the payment notice would settle it), the course detail lets the user in.
        ShopServices.settle(gateway.server().tables(), order, "1");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseDetailsActivity.class).putExtra("id", CourseTesting.COURSE_BASIC);
        CourseDetailsActivity detail = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        Button enter = detail.findViewById(R.id.btngm);
        // The detail loads its buy state from the server, so the label is awaited rather than read
        // at once.
        GatewayRule.idleUntil(() -> enter.getText().toString().equals("进入教室"));
    }

    @Test
    public void aFreeCourseEnrolsAtOnceAndIntroducesTheAssistant() {
        LbaoActivity lbao = enrol(CourseTesting.COURSE_FREE, "中药学速记", CourseTesting.SELL_FREE, 3);
        Button btn = lbao.findViewById(R.id.btn);
        TextView price = lbao.findViewById(R.id.price);
        // A free course shows ￥0.00 and needs no second course, so the button reads 立即报名 straight
        // away.
        GatewayRule.idleUntil(() -> price.getText().toString().equals("￥0.00") && btn.getText().toString().equals("立即报名"));
        btn.performClick();
        // Enrolling makes a request before it navigates, so the test waits for the started
        // activity.
        GatewayRule.idleUntil(() -> shadowOf(lbao).peekNextStartedActivity() != null);
        CousePaySucessActivity done = follow(lbao, CousePaySucessActivity.class);
        JsonObject order = ordersOfMe().get(ordersOfMe().size() - 1);
        assertEquals("500103", Table.text(order, "courseIds"));
        // The free order is written with status 4, unlike the status 0 of the unpaid WeChat order.
        assertEquals("4", Table.text(order, "status"));

        // The success screen moves on to the assistant screen without any click.
        GatewayRule.idleUntil(() -> shadowOf(done).peekNextStartedActivity() != null);
        ExclusiveActivity assistant = follow(done, ExclusiveActivity.class);
        assertEquals("郑老师", ((TextView) assistant.findViewById(R.id.zhujiao)).getText().toString());
        assertEquals("微信号：netschool_zl03", ((TextView) assistant.findViewById(R.id.textce)).getText().toString());
        // btnshou copies only the id, without the 微信号： prefix that textce shows.
        assistant.findViewById(R.id.btnshou).performClick();
        ClipboardManager clip = (ClipboardManager) assistant.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("netschool_zl03", clip.getText().toString());
    }
}
