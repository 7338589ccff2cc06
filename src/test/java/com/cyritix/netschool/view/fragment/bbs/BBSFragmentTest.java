/*
 * Checks BBSFragment, tab 5, hosted in a bare AppCompatActivity on a tall screen. Posts are listed
 * per category tab, and the pager creates each category's page as its tab is selected. Tests find
 * a tab by its title, wait for its pager page by the fragment tag, then find posts by their text.
 * They check that a like raises praiseCount in the posts table and adds a postPraises row. They
 * check that blocking an author stores a report and drops all that author's posts from the list.
 * Two more cases cover posts with no pinned flag and posts whose author is gone.
 */
package com.cyritix.netschool.view.fragment.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.bbs.ForumTesting;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The forum tab lists posts by category; likes and blocks go to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTesting.TALL_SCREEN)
public class BBSFragmentTest {
    /**
     * Post text used to find this author's post on the recommended and category pages.
     */
    private static final String WANG_FANG_POST = "有没有一起报考北京中医药大学的同学？可以组队复习";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** Tab 5 as MainActivity shows it: BBSFragment added to the activity's fragment container. */
    private BBSFragment openForumTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BBSFragment forum = new BBSFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, forum).commitNow();
        return forum;
    }

    private TabLayout.Tab awaitTab(View root, String title) {
        // Tabs are added after the categories load, so the search only starts once at least one
        // tab exists; a missing title fails with an AssertionError.
        TabLayout tabs = root.findViewById(R.id.tab);
        GatewayRule.idleUntil(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                return tabs.getTabAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The page the tab at index shows (FragmentPagerAdapter tags its pages by position). */
    private static View page(BBSFragment forum, int index) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The lookup
        // returns null until the page has been created.
        androidx.fragment.app.Fragment f = forum.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp + ":" + index);
        return f == null ? null : f.getView();
    }

    @Test
    public void categoryTabListsItsPostsAndLikeIsStored() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        BBSFragment forum = openForumTab();
        View root = forum.getView();

        awaitTab(root, "院校交流").select();
        // the category's page lists its two posts only
        GatewayRule.idleUntil(() -> page(forum, 4) != null);
        TextView post = ForumTesting.awaitText(page(forum, 4), WANG_FANG_POST);
        ForumTesting.awaitText(page(forum, 4), "北京中医药大学的中医内科学专业课参考书有哪些？求学长学姐指点");
        // The list shows exactly the posts stored with categoryId 300005, with nothing from other
        // categories.
        assertEquals(ForumTesting.rows(gateway.server(), "posts", "categoryId", "300005"),
                ForumTesting.listOf(post).getAdapter().getItemCount());

        View item = ForumTesting.itemOf(post);
        TextView likes = item.findViewById(R.id.tx_like);
        // stored is the server's own row object, so a later read of it shows what the like request
        // wrote.
        JsonObject stored = gateway.server().tables().table("posts").byId(300005);
        String count = Table.text(stored, "praiseCount");
        assertEquals(count, likes.getText().toString());
        item.findViewById(R.id.rl_dz).performClick();
        // The expected count is one above the stored one: "12" would become "13".
        String liked = (Integer.parseInt(count) + 1) + "";
        GatewayRule.idleUntil(() -> liked.contentEquals(likes.getText()));

        assertEquals(liked, Table.text(stored, "praiseCount"));
        // The like also leaves a postPraises row for the post.
        assertNotNull(gateway.server().tables().table("postPraises").first("postId", "300005"));
    }

    @Test
    public void blockingAnAuthorDropsTheirPostsFromTheList() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        BBSFragment forum = openForumTab();
        View root = forum.getView();
        // "推荐" is pager position 0, the page used for blocking.
        awaitTab(root, "推荐").select();
        GatewayRule.idleUntil(() -> page(forum, 0) != null);
        TextView post = ForumTesting.awaitText(page(forum, 0), WANG_FANG_POST);
        // a signed-in user is not asked to log in
        assertFalse(page(forum, 0).findViewById(R.id.tx_login).isShown());
        int before = ForumTesting.listOf(post).getAdapter().getItemCount();

        ForumTesting.itemOf(post).findViewById(R.id.tx_jb).performClick();
        // Picking the block reason sends a report instead of a complaint about the post.
        ForumTesting.pickReportReason("屏蔽此人");

        GatewayRule.idleUntil(() -> ForumTesting.shownTexts(page(forum, 0), WANG_FANG_POST).isEmpty());
        // A block is stored as a report with subjectType "7", naming the blocked author 10002 and
        // the user 10001.
        JsonObject block = gateway.server().tables().table("reports").first("subjectType", "7");
        assertEquals("10002", Table.text(block, "subjectId"));
        assertEquals("10001", Table.text(block, "reportUserId"));
        // all of 王芳's posts are gone, the others stay
        assertTrue(ForumTesting.shownTexts(page(forum, 0), "打卡第30天：今天背完了方剂学的解表剂，明天开始清热剂。").isEmpty());
        // The new count is the old one minus every stored post by that author; with 10 shown and 2
        // by the author, 8 remain.
        assertEquals(before - ForumTesting.rows(gateway.server(), "posts", "userId", "10002"), ForumTesting.listOf(ForumTesting.awaitText(page(forum, 0),
                "北京中医药大学的中医内科学专业课参考书有哪些？求学长学姐指点")).getAdapter().getItemCount());
    }

    /** A pinned post followed by one that carries no pinned flag at all. */
    @Test
    public void aPinnedPostBeforeOneWithoutAPinnedFlagShows() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        // Removes the isstick field from each non-pinned post, so the list meets posts with no
        // pinned flag at all rather than "0".
        for (JsonObject p : gateway.server().tables().table("posts").rows()) {
            if (!"1".equals(Table.text(p, "isstick"))) {
                p.remove("isstick");
            }
        }
        BBSFragment forum = openForumTab();
        GatewayRule.idleUntil(() -> page(forum, 0) != null);
        // Post 300001 must still show on the recommended page.
        ForumTesting.awaitText(page(forum, 0), Table.text(gateway.server().tables().table("posts").byId(300001), "content"));
    }

    @Test
    public void aPostWhoseAuthorHasLeftStillShows() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        // Points the post at author id 99999, which matches no user.
        gateway.server().tables().table("posts").first("content", WANG_FANG_POST).addProperty("userId", 99999);
        BBSFragment forum = openForumTab();
        GatewayRule.idleUntil(() -> page(forum, 0) != null);
        ForumTesting.awaitText(page(forum, 0), WANG_FANG_POST);
    }
}
