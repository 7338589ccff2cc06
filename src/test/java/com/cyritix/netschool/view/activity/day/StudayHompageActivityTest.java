/*
 * Tests the study home one plan type at a time. launch builds it with the type as a String extra.
 * page picks the MyHoPageFragment for a type and runs the looper until that page shows either
 * progress or its no-plan view. The tests cover a loaded herbs page whose load makes today's
 * group, a type with no plan, and a finished group that offers another after the home reloads on
 * start.
 */
package com.cyritix.netschool.view.activity.day;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.fragment.MyHoPageFragment;
import com.cyritix.netschool.view.fragment.examination.ExaminationFragmentTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The daily study home: progress, today's group, another group. */
@RunWith(RobolectricTestRunner.class)
public class StudayHompageActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the question bank's study button opens it: the plan's type as a String under "type". */
    static ActivityController<StudayHompageActivity> launch(String type) {
        // The extra is a String, "0" or "1", not an int.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StudayHompageActivity.class)
                .putExtra("type", type);
        return Robolectric.buildActivity(StudayHompageActivity.class, intent).setup();
    }

    /** The page of one type (0 herbs, 1 formulas), once its home reply has arrived. */
    static View page(StudayHompageActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHoPageFragment && f.getArguments().getInt("type") == type) {
                View v = f.getView();
                // A loaded plan shows learned over total in number, such as "3/12"; a type with no
                // plan shows shownodata instead. Either one ends the wait.
                GatewayRule.idleUntil(() -> DayTesting.text(v, R.id.number).contains("/")
                        || v.findViewById(R.id.shownodata).getVisibility() == View.VISIBLE);
                return v;
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    @Test
    public void homeShowsProgressAndMakesTodaysGroup() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        // The question bank's floating study button: the home opens on the page of the plan set last.
        ActivityController<ExaminationFragmentTest.Host> tab = Robolectric.buildActivity(ExaminationFragmentTest.Host.class).setup();
        ExaminationFragmentTest.Host bank = tab.get();
        bank.findViewById(R.id.drag).performClick();
        Intent[] started = new Intent[1];
        // The intent goes into a one-element array because the lambda can only assign through an
        // effectively final reference; the looper runs until the click has started something.
        GatewayRule.idleUntil(() -> (started[0] = shadowOf(bank).getNextStartedActivity()) != null);
        tab.pause().stop().destroy();
        assertEquals(StudayHompageActivity.class.getName(), started[0].getComponent().getClassName());
        // It opens on the herbs plan, type "0".
        assertEquals("0", started[0].getStringExtra("type"));
        View herbs = page(Robolectric.buildActivity(StudayHompageActivity.class, started[0]).setup().get(), 0);

        assertEquals("2", DayTesting.text(herbs, R.id.day));
        assertEquals("3/12", DayTesting.text(herbs, R.id.number));
        // Three of twelve herbs learned: 3 / 12 = 0.25, shown as 25%.
        assertEquals("25%", DayTesting.text(herbs, R.id.yiwc));
        assertEquals("开始学习", DayTesting.text(herbs, R.id.btn));
        // Today's group: the 9 herbs not learned yet (the plan asks 10 new) and the 3 learned ones to review.
        assertEquals("9", DayTesting.text(herbs, R.id.lefttext));
        assertEquals("3", DayTesting.text(herbs, R.id.centertext));
        // 9 new plus 3 to review gives 12 items, all in the one group stored for today.
        assertEquals("12", DayTesting.text(herbs, R.id.righttext));
        List<JsonObject> cards = DayTesting.todaysCards(gateway.server());
        assertEquals(1, cards.size());
        assertEquals(12, DayTesting.items(gateway.server(), cards.get(0)).size());

        // The first recommendation is a product: it opens the product page.
        RecyclerView recommended = herbs.findViewById(R.id.recycel);
        // The recommendations load on their own, so the looper runs until the list has a row.
        GatewayRule.idleUntil(() -> recommended.getChildCount() > 0);
        recommended.getChildAt(0).performClick();
        // The page's context is the home activity, which recorded the start.
        Intent product = shadowOf((StudayHompageActivity) herbs.getContext()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), product.getComponent().getClassName());
        // The product id travels as a String.
        assertEquals("400003", product.getStringExtra("id"));
    }

    @Test
    public void typeWithoutAPlanAsksForOne() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        View formulas = page(launch("1").get(), 1);

        // With no formulas plan the page shows its no-plan view and hides both the start button
        // and reshow.
        assertEquals(View.VISIBLE, formulas.findViewById(R.id.shownodata).getVisibility());
        assertEquals(View.GONE, formulas.findViewById(R.id.btn).getVisibility());
        assertEquals(View.GONE, formulas.findViewById(R.id.reshow).getVisibility());
    }

    @Test
    public void finishedGroupOffersAnotherOne() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        // Two new herbs and one to review make the first group three items.
        DayTesting.planSize(gateway.server(), 2, 1);
        ActivityController<StudayHompageActivity> home = launch("0");
        View herbs = page(home.get(), 0);
        // The user studies today's group (through the screens in ClockActivityTest).
        for (JsonObject item : DayTesting.items(gateway.server(), DayTesting.todaysCards(gateway.server()).get(0))) {
            // Each item is set done and gets a learned row with mark 0 and the current time, as
            // knowing a card does in ClockActivityTest.
            item.addProperty("done", true);
            JsonObject learned = new JsonObject();
            learned.addProperty("userId", DayTesting.LEARNER);
            learned.addProperty("prescriptionId", item.get("prescriptionId").getAsLong());
            learned.addProperty("mark", 0);
            learned.addProperty("lastTime", System.currentTimeMillis());
            gateway.server().tables().table("userPrescriptions").insert(learned);
        }
        // Back on the home, which reloads on every start.
        home.pause().stop().start().resume();
        // The reload sees every item done, so the button reads as finished for today and rerefresh
        // shows.
        GatewayRule.idleUntil(() -> DayTesting.text(herbs, R.id.btn).equals("今日已完成"));
        assertEquals(View.VISIBLE, herbs.findViewById(R.id.rerefresh).getVisibility());

        // rerefresh makes a second group for today and resets the button to start.
        herbs.findViewById(R.id.rerefresh).performClick();
        GatewayRule.idleUntil(() -> DayTesting.text(herbs, R.id.btn).equals("开始学习"));

        List<JsonObject> cards = DayTesting.todaysCards(gateway.server());
        // Both groups count among today's cards, oldest first, so the new one is cards.get(1).
        assertEquals(2, cards.size());
        // The next two new herbs and one learned before today, to review.
        assertEquals(3, DayTesting.items(gateway.server(), cards.get(1)).size());
        // Once the new group exists, rerefresh is hidden again.
        assertEquals(View.GONE, herbs.findViewById(R.id.rerefresh).getVisibility());
    }
}
