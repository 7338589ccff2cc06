package com.cyritix.netschool.view.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gateway.GatewayServer;
import gateway.Table;
import gateway.UserServices;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shop test helpers: the seeded buyer logged in as the app stores a user, and what a screen shows. */
public final class ShopTesting {
    /** Seeded user with a session, addresses and orders (data.json). */
    public static final long BUYER = 10001;

    private ShopTesting() {
    }

    /** Stores the seeded user as login_user's userEntity is stored (SharedObject.save). */
    public static UserEntityBean logIn(GatewayServer server, long userId) {
        String json = new Gson().toJson(UserServices.userEntity(server.tables().table("users").byId(userId)));
        UserEntityBean user = new Gson().fromJson(json, UserEntityBean.class);
        Context context = ApplicationProvider.getApplicationContext();
        SharedObject.save(context, user);
        return user;
    }

    /** A row of a stand-in table. */
    public static JsonObject row(GatewayServer server, String table, long id) {
        return server.tables().table(table).byId(id);
    }

    public static String text(GatewayServer server, String table, long id, String field) {
        return Table.text(row(server, table, id), field);
    }

    /** The rows of a table whose field holds value. */
    public static List<JsonObject> where(GatewayServer server, String table, String field, String value) {
        return server.tables().table(table).where(field, value);
    }

    /** Runs the main looper until a toast with this text was shown. */
    public static void awaitToast(String text) {
        GatewayRule.idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** Runs the main looper until a dialog is showing, and returns it. */
    public static Dialog awaitDialog() {
        GatewayRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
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
