package com.cyritix.netschool.view.activity.myset;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.testing.Screens;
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
public final class MeTesting extends Screens {
    /** Seeded user 10001 and its session (data.json). */
    public static final long ME = 10001;
    public static final String MY_UUID = "0b6f2c1e-4d0a-4c1b-9a53-2f8e7d1c5a90";

    private MeTesting() {
    }

    /** Stores the seeded user as the app stores a login's userEntity (SharedObject.save). */
    public static UserEntityBean logIn(GatewayServer server) {
        return logIn(server, ME);
    }

    /** A row of a table of the stand-in. */
    public static JsonObject row(GatewayServer server, String table, long id) {
        return server.tables().table(table).byId(id);
    }

    /** Runs the main looper until root shows a TextView with this text; returns its list item. */
    public static View awaitItem(View root, String text) {
        return itemOf(awaitText(root, text));
    }
}
