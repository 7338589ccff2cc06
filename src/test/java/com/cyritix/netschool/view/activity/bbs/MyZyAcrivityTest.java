/*
 * Robolectric tests of MyZyAcrivity, run as user 10001. One test opens 10002's profile and checks
 * the following and fans counts against the attentions rows and the post list against the posts
 * rows. It then follows 10002 and expects one more fan row. The other test opens 10001's own
 * profile, where the follow button is gone and a post's button deletes it after a popup
 * confirmation.
 */
package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A user's forum profile: header, counts, posts, follow; deleting one's own post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTesting.TALL_SCREEN)
public class MyZyAcrivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** An avatar tap in a forum list starts the profile with the author's id. */
    private static MyZyAcrivity open(int userId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyZyAcrivity.class)
                .putExtra("userId", userId);
        return Robolectric.buildActivity(MyZyAcrivity.class, intent).setup().get();
    }

    @Test
    public void otherUsersProfileShowsCountsPostsAndFollows() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        MyZyAcrivity activity = open(10002);
        View root = activity.getWindow().getDecorView();

        ForumTesting.awaitText(root, "王芳");
        // Following counts the rows with userId 10002, and fans counts the rows with byUserId
        // 10002. Both labels must show those numbers as plain text.
        int following = ForumTesting.rows(gateway.server(), "attentions", "userId", "10002");
        int fans = ForumTesting.rows(gateway.server(), "attentions", "byUserId", "10002");
        assertEquals(following + "", ((TextView) activity.findViewById(R.id.tx_gz)).getText().toString());
        assertEquals(fans + "", ((TextView) activity.findViewById(R.id.tx_fs)).getText().toString());
        TextView post = ForumTesting.awaitText(root, "有没有一起报考北京中医药大学的同学？可以组队复习");
        ForumTesting.awaitText(root, "打卡第30天：今天背完了方剂学的解表剂，明天开始清热剂。");
        // The list must hold one item per posts row of 10002.
        assertEquals(ForumTesting.rows(gateway.server(), "posts", "userId", "10002"),
                ForumTesting.listOf(post).getAdapter().getItemCount());

        Button follow = activity.findViewById(R.id.bt_attent);
        // In the seed, 10001 does not follow 10002, so the button starts on the follow label.
        assertEquals("+\t关注", follow.getText().toString());
        follow.performClick();
        GatewayRule.idleUntil(() -> "取关".contentEquals(follow.getText()));
        // One follow must add exactly one attentions row naming 10002.
        assertEquals(fans + 1, ForumTesting.rows(gateway.server(), "attentions", "byUserId", "10002"));
    }

    @Test
    public void ownPostIsDeleted() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        MyZyAcrivity activity = open((int) ForumTesting.ME);
        View root = activity.getWindow().getDecorView();
        View post = ForumTesting.itemOf(ForumTesting.awaitText(root, "今天图书馆人好多，占座太难了"));
        ForumTesting.awaitText(root, "北京中医药大学的中医内科学专业课参考书有哪些？求学长学姐指点");
        // On one's own profile the follow button is GONE, and each post's tx_jb reads 删除.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_attent).getVisibility());

        TextView delete = post.findViewById(R.id.tx_jb);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // The confirmation is a PopupWindow, fetched from the application's shadow.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btnxz).performClick();

        // The test waits until the text leaves the screen. Post 300006 must also be gone from the
        // table, and the other post must still be shown.
        GatewayRule.idleUntil(() -> ForumTesting.shownTexts(root, "今天图书馆人好多，占座太难了").isEmpty());
        assertNull(gateway.server().tables().table("posts").byId(300006));
        ForumTesting.awaitText(root, "北京中医药大学的中医内科学专业课参考书有哪些？求学长学姐指点");
    }
}
