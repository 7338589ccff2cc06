/*
 * Follows one favourite question from CollectActivity's chapter list to its grid of squares and on
 * to the question page, then un-collects it. Each test logs in and sets the topic type to the test
 * category first. The setting is held statically in MApplication, so the after-method puts it back
 * to "1" to keep it from carrying into later tests.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.QuestionTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.CollectServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Favourite questions: browse them by chapter with their answers, and un-collect one. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
        MApplication.setTopicType(QuestionTesting.CATEGORY);
    }

    @After
    public void defaultCategory() {
        MApplication.setTopicType("1");
    }

    @Test
    public void aFavouriteShowsItsAnswerAndCanBeUncollected() {
        // user 10001 collected question 800604 (藏象) - data.json
        CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
        View root = favourites.findViewById(android.R.id.content);
        // The chapter list fills only after the server replies, so the looper runs until the
        // subject name shows.
        QuestionTesting.awaitText(root, "中医基础理论");
        assertFalse(QuestionTesting.shownTexts(root, "收藏1题").isEmpty());
        // Tapping the chapter row starts the grid screen that follow then builds.
        QuestionTesting.clickRow(root, "藏象");

        CollectSquareActivity grid = QuestionTesting.follow(favourites, CollectSquareActivity.class);
        RecyclerView squares = grid.findViewById(R.id.rl);
        // Exactly one square is expected: the chapter has one favourite.
        GatewayRule.idleUntil(() -> squares.getAdapter() != null && squares.getChildCount() == 1);
        squares.getChildAt(0).findViewById(R.id.text).performClick();

        CollectTextActivity question = QuestionTesting.follow(grid, CollectTextActivity.class);
        // The question page is a fragment in a pager, added once the question data has loaded.
        GatewayRule.idleUntil(() -> question.getSupportFragmentManager().getFragments().size() > 0);
        View page = QuestionTesting.currentPage(question, R.id.vp).getView();
        JsonObject shown = QuestionTesting.questionShown(gateway.server(), page);
        assertEquals("800604", text(shown, "id"));
        assertEquals("B", ((TextView) page.findViewById(R.id.tx_zqda)).getText().toString());
        // The star shows it collected once the question's statistics arrived.
        android.widget.ImageView star = page.findViewById(R.id.image_scxx);
        // The statistics reply comes after the page is shown, so the test waits until the star's
        // drawable is the ysc resource, not just set.
        GatewayRule.idleUntil(() -> star.getDrawable() != null
                && org.robolectric.Shadows.shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ysc);

        page.findViewById(R.id.image_scxx).performClick();
        // find returns null once the favourite row for this user, type "1" and question is deleted
        // by the star's click.
        GatewayRule.idleUntil(() -> CollectServices.find(gateway.server().tables(), QuestionTesting.ME, "1", "800604") == null);
        assertNull(CollectServices.find(gateway.server().tables(), QuestionTesting.ME, "1", "800604"));
    }
}
