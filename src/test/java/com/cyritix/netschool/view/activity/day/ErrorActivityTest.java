/*
 * Tests the mistake report for a study card, reached the way a learner reaches it: through the
 * study home, the first card of a shrunken group and that card's detail. A valid report lands as a
 * row in the server's prescriptionErrors table. A report that lacks a type or a reason only raises
 * a toast and stores nothing.
 */
package com.cyritix.netschool.view.activity.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Report a mistake in a study card. */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The report screen as a card's detail opens it (its "报错" icon). */
    private ErrorActivity openFromCard() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        DayTesting.planSize(gateway.server(), 2, 1);
        ClockActivity clock = ClockActivityTest.startGroup(gateway);
        ClockDetailActivity detail = ClockActivityTest.know(clock, ClockActivityTest.card(clock, 0));
        // The detail's report icon; the report screen is built from the intent it recorded, which
        // carries the card.
        detail.findViewById(R.id.rw).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ErrorActivity.class, started).setup().get();
    }

    private static void pickType(ErrorActivity activity, String type) {
        View row = DayTesting.awaitText(activity.findViewById(R.id.recycel), type);
        // The matching text sits inside the row's layout; climbing to the list's direct child
        // makes the click reach the row itself.
        while (row.getParent() != activity.findViewById(R.id.recycel)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void reportedMistakeIsStored() {
        ErrorActivity report = openFromCard();
        assertEquals("生姜", DayTesting.text(report.getWindow().getDecorView(), R.id.name));

        pickType(report, "主治错误");
        ((EditText) report.findViewById(R.id.ed_ms)).setText("主治应包括胃寒呕吐");
        report.findViewById(R.id.btn).performClick();
        // The toast comes after the server's reply, so the looper runs until it shows.
        DayTesting.awaitToast("提交成功~");
        assertTrue(report.isFinishing());

        JsonObject error = gateway.server().tables().table("prescriptionErrors").rows().get(0);
        assertEquals("700204", Table.text(error, "prescriptionId"));
        // The type picked as "主治错误" is stored as "1", and the user id is the logged-in learner's.
        assertEquals("1", Table.text(error, "type"));
        assertEquals("主治应包括胃寒呕吐", Table.text(error, "content"));
        assertEquals("10001", Table.text(error, "userId"));
    }

    @Test
    public void reportNeedsATypeAndAReason() {
        ErrorActivity report = openFromCard();
        ((EditText) report.findViewById(R.id.ed_ms)).setText("写错了");
        report.findViewById(R.id.btn).performClick();
        // The type is checked first: with a reason but no type nothing is stored.
        assertEquals("请选择错误类型~", ShadowToast.getTextOfLatestToast());

        pickType(report, "其他");
        ((EditText) report.findViewById(R.id.ed_ms)).setText("   ");
        // A reason of only spaces counts as empty.
        report.findViewById(R.id.btn).performClick();
        assertEquals("请输入报错原因~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, gateway.server().tables().table("prescriptionErrors").size());
    }
}
