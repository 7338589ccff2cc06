package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;

import gateway.CollectServices;
import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J53: reading a post and liking, collecting, following and reporting it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTesting.TALL_SCREEN)
public class BBSDetailActivityTest {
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
        ForumTesting.logIn(gateway.server(), 10002);
        BBSDetailActivity activity = open(POST);
        View root = activity.getWindow().getDecorView();

        ForumTesting.awaitText(root, POST_TEXT);
        ForumTesting.awaitText(root, "李晓明");
        TextView likes = activity.findViewById(R.id.tx_like);
        assertEquals("5", likes.getText().toString());
        Button follow = activity.findViewById(R.id.bt_attent);
        assertEquals("取关", follow.getText().toString());   // 王芳 follows 李晓明 already

        activity.findViewById(R.id.rl_dz).performClick();
        GatewayRule.idleUntil(() -> "6".contentEquals(likes.getText()));
        assertEquals("6", Table.text(gateway.server().tables().table("posts").byId(POST), "praiseCount"));

        activity.findViewById(R.id.im_sc).performClick();
        GatewayRule.idleUntil(() -> CollectServices.find(gateway.server().tables(), 10002, "10", "300003") != null);
        assertEquals(POST_TEXT, Table.text(CollectServices.find(gateway.server().tables(), 10002, "10", "300003"), "subjectTitle"));

        follow.performClick();
        GatewayRule.idleUntil(() -> "+\t关注".contentEquals(follow.getText()));
        assertNull(gateway.server().tables().table("attentions").first("userId", "10002"));
    }

    @Test
    public void reportGoesToTheStandInWithTheReason() {
        ForumTesting.logIn(gateway.server(), 10002);
        BBSDetailActivity activity = open(POST);
        ForumTesting.awaitText(activity.getWindow().getDecorView(), POST_TEXT);

        activity.findViewById(R.id.im_jb).performClick();
        ForumTesting.pickReportReason("违法信息");

        GatewayRule.idleUntil(() -> gateway.server().tables().table("reports").size() == 1);
        JsonObject report = gateway.server().tables().table("reports").rows().get(0);
        assertEquals("6", Table.text(report, "subjectType"));
        assertEquals("300003", Table.text(report, "subjectId"));
        assertEquals("违法信息", Table.text(report, "reportContent"));
        assertEquals("10002", Table.text(report, "reportUserId"));
        assertNotNull(Table.text(report, "mobileDeviceNumber"));
    }
}
