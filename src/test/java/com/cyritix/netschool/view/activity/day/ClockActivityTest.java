/*
 * Drives the daily clock-in flow under Robolectric against the gateway rule's in-memory server.
 * The static helpers, also used by other tests, run in a fixed order. startGroup taps the study
 * home's start button and builds the clock screen from the intent it recorded. card waits for a
 * pager page, know taps that page's known button and builds the detail screen from the for-result
 * intent, and returnTo hands the detail's result back. Each test logs in and shrinks the plan
 * before startGroup, then checks the server's tables and the pager.
 */
package com.cyritix.netschool.view.activity.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.fragment.day.ClockFragment;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Study today's cards with audio: listen, clock each card in, mark it, collect it. */
@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The home's "开始学习" as the learner taps it, and the clock screen it opens. */
    static ClockActivity startGroup(GatewayRule gateway) {
        // The home opens on the herbs page, and page waits for its reply so the start button has a
        // group behind it.
        StudayHompageActivity home = StudayHompageActivityTest.launch("0").get();
        View herbs = StudayHompageActivityTest.page(home, 0);
        herbs.findViewById(R.id.btn).performClick();
        // Robolectric only records started intents, so the clock screen is built from this one to
        // receive the extras the home put on it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ClockActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ClockActivity.class, started).setup().get();
    }

    /** The card at index of the clock screen, once the group's page has arrived. */
    static ClockFragment card(ClockActivity clock, int index) {
        // Pages appear only after the group's reply arrives, so the main looper runs until a
        // ClockFragment with this "index" argument has a view; find is then called again to return
        // it.
        GatewayRule.idleUntil(() -> find(clock, index) != null);
        return find(clock, index);
    }

    private static ClockFragment find(ClockActivity clock, int index) {
        for (Fragment f : clock.getSupportFragmentManager().getFragments()) {
            // A fragment without a view is skipped, so callers can look up its widgets straight
            // away.
            if (f instanceof ClockFragment && f.getArguments().getInt("index") == index && f.getView() != null) {
                return (ClockFragment) f;
            }
        }
        return null;
    }

    /** The card's "认识" (known): opens the card's detail as the card starts it. */
    static ClockDetailActivity know(ClockActivity clock, ClockFragment card) {
        card.getView().findViewById(R.id.bt_wrs).performClick();
        // The detail is started for a result, and the pager only advances once returnTo hands that
        // result back.
        ShadowActivity.IntentForResult started = shadowOf(clock).getNextStartedActivityForResult();
        assertEquals(ClockDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ClockDetailActivity.class, started.intent).setup().get();
    }

    /** Hands the detail's result back to the clock screen, as the system does when it closes. */
    static void returnTo(ClockActivity clock, ClockDetailActivity detail) {
        // receiveResult finds the pending request by the intent the clock screen started, which is
        // why know builds the detail from that same intent.
        shadowOf(clock).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private JsonObject todaysItem(long prescriptionId) {
        // Only the first of today's groups is searched; an id outside it fails the test with its
        // number instead of returning null.
        for (JsonObject i : DayTesting.items(gateway.server(), DayTesting.todaysCards(gateway.server()).get(0))) {
            if (i.get("prescriptionId").getAsLong() == prescriptionId) {
                return i;
            }
        }
        throw new AssertionError("not in today's group: " + prescriptionId);
    }

    @Test
    public void knownCardIsPlayedClockedInAndTheNextOneShows() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        // Two new herbs and one to review make a three-card group; the group is made when the home
        // loads, so this has to come before startGroup.
        DayTesting.planSize(gateway.server(), 2, 1);
        // Registers the server's audio files with the shadow media player, without which it cannot
        // prepare them and the play button would not start playback.
        DayTesting.knowAudio(gateway.server());
        ClockActivity clock = startGroup(gateway);
        ClockFragment first = card(clock, 0);
        assertEquals("生姜", DayTesting.text(first.getView(), R.id.tx_name));

        first.getView().findViewById(R.id.im_bf).performClick();
        // The fragment's own mediaPlayer field is read by reflection.
        assertTrue(DayTesting.playerOf(first).isPlaying());

        ClockDetailActivity detail = know(clock, first);
        assertEquals("解表散寒，温中止呕，化痰止咳，解鱼蟹毒。", DayTesting.text(detail.getWindow().getDecorView(), R.id.tx_gx));
        detail.findViewById(R.id.bt_next).performClick();
        // The answer is saved through the server before the detail closes, so the looper runs
        // until it is finishing.
        GatewayRule.idleUntil(detail::isFinishing);

        // Knowing a card sets the item's done flag and records it for the learner with mark "0",
        // unmarked.
        assertTrue(Table.flag(todaysItem(700204), "done"));
        assertEquals("0", Table.text(DayTesting.learned(gateway.server(), DayTesting.LEARNER, 700204), "mark"));
        returnTo(clock, detail);
        // After the result the pager shows the second card, index 1.
        assertEquals(1, ((ViewPager) clock.findViewById(R.id.vp)).getCurrentItem());
        // Two new herbs and one to review: one of the new ones is done.
        assertEquals("1/2", DayTesting.text(clock.getWindow().getDecorView(), R.id.tx_xx));
    }

    @Test
    public void markedAndCollectedCardIsKeptForReview() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        DayTesting.planSize(gateway.server(), 2, 1);
        ClockActivity clock = startGroup(gateway);
        ClockDetailActivity detail = know(clock, card(clock, 0));

        detail.findViewById(R.id.ss).performClick();
        // Collecting goes through the server, so the looper runs until a collects row for card
        // 700204 exists.
        GatewayRule.idleUntil(() -> !DayTesting.where(gateway.server(), "collects", "subjectId", "700204").isEmpty());
        JsonObject collect = DayTesting.where(gateway.server(), "collects", "subjectId", "700204").get(0);
        assertEquals("11", Table.text(collect, "type"));
        assertEquals("生姜", Table.text(collect, "subjectTitle"));

        // Marking the card before Next stores mark "1" both on today's item and in the learner's
        // record.
        detail.findViewById(R.id.rl_brs).performClick();
        detail.findViewById(R.id.bt_next).performClick();
        GatewayRule.idleUntil(detail::isFinishing);
        assertEquals("1", Table.text(todaysItem(700204), "mark"));
        JsonObject learned = DayTesting.learned(gateway.server(), DayTesting.LEARNER, 700204);
        assertNotNull(learned);
        assertEquals("1", Table.text(learned, "mark"));
    }

    @Test
    public void knowingTheLastCardClosesTheClockScreen() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        DayTesting.planSize(gateway.server(), 2, 1);
        ClockActivity clock = startGroup(gateway);
        card(clock, 0);
        ViewPager pager = clock.findViewById(R.id.vp);
        // The last index is the page count minus one; setting it lets the pager create that page
        // for card to find.
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        know(clock, card(clock, last));
        // Knowing the last card finishes the clock screen as soon as the detail starts, with no
        // result handed back.
        assertTrue(clock.isFinishing());
    }
}
