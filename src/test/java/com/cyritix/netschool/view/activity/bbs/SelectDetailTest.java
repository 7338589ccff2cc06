package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The forum search lists the posts whose text holds the keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTesting.TALL_SCREEN)
public class SelectDetailTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void keywordAndEnterListMatchingPosts() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        // BBSFragment's search field starts the screen with no extras
        SelectDetail activity = Robolectric.buildActivity(SelectDetail.class).setup().get();

        EditText et = activity.findViewById(R.id.et);
        et.setText("复习");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        // the pinned post highlights the keyword; Enter added nothing to it
        TextView first = ForumTesting.awaitText(activity.getWindow().getDecorView(), "【置顶】中医综合复习规划：基础阶段先过一遍教材，强化阶段做真题，冲刺阶段背高频考点。");
        ForumTesting.awaitText(activity.getWindow().getDecorView(), "有没有一起报考北京中医药大学的同学？可以组队复习");
        assertEquals("复习", et.getText().toString());
        long matching = gateway.server().tables().table("posts").rows().stream()
                .filter(p -> Table.text(p, "content").contains("复习")).count();
        assertEquals(matching, ForumTesting.listOf(first).getAdapter().getItemCount());
        assertTrue(ForumTesting.shownTexts(activity.getWindow().getDecorView(), "今天图书馆人好多，占座太难了").isEmpty());

        // The keyword is matched as typed: no post holds "复习 " with its trailing space.
        et.setText("复习 ");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View nodata = activity.findViewById(R.id.nodata);
        GatewayRule.idleUntil(() -> nodata.getVisibility() == View.VISIBLE);
    }

    /** The search ignores case; a pinned post that holds the keyword in other letters shows unmarked. */
    @Test
    public void aPinnedPostMatchedInOtherLettersIsListed() {
        ForumTesting.logIn(gateway.server(), ForumTesting.ME);
        gateway.server().tables().table("posts").byId(300001).addProperty("content", "【置顶】用APP刷题的复习规划");
        SelectDetail activity = Robolectric.buildActivity(SelectDetail.class).setup().get();

        EditText et = activity.findViewById(R.id.et);
        et.setText("app");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ForumTesting.awaitText(activity.getWindow().getDecorView(), "【置顶】用APP刷题的复习规划");
    }
}
