package com.cyritix.netschool.view.fragment.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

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

/** J50: the forum tab lists posts by category; likes and blocks go to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BBSFragmentTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** Tab 5 as MainActivity shows it: BBSFragment added to the activity's fragment container. */
    private View openForumTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BBSFragment()).commitNow();
        return activity.findViewById(android.R.id.content);
    }

    private TabLayout.Tab awaitTab(View root, String title) {
        TabLayout tabs = root.findViewById(R.id.tab);
        GatewayRule.idleUntil(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                return tabs.getTabAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void categoryTabListsItsPostsAndLikeIsStored() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        View root = openForumTab();

        awaitTab(root, "院校交流").select();
        TextView post = ForumTesting.awaitText(root, "有没有一起报考北京中医药大学的同学？可以组队复习");
        ForumTesting.awaitText(root, "北京中医药大学的中医内科学专业课参考书有哪些？求学长学姐指点");
        // a post of another category is not on this page
        ViewPager vp = root.findViewById(R.id.vp);
        assertTrue(ForumTesting.shownTexts(vp.getChildAt(vp.getChildCount() - 1), "打卡第30天：今天背完了方剂学的解表剂，明天开始清热剂。").isEmpty()
                || vp.getCurrentItem() == 4);

        View item = ForumTesting.itemOf(post);
        TextView likes = item.findViewById(R.id.tx_like);
        assertEquals("0", likes.getText().toString());
        item.findViewById(R.id.rl_dz).performClick();
        GatewayRule.idleUntil(() -> "1".contentEquals(likes.getText()));

        JsonObject stored = gateway.server().tables().table("posts").byId(300005);
        assertEquals("1", Table.text(stored, "praiseCount"));
        assertNotNull(gateway.server().tables().table("postPraises").first("postId", "300005"));
    }
}
