/*
 * Exercises keyword search over the question bank. A keyword is typed and submitted with an Enter
 * key-down, and the test waits for the result list to show a matching row or the empty view. A
 * found question is opened, answered with option B and submitted. The test then checks the answer
 * statistics and the last of the user's answer rows in the gateway tables.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.QuestionTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Search the questions by a keyword, open one and answer it. */
@RunWith(RobolectricTestRunner.class)
public class SelectExamationActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
    }

    /**
     * Sets the keyword, then sends only an Enter key-down, which is the event the tests rely on to
     * start the search.
     */
    private static void search(SelectExamationActivity search, String keyword) {
        EditText field = search.findViewById(R.id.et);
        field.setText(keyword);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aFoundQuestionOpensAndIsMarked() {
        SelectExamationActivity search = Robolectric.buildActivity(SelectExamationActivity.class).setup().get();
        search(search, "主血脉");
        View list = search.findViewById(R.id.rc);
        GatewayRule.idleUntil(() -> QuestionTesting.shownTextContaining(list, "主血脉") != null);
        // itemOf climbs from the matching TextView up to its RecyclerView item, so the click lands
        // on the whole row.
        QuestionTesting.itemOf(QuestionTesting.shownTextContaining(list, "主血脉")).performClick();

        SelecrExamationDetailActivity detail = QuestionTesting.follow(search, SelecrExamationDetailActivity.class);
        GatewayRule.idleUntil(() -> ((TextView) detail.findViewById(R.id.tx_title)).getText().toString().contains("主血脉"));
        detail.findViewById(R.id.rb_b).performClick();
        detail.findViewById(R.id.bt_t).performClick();
        TextView stats = detail.findViewById(R.id.tx_tj);
        GatewayRule.idleUntil(() -> stats.getText().toString().contains("本人作答1次"));
        // One attempt, answered right, gives 1 / 1 = 100.00% both for all users and for this user.
        assertEquals("统计：本题全部考生作答1次，正确率100.00%，本人作答1次，正确率是100.00%", stats.getText().toString());
        List<JsonObject> mine = QuestionTesting.answersOf(gateway.server(), QuestionTesting.ME);
        // The last row of the user's answers is taken as the one just submitted, and result "1"
        // marks it right.
        JsonObject answer = mine.get(mine.size() - 1);
        assertEquals("800604", text(answer, "topicId"));
        assertEquals("1", text(answer, "result"));
    }

    @Test
    public void aKeywordNothingMatchesShowsTheEmptyView() {
        SelectExamationActivity search = Robolectric.buildActivity(SelectExamationActivity.class).setup().get();
        search(search, "不存在的关键词");
        View nodata = search.findViewById(R.id.nodata);
        GatewayRule.idleUntil(() -> nodata.getVisibility() == View.VISIBLE);
        // Besides showing the empty view, the list must show no row containing the keyword the
        // other test finds.
        assertNull(QuestionTesting.shownTextContaining(search.findViewById(R.id.rc), "主血脉"));
    }
}
