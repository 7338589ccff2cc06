package com.cyritix.netschool.view.activity.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J47 search study cards. */
@RunWith(RobolectricTestRunner.class)
public class SelectTaskListActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The search as the study home's search bar opens it (on the herbs page). */
    private SelectTaskListActivity openFromHome() {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        StudayHompageActivity home = StudayHompageActivityTest.launch("0").get();
        home.findViewById(R.id.readc).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SelectTaskListActivity.class, started).setup().get();
    }

    private static void search(SelectTaskListActivity activity, String words) {
        EditText et = activity.findViewById(R.id.et);
        et.setText(words);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void foundCardsOpenTheirDetail() {
        SelectTaskListActivity activity = openFromHome();
        search(activity, "麻黄");
        View list = activity.findViewById(R.id.rc);
        DayTesting.awaitText(list, "麻黄汤");

        View row = DayTesting.shownTexts(list, "麻黄").get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(700201, detail.getIntExtra("taskId", 0));
    }

    @Test
    public void emptyWordsAreNotSentAndNoMatchSaysSo() {
        SelectTaskListActivity activity = openFromHome();
        search(activity, "");
        DayTesting.awaitToast("请输入您要搜索的内容");

        search(activity, "不存在的药");
        DayTesting.awaitToast("暂无搜索内容");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
        assertTrue(DayTesting.shownTexts(activity.findViewById(R.id.rc), "麻黄").isEmpty());
    }
}
