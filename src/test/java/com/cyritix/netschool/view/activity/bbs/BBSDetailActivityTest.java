/*
 * Robolectric tests of the post detail screen, run against the gateway server's tables. Each test
 * builds BBSDetailActivity with the extras a forum list passes and waits for the post text to
 * render. It then clicks like, star, follow or report, and uses GatewayRule.idleUntil to wait
 * until the screen or a table changes. Expected counts and states are read from the seeded tables
 * at run time, so the tests hold whatever the seed values are. A guest's like must lead to
 * LoginActivity and leave both the count and postPraises unchanged.
 */
package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.google.gson.JsonObject;

import gateway.CollectServices;
import gateway.ForumServices;
import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reading a post and liking, collecting, following and reporting it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTesting.TALL_SCREEN)
public class BBSDetailActivityTest {
    /**
     * BBSDetailCommentsTest reuses POST, POST_TEXT and open() to reach the same post.
     */
    static final long POST = 300003;
    static final String POST_TEXT = "北京中医药大学的中医内科学专业课参考书有哪些？求学长学姐指点";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A tap on the post in a forum list (BBSAdapterTwo) starts the screen with these extras. */
    static BBSDetailActivity open(long postId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BBSDetailActivity.class)
                .putExtra("isShare", "1")
                .putExtra("bbsid", (int) postId);
        return Robolectric.buildActivity(BBSDetailActivity.class, intent).setup().get();
    }

    @Test
    public void postShowsAndLikeCollectFollowReachTheStandIn() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        BBSDetailActivity activity = open(300005);
        View root = activity.getWindow().getDecorView();

        ForumTesting.awaitText(root, "有没有一起报考北京中医药大学的同学？可以组队复习");
        ForumTesting.awaitText(root, "王芳");
        TextView likes = activity.findViewById(R.id.tx_like);
        // praiseCount comes from the posts row, so the check holds whatever the seed count is.
        String count = Table.text(gateway.server().tables().table("posts").byId(300005), "praiseCount");
        assertEquals(count, likes.getText().toString());
        Button follow = activity.findViewById(R.id.bt_attent);
        boolean following = ForumServices.follows(gateway.server().tables(), ForumTesting.ME, 10002);
        // The label depends on whether 10001 already follows 10002, the author named 王芳. The tab
        // character inside "+\t关注" is part of the label.
        assertEquals(following ? "取关" : "+\t关注", follow.getText().toString());

        activity.findViewById(R.id.rl_dz).performClick();
        // For example, a seeded count of "5" must read "6" after one like, both on screen and in
        // the posts row.
        String liked = (Integer.parseInt(count) + 1) + "";
        // The like reply arrives asynchronously, so the test waits until the label changes;
        // checking at once would race the request.
        GatewayRule.idleUntil(() -> liked.contentEquals(likes.getText()));
        assertEquals(liked, Table.text(gateway.server().tables().table("posts").byId(300005), "praiseCount"));

        // the star toggles the favourite (other areas' seed data may have it collected already)
        boolean collected = CollectServices.isCollected(gateway.server().tables(), ForumTesting.ME, "10", "300005");
        // The favourite uses type "10" with the post id as subject. Only the flip of the state is
        // checked, not which way it goes.
        activity.findViewById(R.id.im_sc).performClick();
        GatewayRule.idleUntil(() -> CollectServices.isCollected(gateway.server().tables(), ForumTesting.ME, "10", "300005") != collected);

        // Follow toggles: the label must swap to the other text and the follows check must flip
        // with it.
        follow.performClick();
        GatewayRule.idleUntil(() -> (following ? "+\t关注" : "取关").contentEquals(follow.getText()));
        assertEquals(!following, ForumServices.follows(gateway.server().tables(), ForumTesting.ME, 10002));
    }

    @Test
    public void reportGoesToTheStandInWithTheReason() {
        // The reporter here is 10002, and the report row must carry that id.
        ForumTesting.logIn(gateway.server(), 10002);
        BBSDetailActivity activity = open(POST);
        ForumTesting.awaitText(activity.getWindow().getDecorView(), POST_TEXT);

        activity.findViewById(R.id.im_jb).performClick();
        ForumTesting.pickReportReason("违法信息");

        // The wait expects this report to be the only row in the reports table.
        GatewayRule.idleUntil(() -> gateway.server().tables().table("reports").size() == 1);
        JsonObject report = gateway.server().tables().table("reports").rows().get(0);
        // A post report carries subject type "6"; a reply report in BBsTwoCommentActivityTest
        // carries "2".
        assertEquals("6", Table.text(report, "subjectType"));
        assertEquals("300003", Table.text(report, "subjectId"));
        assertEquals("违法信息", Table.text(report, "reportContent"));
        assertEquals("10002", Table.text(report, "reportUserId"));
        // Only the presence of the device number is checked, because its value depends on the
        // device.
        assertNotNull(Table.text(report, "mobileDeviceNumber"));
    }

    @Test
    public void guestsLikeSendsThemToLogIn() {
        // No logIn call is made, so the screen runs as a guest.
        BBSDetailActivity activity = open(300005);
        ForumTesting.awaitText(activity.getWindow().getDecorView(), "有没有一起报考北京中医药大学的同学？可以组队复习");

        activity.findViewById(R.id.rl_dz).performClick();

        // The login screen must be the next started activity, while the like label and the
        // postPraises rows stay as seeded.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Table.text(gateway.server().tables().table("posts").byId(300005), "praiseCount"),
                ((TextView) activity.findViewById(R.id.tx_like)).getText().toString());
        assertEquals(0, gateway.server().tables().table("postPraises").where("postId", "300005").size());
    }
}
