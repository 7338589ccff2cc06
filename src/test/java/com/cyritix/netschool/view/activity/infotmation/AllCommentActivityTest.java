/*
 * Follows an article's comments from the web page's JavaScript bridge into AllCommentActivity and
 * on to AllHfCommentActivity, checking each action against the gateway's "comments" and "collects"
 * tables. The first test runs the whole path in order: post, like, collect, reply, delete, then
 * return a result to the article so the page is told to refresh. Each step relies on the row the
 * step before it created. The second test opens the list directly for a seeded article and checks
 * that a comment and its reply show their own stored times.
 */
package com.cyritix.netschool.view.activity.infotmation;

import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitText;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.follow;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.examination.ExamPaperTesting;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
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

/** Comment on an article: comment, like, collect, reply, delete, back to the page. */
@RunWith(RobolectricTestRunner.class)
public class AllCommentActivityTest {
    /**
     * The article id, used as the comments' subjectId throughout the first test.
     */
    private static final String ARTICLE = "900601";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Before
    public void logIn() {
        ExamPaperTesting.logIn(gateway.server(), ExamPaperTesting.ME);
    }

    /**
     * Comments stored for ARTICLE in table order; later steps index into it, so the first post is
     * at 0 and the reply at 1.
     */
    private List<JsonObject> comments() {
        return gateway.server().tables().table("comments").where("subjectId", ARTICLE);
    }

    /**
     * Opens the compose popup from R.id.reed, types the text and confirms. Both the comment screen
     * and the reply screen use these ids, so both tests can call it.
     */
    private static void write(android.app.Activity screen, String text) {
        screen.findViewById(R.id.reed).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ed_pop).getRootView();
        ((EditText) sheet.findViewById(R.id.ed_pop)).setText(text);
        sheet.findViewById(R.id.queding).performClick();
    }

    @Test
    public void commentLikeCollectReplyAndDeleteFromTheArticlePage() {
        String url = "https://netschool.example/mobile/information_details.html?id=" + ARTICLE;
        MyWebviewActivity article = Robolectric.buildActivity(MyWebviewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyWebviewActivity.class).putExtra("weburl", url)).setup().get();
        WebView web = article.findViewById(R.id.web);
        // The page's "all comments" button hands the app its subject.
        String subject = "{\"type\":\"2\",\"subjectId\":\"" + ARTICLE + "\",\"commentType\":\"1\",\"subjectType\":\"2\"}";
        // The served page must embed the same subject JSON that the test passes to the bridge, so
        // the call below matches what the page itself would send.
        assertTrue(gateway.shownPage(web, url).contains("var subject = " + subject + ";"));
        ((MyWebviewActivity.AndroidJs) shadowOf(web).getJavascriptInterface("Android")).startAllComment(subject);
        // started checks that the article launched AllCommentActivity; the intent carries the
        // fields taken from the subject JSON.
        Intent toComments = started(article, AllCommentActivity.class);
        assertEquals(ARTICLE, toComments.getStringExtra("subjectId"));
        AllCommentActivity screen = Robolectric.buildActivity(AllCommentActivity.class, toComments).setup().get();

        write(screen, "报名材料要提前准备好");
        RecyclerView list = screen.findViewById(R.id.recycel);
        // The parent of the matched text view is taken as the row that holds the action buttons.
        View row = (View) awaitText(list, "报名材料要提前准备好").getParent();
        JsonObject mine = comments().get(0);
        assertEquals("2", Table.text(mine, "type"));
        // The delete button is visible on this row because the logged-in user wrote the comment.
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());

        row.findViewById(R.id.zan).performClick();
        // Each click is checked by waiting on its counter text, since the like and the collect go
        // to the server first.
        awaitText(row.findViewById(R.id.zannumber), "1");
        row.findViewById(R.id.shoucang).performClick();
        awaitText(row.findViewById(R.id.scnumber), "1");
        List<JsonObject> collected = gateway.server().tables().table("collects").where("subjectId", Table.text(mine, "id"));
        // A collected comment is stored in collects with the comment's own id as subjectId and
        // type "5".
        assertEquals("5", Table.text(collected.get(0), "type"));

        row.findViewById(R.id.plimg).performClick();
        AllHfCommentActivity replies = follow(screen, AllHfCommentActivity.class);
        write(replies, "谢谢提醒，已收藏");
        awaitText(replies.findViewById(R.id.recycel), "谢谢提醒，已收藏");
        JsonObject reply = comments().get(1);
        // A reply is stored with rank "2" and a parentId that points at the comment it answers.
        assertEquals("2", Table.text(reply, "commentRank"));
        assertEquals(Table.text(mine, "id"), Table.text(reply, "parentId"));

        row.findViewById(R.id.delete).performClick();
        // Deleting asks for confirmation in a popup window; btnxz there confirms.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btnxz).performClick();
        // comments() holds both the post and the reply, so an empty result means both rows are
        // gone after the parent was deleted.
        GatewayRule.idleUntil(() -> comments().isEmpty());

        // Back on the article, the page reloads its comments.
        screen.finish();
        // Delivers the comment screen's result to the article with request code 1234; the article
        // answers by loading returnRefresh in its web view.
        shadowOf(article).receiveResult(toComments, 1234, shadowOf(screen).getResultIntent());
        assertEquals("javascript:returnRefresh()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anArticlesCommentShowsItsOwnTime() {
        // The extras are given directly, in the same form the bridge sets them, for the seeded
        // article 900612.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AllCommentActivity.class)
                .putExtra("type", "2").putExtra("subjectId", "900612").putExtra("commentType", "1").putExtra("subjectType", "2");
        AllCommentActivity screen = Robolectric.buildActivity(AllCommentActivity.class, intent).setup().get();
        View row = (View) awaitText(screen.findViewById(R.id.recycel), "调剂系统开放后要每天关注，名额走得很快。").getParent();
        // Same formatting as elsewhere: the date, then hour:minute, taken from the stored epoch
        // milliseconds.
        assertEquals(String.format("%tF %<tR", 1765800000000L), ((TextView) row.findViewById(R.id.time)).getText().toString());

        // The row's comment icon opens that comment's replies.
        row.findViewById(R.id.plimg).performClick();
        AllHfCommentActivity replies = follow(screen, AllHfCommentActivity.class);
        View reply = (View) awaitText(replies.findViewById(R.id.recycel), "收到，谢谢！").getParent();
        assertEquals(String.format("%tF %<tR", 1765810000000L), ((TextView) reply.findViewById(R.id.time)).getText().toString());
    }
}
