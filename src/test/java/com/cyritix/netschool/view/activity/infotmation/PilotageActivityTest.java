/*
 * Walks PilotageActivity's category tabs, its article lists and the web page an article opens,
 * against the gateway's seeded news data. The tabs come from the server. The 全部 tab is an
 * AllPilotageFragment and category tabs are RonaldFragments keyed by an "id" argument, which the
 * list helper uses to pick the right page. The article page exposes an "Android" JavaScript
 * interface: its getters report the stored user, and reloadCollectCount updates the matching row
 * in the list. The second test clears the stored user and checks that the getters return null.
 */
package com.cyritix.netschool.view.activity.infotmation;

import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitRow;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.awaitText;
import static com.cyritix.netschool.view.activity.examination.ExamPaperTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.view.activity.examination.ExamPaperTesting;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.fragment.AllPilotageFragment;
import com.cyritix.netschool.view.fragment.RonaldFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Read exam news and guidance: categories, articles, the article page and its bridge. */
@RunWith(RobolectricTestRunner.class)
public class PilotageActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void categoriesListTheirArticlesAndAnArticleOpensItsPage() {
        ExamPaperTesting.logIn(gateway.server(), ExamPaperTesting.ME);
        PilotageActivity guide = Robolectric.buildActivity(PilotageActivity.class).setup().get();
        TabLayout tabs = guide.findViewById(R.id.tabSegment);
        // Tabs are added only after the category request returns, so this waits until all three
        // are present.
        GatewayRule.idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("考试指南", tabs.getTabAt(1).getText().toString());
        assertEquals("备考经验", tabs.getTabAt(2).getText().toString());

        RecyclerView all = list(guide, AllPilotageFragment.class, 0);
        awaitText(all, "医师资格考试实践技能考试流程详解");
        // The 全部 tab lists three rows from the seeded data.
        assertEquals(3, all.getAdapter().getItemCount());

        tabs.getTabAt(2).select();
        // 900502 is the category id held in the third tab's fragment arguments.
        RecyclerView experience = list(guide, RonaldFragment.class, 900502);
        awaitText(experience, "三个月冲刺备考经验分享");
        assertEquals(1, experience.getAdapter().getItemCount());
        // A video-style row counts its collects as the plain rows do, not its views.
        awaitRow(experience, "30人收藏");

        // The second article of 全部: its page opens in the web view.
        View registration = (View) awaitRow(all, "2026年中医执业医师资格考试报名须知").getParent();
        // Clicking the row launches MyWebviewActivity with the detail url built from the article
        // id 900601.
        registration.performClick();
        Intent open = started(guide, MyWebviewActivity.class);
        String url = "https://netschool.example/mobile/information_details.html?id=900601";
        assertEquals(url, open.getStringExtra("weburl"));
        MyWebviewActivity article = Robolectric.buildActivity(MyWebviewActivity.class, open).setup().get();
        WebView web = article.findViewById(R.id.web);
        assertTrue(gateway.shownPage(web, url).contains("<h3>2026年中医执业医师资格考试报名须知</h3>"));

        // The page asks who reads it, and after a collect tells the app the new count.
        MyWebviewActivity.AndroidJs android = (MyWebviewActivity.AndroidJs) shadowOf(web).getJavascriptInterface("Android");
        // Both getters return the logged-in user's values as strings.
        assertEquals("10001", android.getUserId());
        assertEquals("0b6f2c1e-4d0a-4c1b-9a53-2f8e7d1c5a90", android.getUuId());
        // The bridge receives JSON with the article id and the new count; only the row with that
        // id should change.
        android.reloadCollectCount("{\"id\":\"900601\",\"count\":\"13\"}");
        awaitRow(all, "13人收藏");
        // The other articles keep their counts.
        awaitRow(all, "5人收藏");
    }

    @Test
    public void aVisitorsArticlePageGetsNoUser() {
        // Saving null clears the stored user, as for a visitor.
        SharedObject.save(androidx.test.core.app.ApplicationProvider.getApplicationContext(), null);
        Intent open = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), MyWebviewActivity.class);
        open.putExtra("weburl", "https://netschool.example/mobile/information_details.html?id=900601");
        MyWebviewActivity article = Robolectric.buildActivity(MyWebviewActivity.class, open).setup().get();
        MyWebviewActivity.AndroidJs android = (MyWebviewActivity.AndroidJs) shadowOf((WebView) article.findViewById(R.id.web))
                .getJavascriptInterface("Android");
        assertNull(android.getUserId());
        assertNull(android.getUuId());
    }

    /** The list of the page of that kind (and category id, for a category page). */
    private static RecyclerView list(PilotageActivity guide, Class<? extends Fragment> kind, int category) {
        // The one-element array lets the lambda pass back the list it finds.
        RecyclerView[] found = new RecyclerView[1];
        GatewayRule.idleUntil(() -> {
            for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
                if (kind.isInstance(f) && f.getView() != null
                        && (f.getArguments() == null || f.getArguments().getInt("id") == category)) {
                    found[0] = f.getView().findViewById(R.id.recycel);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
