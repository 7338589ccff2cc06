package com.cyritix.netschool.view.activity.bbs;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.testing.Screens;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;

import gateway.GatewayServer;
import gateway.UserServices;

import java.util.ArrayList;
import java.util.List;

/** Forum test helpers: log a seeded user in the way the app stores it, and find what a screen shows. */
public final class ForumTesting extends Screens {
    /** Seeded user with a session (data.json). */
    public static final long ME = 10001;

    private ForumTesting() {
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

}
