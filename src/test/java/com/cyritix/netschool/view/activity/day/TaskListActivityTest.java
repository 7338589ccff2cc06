/*
 * Checks two list screens, each reached from the screen that opens it in the app. Rows arrive
 * after a server reply, so the tab helper polls the fragment manager until the fragment with the
 * wanted class and "index" argument shows an expected row. The first test studies one card, opens
 * the task list from the clock screen and checks the split into studied and unstudied tabs and
 * what a row opens. The second binds the music service to a real instance so that a tap on an
 * audio icon can be checked through its binder.
 */
package com.cyritix.netschool.view.activity.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.myservice.Myservice;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.fragment.day.TaskListFragment;
import com.cyritix.netschool.view.fragment.day.TaskListTwoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The learned / unlearned task lists, and the plan's items with their audio. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The view of the list fragment of this class at this tab index, once its rows arrived. */
    private static View tab(androidx.fragment.app.FragmentActivity activity, Class<?> type, int index, String firstRow) {
        View[] found = new View[1];
        GatewayRule.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Several fragments of one class sit in the manager, one per tab, so the index
                // argument picks the tab; a fragment of this class without arguments would throw
                // here.
                if (type.isInstance(f) && f.getArguments().getInt("index") == index && f.getView() != null
                        && !DayTesting.shownTexts(f.getView(), firstRow).isEmpty()) {
                    found[0] = f.getView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the row showing text (the row itself, as a finger on it would). */
    private static void tapRow(View list, String text) {
        View row = DayTesting.shownTexts(list, text).get(0);
        // Climbs from the TextView to the item view, the direct child of the RecyclerView, so the
        // click lands on the row and not on its text.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void todaysTasksAreSplitIntoStudiedAndNot() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        DayTesting.planSize(gateway.server(), 2, 1);
        ClockActivity clock = ClockActivityTest.startGroup(gateway);
        // Only card 0 is studied, so the studied tab should hold one item and the unstudied tab
        // the other two.
        ClockDetailActivity detail = ClockActivityTest.know(clock, ClockActivityTest.card(clock, 0));
        detail.findViewById(R.id.bt_next).performClick();
        GatewayRule.idleUntil(detail::isFinishing);
        // The clock screen's task icon.
        clock.findViewById(R.id.rw).performClick();
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, shadowOf(clock).getNextStartedActivity())
                .setup().get();

        View studied = tab(tasks, TaskListFragment.class, 0, "生姜");
        assertEquals("1个", DayTesting.text(studied, R.id.tx_num));
        View open = tab(tasks, TaskListFragment.class, 1, "荆芥");
        assertEquals("2个", DayTesting.text(open, R.id.tx_num));
        // The studied herb must not also appear among the unstudied ones.
        assertTrue(DayTesting.shownTexts(open, "生姜").isEmpty());
        assertTrue(!DayTesting.shownTexts(open, "麻黄").isEmpty());

        tapRow(studied, "生姜");
        Intent detailOpened = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ClockDetailActivity.class.getName(), detailOpened.getComponent().getClassName());
        // The detail is opened for that row's task, with type 1.
        assertEquals(700204, detailOpened.getIntExtra("taskId", 0));
        assertEquals(1, detailOpened.getIntExtra("type", 0));
    }

    @Test
    public void planItemsListTheLearnedHerbsAndPlayTheirAudio() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        DayTesting.knowAudio(gateway.server());
        Application app = ApplicationProvider.getApplicationContext();
        // The service is created and its binder registered for bindService, so any bind to
        // Myservice in the app gets this same player and the test can read its state.
        Myservice service = Robolectric.setupService(Myservice.class);
        Myservice.Mymendth player = (Myservice.Mymendth) service.onBind(new Intent(app, Myservice.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Myservice.class), player);
        View herbs = StudayHompageActivityTest.page(StudayHompageActivityTest.launch("0").get(), 0);
        StudayHompageActivity home = (StudayHompageActivity) herbs.getContext();
        herbs.findViewById(R.id.ybtn).performClick();
        MymedicineActivity mine = Robolectric.buildActivity(MymedicineActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();

        // Tab 1 lists the learned herbs and tab 2 those not yet learned; the second assert checks
        // that the unlearned herb is kept out of tab 1.
        View learned = tab(mine, TaskListTwoFragment.class, 1, "麻黄");
        assertTrue(!DayTesting.shownTexts(learned, "紫苏叶").isEmpty());
        assertTrue(DayTesting.shownTexts(learned, "生姜").isEmpty());
        View notYet = tab(mine, TaskListTwoFragment.class, 2, "生姜");
        assertTrue(DayTesting.shownTexts(notYet, "麻黄").isEmpty());

        View row = DayTesting.shownTexts(learned, "麻黄").get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // im_lb is the row's audio icon.
        row.findViewById(R.id.im_lb).performClick();
        // The wait polls player.play until it reports true; only then is the held path checked.
        GatewayRule.idleUntil(player::play);
        // The audio is expected under the app's files directory, in day/.
        assertTrue(player.getPath().endsWith("/files/day/voice-1.wav"));
    }
}
