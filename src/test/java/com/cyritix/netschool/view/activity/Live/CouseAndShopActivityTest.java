/*
 * Exercises the course detail screens against seeded courses, logged in as ME. open() starts
 * CouseAndShopActivity with the extras a sell group passes and waits until the course name
 * arrives. page() picks a tab fragment by its type. The tests cover an unbought course (its
 * lessons, a locked live lesson, its reviews and enrolment) and an owned course that enters the
 * classroom. They also cover the detail opened by a bare id, the customer-service popup with its
 * WeChat and dial actions, and that popup asked for before any detail has loaded.
 */
package com.cyritix.netschool.view.activity.Live;

import static com.cyritix.netschool.view.activity.Live.CourseTesting.follow;
import static com.cyritix.netschool.view.activity.Live.CourseTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myclass.MyClassDetailActivity;
import com.cyritix.netschool.view.fragment.ClassmlFragment;
import com.cyritix.netschool.view.fragment.CoomentFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A course's detail (intro, lessons, reviews, enrol or enter), and its customer service. */
@RunWith(RobolectricTestRunner.class)
public class CouseAndShopActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Runs after the rule's before(), so the user row comes from this test's own server; every
     * test here starts logged in as ME.
     */
    @Before
    public void logIn() {
        CourseTesting.logIn(gateway.server(), CourseTesting.ME);
    }

    /** As TowClassActivity opens a course of a sell group. */
    private CouseAndShopActivity open(int courseId) {
        // Sets property 1, the course id and the sell group SELL_TCM; the enrol test expects all
        // three to be passed on unchanged to LbaoActivity.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CouseAndShopActivity.class);
        intent.putExtra("property", 1);
        intent.putExtra("courseId", courseId);
        intent.putExtra("prefectureId", CourseTesting.SELL_TCM);
        CouseAndShopActivity detail = Robolectric.buildActivity(CouseAndShopActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.cousename);
        // An empty cousename means the detail reply has not been applied yet; idling until it has
        // text makes later reads see the server's data.
        GatewayRule.idleUntil(() -> name.getText().length() > 0);
        return detail;
    }

    private static <T extends Fragment> T page(CouseAndShopActivity detail, Class<T> type) {
        // Returns the first fragment of the wanted type among the activity's fragments, or fails
        // the test with that type's simple name.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void unboughtCourseShowsItsLessonsAndReviewsAndEnrols() {
        CouseAndShopActivity detail = open(CourseTesting.COURSE_BASIC);
        assertEquals("中医基础理论精讲", ((TextView) detail.findViewById(R.id.cousename)).getText().toString());
        assertEquals("￥199.00", ((TextView) detail.findViewById(R.id.showprice)).getText().toString());
        assertEquals("立即报名", ((Button) detail.findViewById(R.id.btngm)).getText().toString());

        // Two chapter rows are expected, and each row nests its own lesson RecyclerView (recycel),
        // which is read from the first chapter.
        RecyclerView sections = page(detail, ClassmlFragment.class).getView().findViewById(R.id.rcecyl);
        GatewayRule.idleUntil(() -> sections.getAdapter().getItemCount() == 2);
        assertTrue(rows(sections).get(0).contains("第一章 阴阳五行"));
        // Its live lesson (no free preview) asks to buy the course first.
        RecyclerView lessons = sections.getChildAt(0).findViewById(R.id.recycel);
        // Row 1 of the inner list is the live lesson with no free preview; clicking it must raise
        // the buy-first toast.
        assertTrue(rows(lessons).get(1).toString(), rows(lessons).get(1).contains("五行学说"));
        lessons.getChildAt(1).performClick();
        assertEquals("购买课程后才可以观看哦~", ShadowToast.getTextOfLatestToast());

        RecyclerView reviews = page(detail, CoomentFragment.class).getView().findViewById(R.id.rcecyl);
        // The reviews adapter fills after its own reply, so its count is polled before the rows
        // are read.
        GatewayRule.idleUntil(() -> reviews.getAdapter().getItemCount() == 2);
        assertTrue(rows(reviews).toString(), rows(reviews).toString().contains("老师讲得很清楚，阴阳五行终于理顺了。"));

        // Enrolling must start LbaoActivity with courseId, prefectureId and property taken from
        // open()'s intent: 500101, 500201 and 1.
        detail.findViewById(R.id.btngm).performClick();
        Intent enrol = shadowOf(detail).getNextStartedActivity();
        assertEquals(LbaoActivity.class.getName(), enrol.getComponent().getClassName());
        assertEquals(CourseTesting.COURSE_BASIC, enrol.getIntExtra("courseId", 0));
        assertEquals(CourseTesting.SELL_TCM, enrol.getIntExtra("prefectureId", 0));
        assertEquals(1, enrol.getIntExtra("property", 0));
    }

    @Test
    public void boughtCourseEntersTheClassroom() {
        // COURSE_DIAG is the course ME owns, so the button reads 进入教室 and opens
        // MyClassDetailActivity with the course id under the id extra.
        CouseAndShopActivity detail = open(CourseTesting.COURSE_DIAG);
        Button button = detail.findViewById(R.id.btngm);
        assertEquals("进入教室", button.getText().toString());
        button.performClick();
        Intent classroom = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyClassDetailActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals(CourseTesting.COURSE_DIAG, classroom.getIntExtra("id", 0));
    }

    @Test
    public void courseOpenedByItsIdFromSearchOrBanner() {
        // As SerchActivity / the course banner open it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseDetailsActivity.class);
        // CourseDetailsActivity takes only an id; its price is in R.id.price rather than
        // showprice, and the free course shows ￥0.00.
        intent.putExtra("id", CourseTesting.COURSE_FREE);
        CourseDetailsActivity detail = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.cousename);
        GatewayRule.idleUntil(() -> name.getText().length() > 0);
        assertEquals("中药学速记", name.getText().toString());
        assertEquals("￥0.00", ((TextView) detail.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void customerServiceShowsTheContactAndCallsIt() {
        CouseAndShopActivity detail = open(CourseTesting.COURSE_BASIC);
        // rekf opens a PopupWindow, found through the application's shadow, that holds the service
        // phone number.
        detail.findViewById(R.id.rekf).performClick();
        PopupWindow pop = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("4008001234", ((TextView) pop.getContentView().findViewById(R.id.phone)).getText().toString());

        // btnshou tries WeChat; with no WeChat installed under Robolectric, the screen shows a
        // toast instead.
        pop.getContentView().findViewById(R.id.btnshou).performClick();
        assertEquals("您还没有安装微信哦~", ShadowToast.getTextOfLatestToast());

        pop.getContentView().findViewById(R.id.rephone).performClick();
        // The started activity is polled for rather than read at once. It must be ACTION_DIAL with
        // a tel: URI made from the shown number.
        GatewayRule.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void noCustomerServiceBeforeTheDetailArrives() {
        // No property or prefectureId is set, and rekf is clicked right after setup with no
        // idling, so no detail reply has been applied; the screen must answer with the 暂无客服 toast.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CouseAndShopActivity.class);
        intent.putExtra("courseId", 999);
        CouseAndShopActivity detail = Robolectric.buildActivity(CouseAndShopActivity.class, intent).setup().get();
        detail.findViewById(R.id.rekf).performClick();
        assertEquals("暂无客服", ShadowToast.getTextOfLatestToast());
    }
}
