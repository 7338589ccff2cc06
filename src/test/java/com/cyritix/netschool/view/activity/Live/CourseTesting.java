package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.testing.Screens;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;

import gateway.GatewayServer;
import gateway.UserServices;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Course-area test helpers: the seeded rows, logging in as the app does, following started screens, reading lists. */
public final class CourseTesting extends Screens {
    /** Seeded user with a session and 120 gold; owns course 500102 (paid order 500801). */
    public static final int ME = 10001;
    public static final int KIND_TCM = 500001;
    public static final int SELL_TCM = 500201;
    public static final int SELL_FREE = 500203;
    public static final int COURSE_BASIC = 500101;
    public static final int COURSE_DIAG = 500102;
    public static final int COURSE_FREE = 500103;
    public static final int LESSON_REPLAY = 500401;
    public static final int LESSON_LIVE = 500402;

    private CourseTesting() {
    }

    /** The activity the given one started last, built and shown (as the system would start it). */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The texts of every TextView under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays a list out again and returns the texts of each row shown. */
    public static List<List<String>> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    /** The lesson list (ClassmlFragment) of a course detail screen, once its pages are made. */
    public static RecyclerView lessonList(androidx.fragment.app.FragmentActivity detail) {
        Fragment[] found = new Fragment[1];
        org.junit.Assert.assertNotNull(detail);
        com.cyritix.netschool.testing.GatewayRule.idleUntil(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.cyritix.netschool.view.fragment.ClassmlFragment && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(com.cyritix.netschool.R.id.rcecyl);
    }

    /** Hosts a tab fragment as the main screen does (a fragment in the screen's container). */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }

        public static Host show(Fragment fragment) {
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content + 1, fragment).commitNow();
            return host;
        }
    }
}
