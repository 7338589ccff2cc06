/*
 * Robolectric tests of the share lock on the question bank's subject list, run against the gateway
 * server that GatewayRule provides. A logged-in user taps the lock, confirms, and picks the WeChat
 * item in the share sheet. The test then checks the row written to the server's shares table and
 * the toast, and builds a fresh tab in which the subject shows no lock. A visitor who taps the
 * same lock is sent to LoginActivity, and no share row is written. The topic type is static on
 * MApplication, so it is set before each test and put back afterwards.
 */
package com.cyritix.netschool.view.fragment.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.examination.QuestionTesting;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import androidx.test.core.app.ApplicationProvider;

/** From the question bank's subject page: a share-locked subject opens once the user shared it. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationEducationTest {
    /** Seeded subject of the category that is locked until shared (extPara4 "1"). */
    static final String LOCKED = "800103";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void category() {
        // Runs before any Host is built, so the tab opens on the category that holds the locked
        // subject LOCKED.
        MApplication.setTopicType(QuestionTesting.CATEGORY);
    }

    @After
    public void defaultCategory() {
        // Puts back the default category so later tests don't start on this one.
        MApplication.setTopicType("1");
    }

    @Test
    public void sharingALockedSubjectRecordsTheShareAndUnlocksIt() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
        ExaminationFragmentTest.Host host = Robolectric.buildActivity(ExaminationFragmentTest.Host.class).setup().get();
        // The same row shows the lock, visible here, that is invisible for the other subject on
        // the next line, so visibility is decided per subject.
        View lock = lockOf(host, "方剂学");
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(View.GONE, lockOf(host, "中药学").getVisibility());

        lock.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(QuestionTesting.shownTextContaining(confirm.getWindow().getDecorView(), "是否确认分享") != null);
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Waits for a dialog other than the confirm one to be showing (the share sheet), so
        // clickSheetItem doesn't search the confirm dialog.
        GatewayRule.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        clickSheetItem(ShadowDialog.getLatestDialog(), "微信");

        // create_a_share holds the share (type 9: a question subject; shareLocation 1: WeChat friends) ...
        GatewayRule.idleUntil(() -> !sharesOf(QuestionTesting.ME).isEmpty());
        // get(0) is safe only because the wait above held until the list was non-empty.
        JsonObject share = sharesOf(QuestionTesting.ME).get(0);
        assertEquals("9", Table.text(share, "type"));
        assertEquals(LOCKED, Table.text(share, "subjectId"));
        assertEquals("1", Table.text(share, "shareLocation"));
        // ... and the served WeChat SDK finds no WeChat on this device.
        GatewayRule.idleUntil(() -> "您还没有安装微信哦~".equals(ShadowToast.getTextOfLatestToast()));

        // Back on the tab later, the subject is open.
        ExaminationFragmentTest.Host again = Robolectric.buildActivity(ExaminationFragmentTest.Host.class).setup().get();
        // A second Host builds a new fragment, so this reflects the lock state the tab works out
        // again after the share, not the first tab's views.
        assertEquals(View.GONE, lockOf(again, "方剂学").getVisibility());
    }

    @Test
    public void aVisitorTappingTheLockIsSentToLogIn() {
        // Clears the stored user so the app treats this run as a visitor's.
        SharedObject.save(ApplicationProvider.getApplicationContext(), null);
        QuestionTesting.visitor(gateway.server(), "device-question-bank");
        ExaminationFragmentTest.Host host = Robolectric.buildActivity(ExaminationFragmentTest.Host.class).setup().get();
        View lock = lockOf(host, "方剂学");
        assertEquals(View.VISIBLE, lock.getVisibility());

        lock.performClick();

        // Returns the intent the click started, or null if none was started, hence the null check
        // before reading its component.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The redirect to login happens before any share is recorded.
        assertTrue(gateway.server().tables().table("shares").rows().isEmpty());
    }

    /** The lock icon of the subject row that shows this name. */
    private static View lockOf(ExaminationFragmentTest.Host host, String subject) {
        // awaitText waits for the subject's text to be shown and itemOf climbs to its list row;
        // R.id.mylog is the lock inside that row.
        View row = QuestionTesting.itemOf(QuestionTesting.awaitText(host.findViewById(R.id.fragment), subject));
        return row.findViewById(R.id.mylog);
    }

    private List<JsonObject> sharesOf(long userId) {
        // The table holds userId as text, so the numeric id is turned into a string before
        // matching.
        return gateway.server().tables().table("shares").where("userId", Long.toString(userId));
    }

    /** Taps the item of the share sheet that shows this label. */
    private static void clickSheetItem(Dialog sheet, String label) {
        // Starts from the first view that shows the label.
        View v = QuestionTesting.shownTexts(sheet.getWindow().getDecorView(), label).get(0);
        // Climbs from the label to the first ancestor tagged with an Integer, which is the view
        // that gets clicked; if no ancestor has one, the loop ends in an exception instead of
        // clicking.
        while (!(v.getTag() instanceof Integer)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
