/*
 * Exercises MyCollectActivity, the favourites screen that MyFragment opens without extras. Its
 * ViewPager holds one page per favourite kind. Each test logs in through MeTesting and builds the
 * activity. It then selects a pager page by index, waits for a row by its text with
 * MeTesting.awaitItem, and clicks the row or its parts. The result is checked through the started
 * intent or through the server's collects and posts tables. Extra favourites are inserted into the
 * collects table, or seeded rows are changed in place, before open() runs, so the first fetch
 * already sees them.
 */
package com.cyritix.netschool.view.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.bbs.BBSDetailActivity;
import com.cyritix.netschool.view.activity.examination.SelecrExamationDetailActivity;
import com.cyritix.netschool.view.activity.myset.MeTesting;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.fragment.MyCollectFragment;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My favourites; MyFragment starts MyCollectActivity without extras. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    private MyCollectActivity open() {
        // Logging in comes before the activity is built, so the first favourites requests already
        // belong to the user.
        MeTesting.logIn(gateway.server());
        return Robolectric.buildActivity(MyCollectActivity.class).setup().get();
    }

    @Test
    public void everyTabListsItsFavouritesAndOpensThem() {
        MyCollectActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.contentViewPager);

        // Waits for one favourite of each kind. The first row found, a question comment, is kept
        // for the click below.
        View questionComment = MeTesting.awaitItem(pager, "木的特性是生长、升发、条达、舒畅。");
        MeTesting.awaitItem(pager, "复试调剂常见问题解答");
        MeTesting.awaitItem(pager, "黄芪");
        MeTesting.awaitItem(pager, "调剂系统开放后要每天关注，名额走得很快。");
        questionComment.performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelecrExamationDetailActivity.class.getName(), question.getComponent().getClassName());
        // The question detail gets its id as an int extra, while the product below gets its id as
        // the string "400002".
        assertEquals(800602, question.getIntExtra("id", 0));

        // Pager positions follow the kinds: 4 shows products, 5 shows forum posts, and 3 the
        // article comments used in the unstar test.
        pager.setCurrentItem(4);
        MeTesting.awaitItem(pager, "针灸铜人模型").performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("400002", product.getStringExtra("id"));

        pager.setCurrentItem(5);
        MeTesting.awaitItem(pager, "有没有一起报考北京中医药大学的同学？可以组队复习");
    }

    @Test
    public void aSecondPageOfProductsIsAddedBelowTheFirst() {
        // Inserts 25 product favourites (type "6") whose createTime drops by 1 ms each, so their
        // order is fixed. With the seeded product favourite the total becomes 26, one more than
        // the 25 on the first page.
        for (int i = 0; i < 25; i++) {
            JsonObject star = new JsonObject();
            star.addProperty("userId", MeTesting.ME);
            star.addProperty("type", "6");
            star.addProperty("subjectId", 400001);
            star.addProperty("subjectTitle", "本草纲目");
            star.addProperty("createTime", 1735300000000L - i);
            gateway.server().tables().table("collects").insert(star);
        }
        MyCollectActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.contentViewPager)).setCurrentItem(4);
        XRecyclerView products = null;
        // Keeps the view of the last MyCollectFragment the manager returns; the wait below expects
        // its rc list to reach 25 items.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCollectFragment) {
                products = f.getView().findViewById(R.id.rc);
            }
        }
        // An effectively final copy, so the lambdas below can read it.
        XRecyclerView list = products;
        GatewayRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 25);

        list.loadMore();
        // Waiting for any change in the count and then asserting exactly 26 proves the second page
        // was appended to the first, not swapped in for it.
        GatewayRule.idleUntil(() -> list.getAdapter().getItemCount() != 25);
        assertEquals(26, list.getAdapter().getItemCount());
    }

    @Test
    public void unstarringAnArticleCommentRemovesTheFavourite() {
        MyCollectActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        pager.setCurrentItem(3);
        View row = MeTesting.awaitItem(pager, "调剂系统开放后要每天关注，名额走得很快。");
        assertEquals("1", ((TextView) row.findViewById(R.id.scnumber)).getText().toString());
        // The favourite time is createTime 1765800000000 ms formatted as %tF %<tR, a yyyy-MM-dd
        // HH:mm string in the default time zone.
        assertEquals(String.format("%tF %<tR", 1765800000000L), ((TextView) row.findViewById(R.id.time)).getText().toString());

        // The star click deletes collects row 1000005 on the server, and the same row view then
        // shows a count of "0".
        row.findViewById(R.id.shoucang).performClick();
        GatewayRule.idleUntil(() -> MeTesting.row(gateway.server(), "collects", 1000005) == null);
        GatewayRule.idleUntil(() -> "0".contentEquals(((TextView) row.findViewById(R.id.scnumber)).getText()));
        assertNull(MeTesting.row(gateway.server(), "collects", 1000005));
    }

    @Test
    public void aStarredPostWithoutAShareFlagOrItsAuthorOpensItsDetail() {
        // Changes the seeded post in place: it is not pinned, has no isShare field, and its userId
        // 99999 matches no user.
        JsonObject post = MeTesting.row(gateway.server(), "posts", 300001);
        post.addProperty("isstick", "0");
        post.remove("isShare");
        post.addProperty("userId", 99999);   // its author has since left
        JsonObject star = new JsonObject();
        star.addProperty("userId", MeTesting.ME);
        star.addProperty("type", "10");
        star.addProperty("subjectId", 300001);
        star.addProperty("subjectTitle", Table.text(post, "content"));
        star.addProperty("createTime", 1735380000000L);
        gateway.server().tables().table("collects").insert(star);
        MyCollectActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        pager.setCurrentItem(5);

        View row = MeTesting.awaitItem(pager, Table.text(post, "content"));
        // The head click has no author to open, so the next started activity is the one from the
        // row click.
        row.findViewById(R.id.im_head).performClick();   // no author page to open
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BBSDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(300001, detail.getIntExtra("bbsid", 0));
        // Since the post has no isShare field, the detail intent carries no isShare string at all.
        assertNull(detail.getStringExtra("isShare"));
    }
}
