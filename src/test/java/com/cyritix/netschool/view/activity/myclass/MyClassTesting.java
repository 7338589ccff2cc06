package com.cyritix.netschool.view.activity.myclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gateway.GatewayServer;
import gateway.UserServices;

import java.util.ArrayList;
import java.util.List;

/** "My classes" test helpers: the seeded user stored as the app stores a login, and what a screen shows. */
public final class MyClassTesting {
    /** Seeded user 10001 (owns courses 500102 and 600101 through paid orders). */
    public static final long ME = 10001;
    /** Seeded course of this area: 方剂学精讲, lessons 600401-600405, handouts 600501-600504. */
    public static final int COURSE = 600101;

    private MyClassTesting() {
    }

    /** Stores a seeded user as the app stores a login's userEntity (SharedObject.save). */
    public static UserEntityBean logIn(GatewayServer server, long id) {
        JsonObject row = server.tables().table("users").byId(id);
        UserEntityBean user = new Gson().fromJson(new Gson().toJson(UserServices.userEntity(row)), UserEntityBean.class);
        Context context = ApplicationProvider.getApplicationContext();
        SharedObject.save(context, user);
        return user;
    }

    /**
     * FileProvider keeps, for the whole JVM, the folders it read for the first app; each Robolectric test
     * has folders of its own, so a test that opens a downloaded file forgets them first.
     */
    public static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every shown TextView under root whose text is text. */
    public static List<TextView> shownTexts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    /** Runs the main looper until root shows a TextView with this text, and returns it. */
    public static TextView awaitText(View root, String text) {
        GatewayRule.idleUntil(() -> !shownTexts(root, text).isEmpty());
        return shownTexts(root, text).get(0);
    }

    /** The list item (child of a RecyclerView) holding the view. */
    public static View itemOf(View view) {
        View cur = view;
        while (cur.getParent() instanceof View && !(cur.getParent() instanceof RecyclerView)) {
            cur = (View) cur.getParent();
        }
        return cur;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), text, out);
            }
        }
    }
}
