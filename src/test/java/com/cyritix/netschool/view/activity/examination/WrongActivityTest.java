/*
 * Tests the wrong-question book, from its subject list down to a chapter's square grid and single
 * question pages. The helpers open the 藏象 chapter, confirm a redo on the grid, open the question
 * under a square and submit its right answer. book and inBook add and look up wrongTopics rows for
 * user 10001. The tests check three cases: a redone question answered right leaves the book, a
 * question whose id is a prefix of another's stays answerable, and a square beyond the first
 * screen can be scrolled to, answered and painted. App-wide values that the screens change are
 * reset after each test.
 */
package com.cyritix.netschool.view.activity.examination;

import static com.cyritix.netschool.view.activity.examination.QuestionTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wrong-question book: review a chapter's wrong questions, and redo them until mastered. */
@RunWith(RobolectricTestRunner.class)
public class WrongActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        QuestionTesting.logIn(gateway.server(), QuestionTesting.ME);
        MApplication.setTopicType(QuestionTesting.CATEGORY);
    }

    @After
    public void reset() {
        // The category, Cz, Zxc and Exid are static app values that the screens change, so they
        // are reset to keep any test from seeing another's leftovers.
        MApplication.setTopicType("1");
        MApplication.setCz(0);
        MApplication.setZxc(0);
        MApplication.setExid("");
    }

    /**
     * Compares ids as text through Table.text, so a topicId stored as a number still matches the
     * question's id.
     */
    private static boolean inBook(JsonObject question, Iterable<JsonObject> book) {
        for (JsonObject w : book) {
            if (text(question, "id").equals(text(w, "topicId"))) {
                return true;
            }
        }
        return false;
    }

    /** Books a question as answered wrongly ("A") by the signed-in user. */
    private void book(long topicId) {
        JsonObject w = new JsonObject();
        // The user id is fixed at 10001, the same user the tests sign in as ME.
        w.addProperty("userId", 10001);
        w.addProperty("topicId", topicId);
        w.addProperty("answer", "A");
        gateway.server().tables().table("wrongTopics").insert(w);
    }

    /** The wrong book's chapter grid (藏象), once its squares show. */
    private static WrongSquareActivity openChapter(WrongActivity book) {
        // clickRow clicks the R.id.rl part of the row that shows 藏象.
        QuestionTesting.clickRow(book.findViewById(android.R.id.content), "藏象");
        WrongSquareActivity grid = QuestionTesting.follow(book, WrongSquareActivity.class);
        RecyclerView squares = grid.findViewById(R.id.rl);
        // Waits until the adapter is set and at least one square is laid out, so callers can count
        // and click squares.
        GatewayRule.idleUntil(() -> squares.getAdapter() != null && squares.getChildCount() > 0);
        return grid;
    }

    /** Confirms redo on a grid. */
    private static void redo(WrongSquareActivity grid) {
        // tx_cz asks for a redo through a SweetAlert dialog, and its confirm button accepts it.
        grid.findViewById(R.id.tx_cz).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** The question page a tap on this square opens. */
    private static View openQuestion(WrongSquareActivity grid, View square) {
        square.performClick();
        WrongTextActivity question = QuestionTesting.follow(grid, WrongTextActivity.class);
        // Waits for the pager's fragments to exist before asking which page is current.
        GatewayRule.idleUntil(() -> question.getSupportFragmentManager().getFragments().size() > 0);
        return QuestionTesting.currentPage(question, R.id.vp).getView();
    }

    /** Ticks the right answer on a question page and submits it; returns the question. */
    private JsonObject answerRight(View page) {
        JsonObject shown = QuestionTesting.questionShown(gateway.server(), page);
        QuestionTesting.tick(page, shown, text(shown, "rightAnswer"));
        page.findViewById(R.id.bt_t).performClick();
        return shown;
    }

    @Test
    public void aRedoneQuestionAnsweredRightLeavesTheBook() {
        WrongActivity book = Robolectric.buildActivity(WrongActivity.class).setup().get();
        View root = book.findViewById(android.R.id.content);
        QuestionTesting.awaitText(root, "中医基础理论");
        // In the seed, this subject has one wrong question, shown as 错1题.
        assertFalse(QuestionTesting.shownTexts(root, "错1题").isEmpty());

        WrongSquareActivity grid = openChapter(book);
        RecyclerView squares = grid.findViewById(R.id.rl);
        // In the seed, the 藏象 chapter holds a single booked question.
        assertEquals(1, squares.getChildCount());
        redo(grid);

        View page = openQuestion(grid, squares.getChildAt(0).findViewById(R.id.text));
        assertEquals("800605", text(QuestionTesting.questionShown(gateway.server(), page), "id"));
        // After the redo the submit button is visible, so the question can be answered again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bt_t).getVisibility());

        JsonObject shown = answerRight(page);
        // Once answered right, the question's wrongTopics row must disappear.
        GatewayRule.idleUntil(() -> !inBook(shown, gateway.server().tables().table("wrongTopics").where("userId", "10001")));
        // Index 2 is the third of the user's answer rows, the one after the two rows the seed
        // already holds.
        JsonObject answer = QuestionTesting.answersOf(gateway.server(), QuestionTesting.ME).get(2);
        assertEquals("800605", text(answer, "topicId"));
        assertEquals("1", text(answer, "result"));
        // The other wrong question stays booked.
        assertEquals(1, gateway.server().tables().table("wrongTopics").where("userId", "10001").size());
    }

    @Test
    public void aQuestionWhoseIdLiesInsideAnAnsweredOnesStillOpensForAnswering() {
        // 8006 is a prefix of 800605, so "800605".contains("8006") is true. This copy checks that
        // answering 800605 leaves 8006 open for answering.
        JsonObject q = gateway.server().tables().table("topics").byId(800605).deepCopy();
        q.addProperty("id", 8006);
        q.addProperty("title", "[A1型题]脾的主要生理功能是");
        gateway.server().tables().table("topics").insert(q);
        book(8006);
        WrongActivity book = Robolectric.buildActivity(WrongActivity.class).setup().get();
        QuestionTesting.awaitText(book.findViewById(android.R.id.content), "中医基础理论");
        WrongSquareActivity grid = openChapter(book);
        RecyclerView squares = grid.findViewById(R.id.rl);
        // The chapter now holds the seeded square plus the copy.
        assertEquals(2, squares.getChildCount());
        redo(grid);

        View page = openQuestion(grid, squares.getChildAt(0).findViewById(R.id.text));
        assertEquals("800605", text(answerRight(page), "id"));
        // Waits for Cz to return to 0 after the answer, before the second square is opened.
        GatewayRule.idleUntil(() -> MApplication.getCz() == 0);

        View next = openQuestion(grid, squares.getChildAt(1).findViewById(R.id.text));
        assertEquals("8006", text(QuestionTesting.questionShown(gateway.server(), next), "id"));
        // A visible submit button shows that 8006 is not treated as answered.
        assertEquals(View.VISIBLE, next.findViewById(R.id.bt_t).getVisibility());
    }

    @Test
    public void aChapterLongerThanTheGridRedoesAndMarksTheLastSquareAnswered() {
        JsonObject model = gateway.server().tables().table("topics").byId(800605);
        for (int i = 0; i < 80; i++) {
            JsonObject q = model.deepCopy();
            // Removing id lets insert assign a new one, which is then read back from q for the
            // booking.
            q.remove("id");
            gateway.server().tables().table("topics").insert(q);
            book(q.get("id").getAsLong());
        }
        WrongActivity book = Robolectric.buildActivity(WrongActivity.class).setup().get();
        QuestionTesting.awaitText(book.findViewById(android.R.id.content), "中医基础理论");
        WrongSquareActivity grid = openChapter(book);
        RecyclerView squares = grid.findViewById(R.id.rl);
        // Fewer laid-out children than adapter items means the last square starts off screen. With
        // the one seeded square the adapter holds 81 items.
        assertTrue(squares.getChildCount() < squares.getAdapter().getItemCount());

        redo(grid);
        // Confirming the redo sets Cz to 1, and answering the last square brings it back to 0.
        assertEquals(1, MApplication.getCz());

        // The last square, once scrolled to, is answered right and painted so.
        int last = squares.getAdapter().getItemCount() - 1;
        // Scrolling to position 80 lays the last square out so that it has a view to click.
        squares.scrollToPosition(last);
        GatewayRule.idleUntil(() -> squares.getLayoutManager().findViewByPosition(last) != null);
        TextView square = squares.getLayoutManager().findViewByPosition(last).findViewById(R.id.text);
        answerRight(openQuestion(grid, square));
        GatewayRule.idleUntil(() -> MApplication.getCz() == 0);
        // The background's source drawable shows that the square is painted as answered right.
        assertEquals(R.drawable.text_square_true, shadowOf(square.getBackground()).getCreatedFromResId());
    }
}
