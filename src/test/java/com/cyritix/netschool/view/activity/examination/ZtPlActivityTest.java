/*
 * Drives ZtPlActivity and then ReviewActivity under Robolectric against the backend served by
 * GatewayRule. The first test posts a comment through the popup sheet, checks it lands in the
 * server's "comments" table with type "6", and checks that the review's first question page shows
 * the count. The second test seeds a comment row directly and checks that the row shows its stored
 * time. Both tests start logged in as ExamPaperTesting.ME through the @Before hook.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Discussing a paper's question: its comments are the paper kind (type 6) and the review counts them. */
@RunWith(RobolectricTestRunner.class)
public class ZtPlActivityTest {
    /**
     * The rule's server() is the backend the screens talk to; the tests read and seed its tables
     * through it.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        // Runs before every test, so both screens open with a logged-in user.
        ExamPaperTesting.logIn(gateway.server(), ExamPaperTesting.ME);
    }

    @Test
    public void aCommentOnAPaperQuestionIsListedAndCountedInTheReview() {
        // As the review page's comment count opens the comments of its question.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ZtPlActivity.class);
        intent.putExtra("subjectId", "900701");
        // setup() takes the activity through create, start and resume, so its views and first load
        // exist before any click.
        ZtPlActivity screen = Robolectric.buildActivity(ZtPlActivity.class, intent).setup().get();
        screen.findViewById(R.id.reed).performClick();
        // The popup is reached as the latest dialog, and the sheet is the root view of its edit
        // field, so the confirm button on the same sheet can be found.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ed_pop).getRootView();
        ((EditText) sheet.findViewById(R.id.ed_pop)).setText("神明之心，统领五脏六腑");
        sheet.findViewById(R.id.queding).performClick();
        RecyclerView list = screen.findViewById(R.id.recycel);
        // Waiting for the text in the list means the post and the reload have finished before the
        // table is read.
        awaitText(list, "神明之心，统领五脏六腑");
        List<JsonObject> stored = gateway.server().tables().table("comments").where("subjectId", "900701");
        // Exactly one row for subject 900701 shows that the single confirm click stored a single
        // comment.
        assertEquals(1, stored.size());
        assertEquals("6", Table.text(stored.get(0), "type"));

        Intent again = new Intent(ApplicationProvider.getApplicationContext(), ReviewActivity.class);
        // The review screen takes the paper id as a string extra, hence the concatenation with "".
        again.putExtra("id", "" + ExamPaperTesting.PAPER_2023);
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, again).setup().get();
        // Review pages are fragments that get their views later, so this idles until the page
        // titled "1." exists.
        GatewayRule.idleUntil(() -> firstPage(review) != null);
        // The count text is the number of stored comments, 1, followed by the label 评论.
        assertEquals("1评论", ((TextView) firstPage(review).getView().findViewById(R.id.tx_pl)).getText().toString());
    }

    @Test
    public void anOlderCommentShowsItsOwnTime() {
        JsonObject older = new JsonObject();
        older.addProperty("type", "6");
        older.addProperty("subjectId", 900701L);
        older.addProperty("userId", ExamPaperTesting.OTHER);
        older.addProperty("content", "心藏神，这一句要背熟");
        older.addProperty("contentPicture", "");
        older.addProperty("commentRank", "1");
        // commentTime is in epoch milliseconds; the row must show this value rather than the time
        // of the test.
        older.addProperty("commentTime", 1734000000000L);
        older.addProperty("likeNumber", 0);
        gateway.server().tables().table("comments").insert(older);

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ZtPlActivity.class);
        intent.putExtra("subjectId", "900701");
        ZtPlActivity screen = Robolectric.buildActivity(ZtPlActivity.class, intent).setup().get();
        View row = (View) awaitText(screen.findViewById(R.id.recycel), "心藏神，这一句要背熟").getParent();
        assertEquals(String.format("%tF %<tR", 1734000000000L), ((TextView) row.findViewById(R.id.time)).getText().toString());
    }

    /**
     * Returns the review fragment whose title starts with "1.", or null while no such fragment has
     * a view, which the idle loop above treats as not ready.
     */
    private static Fragment firstPage(ReviewActivity review) {
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && ((TextView) f.getView().findViewById(R.id.tx_title)).getText().toString().startsWith("1.")) {
                return f;
            }
        }
        return null;
    }
}
