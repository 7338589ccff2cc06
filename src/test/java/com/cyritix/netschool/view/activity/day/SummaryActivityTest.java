/*
 * Drives one study group end to end, from its cards to the summary, the clock-in result and the
 * share picture. After the learner logs in and the plan is sized, each card is studied through its
 * detail screen. The test then follows the chain of started activities, building each next screen
 * from the intent the one before started, so the steps must run in this order. Along the way it
 * checks the gateway server's card row, marked fulfilled and holding the counted study time, and
 * the picture file the share button writes.
 */
package com.cyritix.netschool.view.activity.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/** Finish a group: the summary, the clock-in result and its share picture. */
@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {
    /**
     * Supplies the server whose tables the assertions read through gateway.server().
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** Studies the card at index through its detail ("认识", then next) and returns the detail. */
    private static ClockDetailActivity study(ClockActivity clock, int index) {
        ClockDetailActivity detail = ClockActivityTest.know(clock, ClockActivityTest.card(clock, index));
        // On the last card this same button reads "提交", and clicking it is what starts
        // SummaryActivity for a result.
        detail.findViewById(R.id.bt_next).performClick();
        return detail;
    }

    @Test
    public void lastCardLeadsToTheClockInAndItsSharePicture() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        // With this plan size the group holds three cards: the loop studies indices 0 and 1, index
        // 2 is the last, and the result screen's tx_xxsl shows 3.
        DayTesting.planSize(gateway.server(), 2, 1);
        ClockActivity clock = ClockActivityTest.startGroup(gateway);
        // The learner spends 65 s on the group.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        // Each card but the last must close and hand its result back to the clock screen before
        // the next card is opened.
        for (int i = 0; i < 2; i++) {
            ClockDetailActivity detail = study(clock, i);
            // The detail finishes itself after next; returnTo runs only once it has, so the result
            // it delivers is complete.
            GatewayRule.idleUntil(detail::isFinishing);
            ClockActivityTest.returnTo(clock, detail);
        }
        ClockDetailActivity last = study(clock, 2);
        assertEquals("提交", ((android.widget.Button) last.findViewById(R.id.bt_next)).getText().toString());
        // A one-element array lets the lambda keep the intent, since a captured local must be
        // effectively final.
        ShadowActivity.IntentForResult[] toSummary = new ShadowActivity.IntentForResult[1];
        GatewayRule.idleUntil(() -> {
            // Each call takes the next started intent off the queue, so intents for other screens
            // are skipped and polling stops once the summary's intent has been seen.
            ShadowActivity.IntentForResult next = shadowOf(last).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(SummaryActivity.class.getName())) {
                toSummary[0] = next;
            }
            return toSummary[0] != null;
        });

        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, toSummary[0].intent).setup().get();
        // The group has no further page: the button finishes it.
        GatewayRule.idleUntil(() -> DayTesting.text(summary.getWindow().getDecorView(), R.id.bt_next).equals("完成"));
        // The summary's button also finishes the clock screen, so the whole group closes together.
        summary.findViewById(R.id.bt_next).performClick();
        assertTrue(clock.isFinishing());
        Intent toResult = shadowOf(summary).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), toResult.getComponent().getClassName());

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        View shown = result.getWindow().getDecorView();
        // The counts arrive with the server's reply, so the looper runs until the days field is
        // filled before the others are read.
        GatewayRule.idleUntil(() -> DayTesting.text(shown, R.id.one).equals("3天"));
        assertEquals("3", DayTesting.text(shown, R.id.tx_xxsl));
        assertEquals("2.0", DayTesting.text(shown, R.id.tx_xs));
        JsonObject card = DayTesting.todaysCards(gateway.server()).get(0);
        assertTrue(Table.flag(card, "fulfilled"));
        // The study time the clock screen counted (a tick a second) is what the stand-in keeps.
        int duration = toResult.getIntExtra("duration", -1);
        assertTrue(duration >= 65);
        assertEquals(Integer.toString(duration), Table.text(card, "duration"));

        result.findViewById(R.id.bt).performClick();
        Intent toShare = shadowOf(result).getNextStartedActivity();
        SharePicActivity share = Robolectric.buildActivity(SharePicActivity.class, toShare).setup().get();
        assertEquals("3天", DayTesting.text(share.getWindow().getDecorView(), R.id.teday));
        // Shared to QQ: the card is drawn into a picture file that goes to the QQ app.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(qq);
        share.findViewById(R.id.reqqhy).performClick();
        Intent toQq = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        // The picture's path travels in EXTRA_TEXT.
        File picture = new File(toQq.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(picture.getName().startsWith("share"));
        Bitmap drawn = BitmapFactory.decodeFile(picture.getPath());
        View cardView = share.findViewById(R.id.reimg);
        // The picture matches the card view's laid-out size, so the card is drawn at the size it
        // is shown.
        assertEquals(cardView.getWidth(), drawn.getWidth());
        assertEquals(cardView.getHeight(), drawn.getHeight());
    }
}
