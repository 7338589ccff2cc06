/*
 * Exercises the product comment screen against the in-process server, with the seeded buyer logged
 * in. open waits until the activity's list holds the expected number of seeded comments. row binds
 * one item through the adapter off-screen, and post fills and confirms the activity's input
 * dialog. Tests then check both the bound row views and the comments, commentPraises and reports
 * tables. Reporting differs: its reasons popup hangs from the tapped label, so it uses a row the
 * RecyclerView has actually laid out and finds the popup's ListView with find.
 */
package com.cyritix.netschool.view.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.Live.ClassHfCommentActivity;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Comment on a product: post, like, delete one's own, report another's, open the replies. */
@RunWith(RobolectricTestRunner.class)
public class ShopPlActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the product page's comment tab starts it (发表): the product id as subjectId. */
    private ShopPlActivity open(int comments) {
        // The comment screen is keyed by subjectId; 400001 is the product the shop page tests
        // open.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShopPlActivity.class)
                .putExtra("subjectId", "400001");
        ShopPlActivity activity = Robolectric.buildActivity(ShopPlActivity.class, intent).setup().get();
        // Waits until exactly this many comments are in the activity's list, so each test starts
        // from the full seeded set.
        GatewayRule.idleUntil(() -> activity.list.size() == comments);
        return activity;
    }

    /** Comment row i as the list binds it. */
    private static View row(ShopPlActivity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.recycel);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder by hand yields a row's views for any position, laid out or
        // not; the view is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void post(ShopPlActivity activity, String content) {
        // reed opens the input dialog held in activity.dialog. The text is set in its ed_pop field
        // and queding confirms it.
        activity.findViewById(R.id.reed).performClick();
        ((EditText) activity.dialog.findViewById(R.id.ed_pop)).setText(content);
        activity.dialog.findViewById(R.id.queding).performClick();
    }

    @Test
    public void aPostedCommentComesFirstAndCanBeDeletedByItsAuthor() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopPlActivity activity = open(2);
        // Newest first: row 0 is the newer of the two seeded comments, and 400001, the older one,
        // is row 1.
        assertEquals("物流有点慢，书不错。", text(row(activity, 0), R.id.content));

        post(activity, "很实用的教材");
        // The list grows to 3 after the post, and the new comment takes index 0.
        GatewayRule.idleUntil(() -> activity.list.size() == 3);
        View mine = row(activity, 0);
        assertEquals("很实用的教材", text(mine, R.id.content));
        // One's own comment carries the delete label 删除; another user's carries 举报, as the report
        // test shows.
        assertEquals("删除", text(mine, R.id.delete));
        List<JsonObject> saved = ShopTesting.where(gateway.server(), "comments", "content", "很实用的教材");
        // Product comments are stored with type 3, the same type the replies screen is handed.
        assertEquals("3", Table.text(saved.get(0), "type"));
        assertEquals("400001", Table.text(saved.get(0), "subjectId"));
        assertEquals("10001", Table.text(saved.get(0), "userId"));

        mine.findViewById(R.id.delete).performClick();
        // Deleting goes through the shared confirm popup, whose btnxz button confirmPopup taps.
        ShopTesting.confirmPopup();
        GatewayRule.idleUntil(() -> activity.list.size() == 2);
        assertTrue(ShopTesting.where(gateway.server(), "comments", "content", "很实用的教材").isEmpty());
    }

    @Test
    public void aCommentOfLessThanThreeCharactersIsNotPosted() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopPlActivity activity = open(2);
        // Two characters is below the three-character minimum, so only a toast results and no row
        // is saved.
        post(activity, "好书");
        assertEquals("评论内容不得少于3个字！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopTesting.where(gateway.server(), "comments", "content", "好书").isEmpty());
    }

    @Test
    public void likingAnotherUsersCommentCountsTheLike() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopPlActivity activity = open(2);
        // Row 1 is seeded comment 400001, written by another user.
        row(activity, 1).findViewById(R.id.zan).performClick();
        // The item's isPraise turns to "1" once the like reply has been applied.
        GatewayRule.idleUntil(() -> "1".equals(activity.list.get(1).getIsPraise()));
        // The server counts the like into likeNumber, which reaches 2, and stores one praise row
        // for the comment.
        assertEquals("2", ShopTesting.text(gateway.server(), "comments", 400001, "likeNumber"));
        assertEquals(1, ShopTesting.where(gateway.server(), "commentPraises", "commentId", "400001").size());
    }

    @Test
    public void reportingAnotherUsersCommentHidesIt() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopPlActivity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.recycel);
        // Unlike the row helper, this waits for real laid-out children, because the popup needs an
        // attached anchor.
        GatewayRule.idleUntil(() -> list.getChildCount() > 0);
        // the reasons popup hangs from the tapped label, so tap it on the shown row
        View other = list.getChildAt(0);
        assertEquals("举报", text(other, R.id.delete));
        other.findViewById(R.id.delete).performClick();
        // The reasons list is the ListView inside the popup's decor view, found depth-first.
        ListView items = find(activity.qmuiPopup.getDecorView());
        // Position 1 is the reason 营销广告, as the stored reportContent confirms.
        items.performItemClick(null, 1, 1);
        // The reported comment is dropped from the list, leaving 1 of the 2.
        GatewayRule.idleUntil(() -> activity.list.size() == 1);
        JsonObject report = ShopTesting.where(gateway.server(), "reports", "subjectId", "400003").get(0);
        // Comment reports use subject type 2, product reports type 3.
        assertEquals("2", Table.text(report, "subjectType"));
        assertEquals("营销广告", Table.text(report, "reportContent"));
        assertEquals("10001", Table.text(report, "reportUserId"));
    }

    @Test
    public void theReplyIconOpensTheCommentsReplies() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShopPlActivity activity = open(2);
        row(activity, 1).findViewById(R.id.plimg).performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassHfCommentActivity.class.getName(), replies.getComponent().getClassName());
        // superiorId is the tapped comment's id and subjectId is the product; both happen to be
        // 400001 here.
        assertEquals("400001", replies.getStringExtra("superiorId"));
        assertEquals("400001", replies.getStringExtra("subjectId"));
        assertEquals("3", replies.getStringExtra("type"));
    }

    /**
     * Depth-first search that returns the first ListView at or below v, or null if there is none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachCommentShowsItsOwnTimeAndOneWithoutItsAuthorStillShows() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // the older comment's author has since left
        gateway.server().tables().table("comments").byId(400001).addProperty("userId", 99999);
        ShopPlActivity activity = open(2);
        // %tF %<tR formats the millisecond stamp as yyyy-MM-dd HH:mm in the default time zone. The
        // expected text is built the same way, so it matches in any zone.
        assertEquals(String.format("%tF %<tR", 1734000000000L), text(row(activity, 0), R.id.time));
        // the row binds its counts; its author's fields stay empty
        assertEquals(Table.text(gateway.server().tables().table("comments").byId(400001), "likeNumber"), text(row(activity, 1), R.id.zannumber));
    }
}
