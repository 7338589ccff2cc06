/*
 * Robolectric tests of DataDownFragment, the third tab of MyClassDetailActivity. Tapping a handout
 * downloads the server's file into the external cache directory and opens it through a chooser
 * wrapping an ACTION_VIEW intent; it also records a MyDownFileBean row, and a second tap reopens
 * the kept file without rewriting it. Tapping a handout group opens DownFileDetailActivity with
 * the group's files. Tapping one of those files saves it into the public Downloads folder, opens
 * it, and stores both the file row and a course directory row.
 * MyClassTesting.forgetFileProviderRoots runs before each test, and openHandouts hands back the
 * activity through an array because it already returns the page.
 */
package com.cyritix.netschool.view.fragment.myclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.DownFileBean;
import com.cyritix.netschool.bean.MyDownFileBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.myclass.DownFileDetailActivity;
import com.cyritix.netschool.view.activity.myclass.MyClassDetailActivity;
import com.cyritix.netschool.view.activity.myclass.MyClassTesting;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** My course's handouts page (and a handout group's screen) downloads a handout from the server and opens it; a second tap opens the copy. */
@RunWith(RobolectricTestRunner.class)
public class DataDownFragmentTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @org.junit.Before
    public void freshFileProvider() {
        MyClassTesting.forgetFileProviderRoots();
    }

    /** My course 600101 as MyClassFragment opens it, on its "资料下载" tab. */
    private View openHandouts(MyClassDetailActivity[] out) {
        // Passes the course id, name and image extras. The name is what the second test later
        // finds as the course row's ext_para_1.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyClassDetailActivity.class)
                .putExtra("id", MyClassTesting.COURSE)
                .putExtra("name", "方剂学精讲")
                .putExtra("image", "");
        MyClassDetailActivity activity = Robolectric.buildActivity(MyClassDetailActivity.class, intent).setup().get();
        out[0] = activity;
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(2).select();
        // page returns null until the fragment is present, so the wait polls it.
        GatewayRule.idleUntil(() -> page(activity) != null);
        return page(activity);
    }

    private static View page(MyClassDetailActivity activity) {
        // Unlike MyFragmentTest's tab(), returns null rather than throwing, so it can be polled.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataDownFragment) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void downloadsAHandoutOpensItAndOpensTheCopyNextTime() throws Exception {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        MyClassDetailActivity[] holder = new MyClassDetailActivity[1];
        View page = openHandouts(holder);
        MyClassDetailActivity activity = holder[0];
        MyClassTesting.awaitText(page, "方剂学讲义");
        View outline = MyClassTesting.itemOf(MyClassTesting.awaitText(page, "课程大纲"));

        outline.performClick();
        // The copy is expected in the external cache directory, named after the server file.
        File copy = new File(activity.getExternalCacheDir(), "handout-600504.pdf");
        // peek leaves the intent queued, so getNextStartedActivity below still gets the chooser;
        // the wait also makes sure the file is written before its bytes are compared.
        GatewayRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertArrayEquals(gateway.server().files().get("myclass/handout-600504.pdf").bytes, Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser; the ACTION_VIEW intent it wraps is its EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The row is keyed by the handout's id and holds its name and the local path.
        MyDownFileBean stored = MApplication.getmDaoSession().load(MyDownFileBean.class, 600504L);
        assertEquals("课程大纲", stored.getName());
        assertEquals(copy.getPath(), stored.getUrl());

        // the second tap opens the kept copy without fetching it again
        copy.setLastModified(0);
        outline.performClick();
        // No wait is needed here, so the second open is started straight from the kept file.
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, again.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertEquals(0, copy.lastModified());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGroupOpensItsHandoutsAndOneDownloadsIntoDownloads() throws Exception {
        MyClassTesting.logIn(gateway.server(), MyClassTesting.ME);
        // As on a device, the public Downloads folder lies in the external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        MyClassDetailActivity[] holder = new MyClassDetailActivity[1];
        View page = openHandouts(holder);
        View group = MyClassTesting.itemOf(MyClassTesting.awaitText(page, "方剂学讲义"));

        group.performClick();
        Intent next = shadowOf(holder[0]).getNextStartedActivity();
        assertEquals(DownFileDetailActivity.class.getName(), next.getComponent().getClassName());
        // The list extra comes back as a Serializable, hence the unchecked cast the annotation
        // allows.
        List<DownFileBean.ListBean.CourseHandoutsBean> files =
                (List<DownFileBean.ListBean.CourseHandoutsBean>) next.getSerializableExtra("list");
        assertEquals(2, files.size());

        DownFileDetailActivity detail = Robolectric.buildActivity(DownFileDetailActivity.class, next).setup().get();
        View exercises = MyClassTesting.itemOf(MyClassTesting.awaitText(detail.findViewById(R.id.rc), "方剂学习题"));
        // Absent before the tap, so the non-null check later shows that the download stored it.
        assertNull(MApplication.getmDaoSession().load(MyDownFileBean.class, 600503L));
        // the course detail (for the course row of the downloads screen) has arrived before the user taps
        GatewayRule.idleUntil(() -> {
            try {
                java.lang.reflect.Field f = DownFileDetailActivity.class.getDeclaredField("courseDetailBean");
                f.setAccessible(true);
                return f.get(detail) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        exercises.performClick();

        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "handout-600503.docx");
        // The file can appear before all its bytes are written, so the test waits first for it to
        // exist and then for its full length.
        GatewayRule.idleUntil(saved::isFile);
        long size = gateway.server().files().get("myclass/handout-600503.docx").bytes.length;
        GatewayRule.idleUntil(() -> saved.length() == size);
        // and opens as a handout of the handouts page does
        GatewayRule.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The MIME type used for a .docx file.
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", view.getType());
        assertNotNull(MApplication.getmDaoSession().load(MyDownFileBean.class, 600503L));
        // The course row keyed by course 600101 keeps the course name passed in the intent.
        assertEquals("方剂学精讲", MApplication.getmDaoSession()
                .load(com.cyritix.netschool.bean.MyClassDiretoryBean.class, 600101L).getExt_para_1());
    }
}
