package com.cyritix.netschool.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;

import gateway.GatewayServer;
import gateway.UserServices;

import java.util.ArrayList;
import java.util.List;

/** What every area's tests do: log a seeded user in, and find what a screen shows. The area helpers extend it. */
public class Screens {
    /** A screen tall enough that a list lays out all of its few seeded items. */
    public static final String TALL_SCREEN = "w360dp-h4000dp";

    protected Screens() {
    }

    /** Stores the stand-in's user row as the app stores a login's userEntity (SharedObject.save). */
    public static UserEntityBean logIn(GatewayServer server, long userId) {
        String json = new Gson().toJson(UserServices.userEntity(server.tables().table("users").byId(userId)));
        UserEntityBean user = new Gson().fromJson(json, UserEntityBean.class);
        SharedObject.save(ApplicationProvider.getApplicationContext(), user);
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
        GatewayRule.idleUntil(() -> !shownTexts(root, text).isEmpty());
        return shownTexts(root, text).get(0);
    }

    /** The list item (a RecyclerView's child) that holds v. */
    public static View itemOf(View v) {
        View cur = v;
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
