package com.cyritix.netschool.view.activity.myset;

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

/** "Me" tab test helpers: the seeded user stored the way the app stores it, and what a screen shows. */
public final class MeTesting {
    /** Seeded user 10001 and its session (data.json). */
    public static final long ME = 10001;
    public static final String MY_UUID = "0b6f2c1e-4d0a-4c1b-9a53-2f8e7d1c5a90";

    private MeTesting() {
    }

    /** Stores the seeded user as the app stores a login's userEntity (SharedObject.save). */
    public static UserEntityBean logIn(GatewayServer server) {
        JsonObject row = server.tables().table("users").byId(ME);
        UserEntityBean user = new Gson().fromJson(new Gson().toJson(UserServices.userEntity(row)), UserEntityBean.class);
        Context context = ApplicationProvider.getApplicationContext();
        SharedObject.save(context, user);
        return user;
    }

    /** A row of a table of the stand-in. */
    public static JsonObject row(GatewayServer server, String table, long id) {
        return server.tables().table(table).byId(id);
    }

    /** Every shown TextView under root whose text is text. */
    public static List<TextView> shownTexts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    /** Runs the main looper until root shows a TextView with this text; returns its list item (or the view). */
    public static View awaitItem(View root, String text) {
        GatewayRule.idleUntil(() -> !shownTexts(root, text).isEmpty());
        View cur = shownTexts(root, text).get(0);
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
