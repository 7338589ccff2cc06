/*
 * Walks the course tab from MyClassRoomFragment down to a single course. The tab builds one pager
 * page per kind from the server, the first being "全部". Page 1 is a ClassPageFragment whose
 * recycel2 lists that kind's sell groups. A sell group opens TowClassActivity with its courses,
 * and a course opens CouseAndShopActivity with its name and price. CourseTesting.follow takes each
 * started intent and builds the next activity, so one test covers the chain.
 */
package com.cyritix.netschool.view.fragment;

import static com.cyritix.netschool.view.activity.Live.CourseTesting.follow;
import static com.cyritix.netschool.view.activity.Live.CourseTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.Live.CourseTesting;
import com.cyritix.netschool.view.activity.Live.CouseAndShopActivity;
import com.cyritix.netschool.view.activity.Live.TowClassActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Browse the course tab by kind, open a sell group and one of its courses. */
@RunWith(RobolectricTestRunner.class)
public class MyClassRoomFragmentTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void kindTabsListSellGroupsWhoseCoursesOpenTheCourseDetail() {
        CourseTesting.logIn(gateway.server(), CourseTesting.ME);
        MyClassRoomFragment tab = new MyClassRoomFragment();
        // Host.show attaches the tab to a host activity; later starts are read from that host.
        CourseTesting.Host host = CourseTesting.Host.show(tab);
        TabLayout tabs = tab.getView().findViewById(R.id.tabSegment);
        // Tabs come from the server's kinds, so the test waits until all three exist.
        GatewayRule.idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("中医综合", tabs.getTabAt(1).getText().toString());
        assertEquals("西医综合", tabs.getTabAt(2).getText().toString());

        // The 中医综合 page lists that kind's sell groups.
        ViewPager pager = tab.getView().findViewById(R.id.contentViewPager);
        pager.setCurrentItem(1);
        // The page is taken with getItem(1) and its view used directly, which needs getItem to
        // return the fragment already shown at position 1.
        ClassPageFragment page = (ClassPageFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView sells = page.getView().findViewById(R.id.recycel2);
        // The kind has exactly two sell groups, and the group with the joint class title is first.
        GatewayRule.idleUntil(() -> sells.getAdapter().getItemCount() == 2);
        List<List<String>> shown = rows(sells);
        assertTrue(shown.get(0).toString(), shown.get(0).contains("中医综合联报班"));

        sells.getChildAt(0).performClick();
        TowClassActivity group = follow(host, TowClassActivity.class);
        RecyclerView courses = group.findViewById(R.id.recycelview);
        // The first sell group holds three courses.
        GatewayRule.idleUntil(() -> courses.getAdapter().getItemCount() == 3);
        assertTrue(rows(courses).get(0).toString(), rows(courses).get(0).contains("中医基础理论精讲"));

        courses.getChildAt(0).performClick();
        CouseAndShopActivity detail = follow(group, CouseAndShopActivity.class);
        TextView name = detail.findViewById(R.id.cousename);
        // The course name is set once details load, so the wait is for any text at all.
        GatewayRule.idleUntil(() -> name.getText().length() > 0);
        assertEquals("中医基础理论精讲", name.getText().toString());
        // The price shows two decimals, ￥199.00.
        assertEquals("￥199.00", ((TextView) detail.findViewById(R.id.price)).getText().toString());
    }
}
