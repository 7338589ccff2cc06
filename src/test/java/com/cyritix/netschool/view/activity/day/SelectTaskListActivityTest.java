/*
 * Tests card search opened from the study home's search bar. openFromHome logs in, opens the home
 * on one type's page and builds the search screen from the intent the bar started. search types
 * the words and sends Enter. A found row starts a detail with a "taskId" extra: herb results open
 * ClockDetailActivity and formula results open ClockYjDetailActivity, whose related herbs open
 * ClockDetailActivity in turn.
 */
package com.cyritix.netschool.view.activity.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search study cards. */
@RunWith(RobolectricTestRunner.class)
public class SelectTaskListActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The search as the study home's search bar opens it (on the herbs page). */
    private SelectTaskListActivity openFromHome() {
        return openFromHome("0");
    }

    /** The search as the study home's search bar opens it, on the page of this type (0 herbs, 1 formulas). */
    private SelectTaskListActivity openFromHome(String type) {
        DayTesting.logIn(gateway.server(), DayTesting.LEARNER);
        StudayHompageActivity home = StudayHompageActivityTest.launch(type).get();
        // Not a plain findViewById: the pages carry a view of the same id, and searchBar skips
        // them.
        searchBar(home).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SelectTaskListActivity.class, started).setup().get();
    }

    /** The home's own search bar (its pages hold a view of the same id). */
    private static View searchBar(StudayHompageActivity home) {
        // Breadth-first walk from the content root that never enters the pager, so the first view
        // with id readc is the home's own bar rather than one inside a page.
        View pager = home.findViewById(R.id.vp);
        ViewGroup root = home.findViewById(android.R.id.content);
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v.getId() == R.id.readc) {
                return v;
            }
            if (v instanceof ViewGroup && v != pager) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no search bar");
    }

    private static void search(SelectTaskListActivity activity, String words) {
        EditText et = activity.findViewById(R.id.et);
        et.setText(words);
        // Only the key-down event is sent; the search starts on it.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void foundCardsOpenTheirDetail() {
        SelectTaskListActivity activity = openFromHome();
        search(activity, "麻黄");
        View list = activity.findViewById(R.id.rc);
        // Results come from the server, so the looper runs until the row shows.
        DayTesting.awaitText(list, "麻黄汤");

        View row = DayTesting.shownTexts(list, "麻黄").get(0);
        // Climbs from the text view to the list's direct child so the click lands on the row
        // itself.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The herb found for "麻黄" is card 700201.
        assertEquals(700201, detail.getIntExtra("taskId", 0));
    }

    @Test
    public void formulaFoundShowsItsDetailAndRelatedHerbs() {
        // Type "1" opens the formulas page, so its results open the formula detail.
        SelectTaskListActivity activity = openFromHome("1");
        search(activity, "麻黄汤");
        View list = activity.findViewById(R.id.rc);
        View row = DayTesting.awaitText(list, "麻黄汤");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockYjDetailActivity.class.getName(), started.getComponent().getClassName());

        ClockYjDetailActivity detail = Robolectric.buildActivity(ClockYjDetailActivity.class, started).setup().get();
        View shown = detail.getWindow().getDecorView();
        // The detail fetches its formula after it starts, so the name is awaited before the other
        // fields are read.
        GatewayRule.idleUntil(() -> DayTesting.text(shown, R.id.tx_name).equals("麻黄汤"));
        assertEquals("麻黄9g，桂枝6g，杏仁6g，炙甘草3g", DayTesting.text(shown, R.id.tx_zc));
        assertEquals("发汗解表，宣肺平喘", DayTesting.text(shown, R.id.tx_gy));
        // rc2 lists the formula's herbs; tapping 桂枝 opens that herb's own detail, card 700202.
        DayTesting.shownTexts(detail.findViewById(R.id.rc2), "桂枝").get(0).performClick();
        Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClockDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals(700202, related.getIntExtra("taskId", 0));
    }

    @Test
    public void emptyWordsAreNotSentAndNoMatchSaysSo() {
        SelectTaskListActivity activity = openFromHome();
        search(activity, "");
        // Empty words raise a toast asking for input.
        DayTesting.awaitToast("请输入您要搜索的内容");

        search(activity, "不存在的药");
        DayTesting.awaitToast("暂无搜索内容");
        // A search with no match shows both a toast and the nodata view, and the list holds no
        // matching row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
        assertTrue(DayTesting.shownTexts(activity.findViewById(R.id.rc), "麻黄").isEmpty());
    }
}
