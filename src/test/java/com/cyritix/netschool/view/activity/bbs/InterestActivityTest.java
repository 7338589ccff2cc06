/*
 * A Robolectric test of the aim-picking step. It logs 10002 in through StartTesting and clicks aim
 * tags past the limit of three, then takes one back and picks another. After confirming, it
 * expects MainActivity to start and checks the aim ids stored in userStudyGoals for that user.
 */
package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyritix.netschool.MainActivity;
import com.cyritix.netschool.R;
import com.cyritix.netschool.StartTesting;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The first login's last step: at most three learning aims are picked and saved, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class InterestActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void upToThreeAimsArePickedAndSaved() {
        StartTesting.logIn(gateway.server(), 10002);
        InterestActivity screen = Robolectric.buildActivity(InterestActivity.class).setup().get();
        View tags = screen.findViewById(R.id.flag);
        // The tags are loaded from the server, so the test waits until the first one appears.
        GatewayRule.idleUntil(() -> StartTesting.findText(tags, "考研") != null);

        // The first three clicks select, and the fourth is refused, so selectNum stays at 3.
        for (String aim : new String[]{"考研", "执业医师", "考博", "兴趣学习"}) {
            StartTesting.findText(tags, aim).performClick();
        }
        assertEquals(3, screen.selectNum);   // the fourth is refused
        // Clicking 执业医师 again drops selectNum to 2, and 规培考试 brings it back to 3.
        StartTesting.findText(tags, "执业医师").performClick();   // and one taken back
        StartTesting.findText(tags, "规培考试").performClick();
        screen.findViewById(R.id.bt).performClick();
        // Saving is asynchronous, so the test peeks, without removing, until some activity start
        // has been recorded.
        GatewayRule.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        List<String> saved = new ArrayList<>();
        for (JsonObject g : gateway.server().tables().table("userStudyGoals").where("userId", "10002")) {
            saved.add(Table.text(g, "aimId"));
        }
        // The list must be exactly three ids, in this order, one for each aim left selected.
        assertEquals(List.of("1100301", "1100304", "1100305"), saved);
    }
}
