package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;

import gateway.GatewayServer;
import gateway.UserServices;

import java.util.ArrayList;
import java.util.List;

/** Forum test helpers: log a seeded user in the way the app stores it, and find what a screen shows. */
public final class ForumTesting {
    /** Seeded user with a session (data.json). */
    public static final long ME = 10001;

    /** A screen tall enough that a list lays out all of its few seeded items. */
    public static final String TALL_SCREEN = "w360dp-h4000dp";

    private ForumTesting() {
    }

    /** Stores the seeded user as login_user's userEntity would be stored (SharedObject.save). */
    public static UserEntityBean logIn(GatewayServer server, long userId) {
        String json = new Gson().toJson(UserServices.userEntity(server.tables().table("users").byId(userId)));
        UserEntityBean user = new Gson().fromJson(json, UserEntityBean.class);
        Context context = ApplicationProvider.getApplicationContext();
        SharedObject.save(context, user);
        return user;
    }

    /** Every shown TextView under root whose text is text. */
    public static List<TextView> shownTexts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    /** Runs the main looper until root shows a TextView with this text, and returns it. */
    public static TextView awaitText(View root, String text) {
        try {
            GatewayRule.idleUntil(() -> !shownTexts(root, text).isEmpty());
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + text + "\n" + describe(root, ""), e);
        }
        TextView v = shownTexts(root, text).get(0);
        assertNotNull(v);
        return v;
    }

    /** The nearest ancestor of v (or v) that is a direct child of a RecyclerView: the list item. */
    public static View itemOf(View v) {
        View cur = v;
        while (cur.getParent() instanceof View && !(cur.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            cur = (View) cur.getParent();
        }
        return cur;
    }

    /** How many rows of the stand-in's table have field = value. */
    public static int rows(GatewayServer server, String table, String field, String value) {
        return server.tables().table(table).where(field, value).size();
    }

    /** In the report sheet ToReportUtils shows, picks the reason and confirms. */
    public static void pickReportReason(String reason) {
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no report sheet", sheet);
        View content = sheet.findViewById(com.cyritix.netschool.R.id.rc);
        assertNotNull("not the report sheet: " + sheet + " of " + org.robolectric.shadows.ShadowDialog.getShownDialogs(), content);
        awaitText(content, reason).performClick();
        sheet.findViewById(com.cyritix.netschool.R.id.bt).performClick();
    }

    /** The list (RecyclerView) that shows v. */
    public static androidx.recyclerview.widget.RecyclerView listOf(View v) {
        View cur = v;
        while (!(cur instanceof androidx.recyclerview.widget.RecyclerView)) {
            cur = (View) cur.getParent();
        }
        return (androidx.recyclerview.widget.RecyclerView) cur;
    }

    /** The view tree with sizes, visibility and texts (for a failure message). */
    public static String describe(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName())
                .append(' ').append(v.getWidth()).append('x').append(v.getHeight())
                .append(v.getVisibility() == View.VISIBLE ? "" : " hidden");
        if (v instanceof TextView) {
            sb.append(" '").append(((TextView) v).getText()).append('\'');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(describe(((ViewGroup) v).getChildAt(i), indent + "  "));
            }
        }
        return sb.toString();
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
