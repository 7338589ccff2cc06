/*
 * Robolectric tests of ExaminationFragment inside a bare Host activity that mimics MainActivity's
 * container. A logged-in user sees the day count to the next seeded exam, the year label, and the
 * subjects of the starting category with done/total counts. Picking the second entry in the
 * toolbar's category picker changes MApplication's topic type and replaces the subject list. A
 * visitor with no cached user gets a temporary user that the fragment creates on the server for
 * this device. ExaminationEducationTest reuses Host, and find searches a dialog's views for the
 * picker wheel.
 */
package com.cyritix.netschool.view.fragment.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.examination.QuestionTesting;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The question-bank tab: exam countdown and banner, and choosing the exam category. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationFragmentTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** Shows the tab the way MainActivity does: added into its R.id.fragment container. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompatActivity needs an AppCompat theme before super.onCreate builds its decor;
            // without one it throws IllegalStateException.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The container has the id MainActivity uses, so tests reach the tab's views through
            // host.findViewById(R.id.fragment).
            frame.setId(R.id.fragment);
            setContentView(frame);
            ExaminationFragment examinationFragment = new ExaminationFragment();
            // commit() only queues the transaction; the fragment's views exist once setup() has
            // carried the activity through start and resume.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, examinationFragment).show(examinationFragment).commit();
        }
    }

    @After
    public void defaultCategory() {
        // The category test leaves the topic type at "800002"; this resets it after each test.
        MApplication.setTopicType("1");
    }

    @Test
    public void choosingACategoryShowsItsSubjectsUnderTheCountdown() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View root = host.findViewById(R.id.fragment);
        TextView countdown = host.findViewById(R.id.tx_djs);
        // The countdown is filled in from gateway data after setup returns, so the test waits for
        // it.
        GatewayRule.idleUntil(() -> countdown.getText().length() > 0);

        // The next exam to come (user 10001 chose none the stand-in knows).
        long examTime = gateway.server().tables().table("examTimes").byId(800501).get("examTime").getAsLong();
        long day = 24L * 60 * 60 * 1000;
        // Integer division turns both times into whole days since the epoch. For example, an exam
        // 10.5 days and a clock 3.2 days after the epoch give 10 - 3 + 1 = 8, shown as "8"
        // followed by two spaces.
        assertEquals((examTime / day - System.currentTimeMillis() / day + 1) + "  ", countdown.getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_time).getVisibility());
        // parseInt(...) + 1 is added as numbers before + "" makes it text, so the label is the
        // exam year plus one, not the year with "1" appended.
        assertEquals(Integer.parseInt(TimeUtlis.year(examTime)) + 1 + "",
                ((TextView) host.findViewById(R.id.tx_year)).getText().toString());

        // the category the app starts with (TopId) shows its subjects with done/total questions
        QuestionTesting.awaitText(root, "中医基础理论");
        // "1/6" is one subject's done/total question count.
        assertFalse(QuestionTesting.shownTexts(root, "1/6").isEmpty());

        host.findViewById(R.id.toolbar_qh).performClick();
        GatewayRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheel may sit at any depth in the dialog, so find searches the whole decor view.
        NumberPicker wheel = find(picker, NumberPicker.class);
        assertEquals("中医执业医师", wheel.getDisplayedValues()[0]);
        assertEquals("中西医结合执业医师", wheel.getDisplayedValues()[1]);
        // Value 1 selects the second displayed category.
        wheel.setValue(1);
        QuestionTesting.shownTexts(picker, "确定").get(0).performClick();

        // The picker stores the chosen category's id as the static topic type.
        assertEquals("800002", MApplication.getTopicType());
        QuestionTesting.awaitText(root, "中西医结合内科学");
        // The first category's subjects are gone, so the list was replaced rather than extended.
        assertTrue(QuestionTesting.shownTexts(root, "中医基础理论").isEmpty());
    }

    @Test
    public void aVisitorGetsATemporaryUserForTheDevice() {
        // Removes the cached user and logs no one in, so the fragment has to create a user itself.
        CacheDiskUtils.getInstance().remove("CreateUser");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GatewayRule.idleUntil(() -> CacheDiskUtils.getInstance().getSerializable("CreateUser") != null);

        UserEntityBean cached = (UserEntityBean) CacheDiskUtils.getInstance().getSerializable("CreateUser");
        // Looking up the server row by the cached id ties the cache to the user the server
        // created.
        JsonObject row = gateway.server().tables().table("users").byId(cached.getId());
        assertNotNull(row);
        assertTrue(Table.flag(row, "temporary"));
        assertEquals(DeviceUtils.getUniqueId(host), Table.text(row, "mobileDeviceNumber"));
    }

    /**
     * Depth-first and pre-order: returns the view itself if it matches, otherwise the first match
     * among its children in child order, or null when none matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
