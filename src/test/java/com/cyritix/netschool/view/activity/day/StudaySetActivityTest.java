package com.cyritix.netschool.view.activity.day;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Set up or change a study plan. */
@RunWith(RobolectricTestRunner.class)
public class StudaySetActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the home's kind sheet opens it: the kind's id under "type". */
    private StudaySetActivity open(long kindId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StudaySetActivity.class)
                .putExtra("type", (int) kindId);
        return open(intent);
    }

    /**
     * Opens the screen with the stand-in's replies held until the screen has been laid out, as on a
     * phone (the per-day wheel is built at the first layout; a reply before it has no wheel to fill).
     */
    private StudaySetActivity open(Intent intent) {
        synchronized (gateway.server().tables()) {
            return Robolectric.buildActivity(StudaySetActivity.class, intent).setup().get();
        }
    }

    /** Taps the wheel's row of this many new items a day, once the count has built the wheel. */
    private static void pickPerDay(StudaySetActivity activity, String perDay) {
        View wheel = activity.findViewById(R.id.rv);
        View row = DayTesting.awaitText(wheel, perDay);
        while (row.getParent() != wheel) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapInDialog(Dialog dialog, String text) {
        TextView row = DayTesting.awaitText(dialog.getWindow().getDecorView(), text);
        row.performClick();
    }

    private JsonObject herbPlanOf(long userId) {
        for (JsonObject s : DayTesting.where(gateway.server(), "prescriptionSchemes", "userId", Long.toString(userId))) {
            if (s.get("type").getAsLong() == 0) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void kindPickedOnTheHomeGetsANewPlan() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        StudayHompageActivity home = StudayHompageActivityTest.launch("0").get();
        View herbs = StudayHompageActivityTest.page(home, 0);
        herbs.findViewById(R.id.setbtn).performClick();
        Dialog kinds = DayTesting.awaitDialog(R.id.queding);
        tapInDialog(kinds, "执业医师");
        kinds.findViewById(R.id.queding).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(StudaySetActivity.class.getName(), started.getComponent().getClassName());

        StudaySetActivity set = open(started);
        pickPerDay(set, "10");
        set.findViewById(R.id.btn).performClick();
        DayTesting.awaitWindowText("您已成功设置考研中药！");

        JsonObject plan = herbPlanOf(DayTesting.LEARNER);
        assertEquals(DayTesting.KIND_ZHIYE, plan.get("kindId").getAsLong());
        assertEquals("10", Table.text(plan, "newStudyNum"));
        assertEquals("20", Table.text(plan, "reviewNum"));
        assertEquals("0", Table.text(plan, "isChapter"));
    }

    @Test
    public void changedPlanKeepsOnlyThePickedChapters() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        StudaySetActivity set = open(DayTesting.KIND_KAOYAN);
        // The saved herbs plan comes back: 10 a day, reviews 1:2.
        GatewayRule.idleUntil(() -> DayTesting.text(set.getWindow().getDecorView(), R.id.bili).equals("1:2"));

        set.findViewById(R.id.reselect4).performClick();
        Dialog chapters = DayTesting.awaitDialog(R.id.queding);
        ((View) DayTesting.awaitText(chapters.getWindow().getDecorView(), "清热药").getParent()).performClick();
        chapters.findViewById(R.id.queding).performClick();
        pickPerDay(set, "10");
        set.findViewById(R.id.btn).performClick();
        // A plan of this type exists: the change is confirmed first.
        DayTesting.awaitWindowText("确定").performClick();
        DayTesting.awaitWindowText("您已成功设置考研中药！");

        JsonObject plan = herbPlanOf(DayTesting.LEARNER);
        assertEquals(DayTesting.HERB_PLAN, plan.get("id").getAsLong());
        assertEquals("1", Table.text(plan, "isChapter"));
        assertEquals("700102", Table.text(plan, "chapterId"));
        // The home now counts the four herbs of that chapter.
        StudayHompageActivity home = StudayHompageActivityTest.launch("0").get();
        assertEquals("0/4", DayTesting.text(StudayHompageActivityTest.page(home, 0), R.id.number));
    }
}
