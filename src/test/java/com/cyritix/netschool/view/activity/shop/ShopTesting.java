package com.cyritix.netschool.view.activity.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.testing.Screens;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.OrderProductsBean;
import com.cyritix.netschool.bean.QueryOrderBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gateway.GatewayServer;
import gateway.Table;
import gateway.UserServices;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Shop test helpers: the seeded buyer logged in as the app stores a user, and what a screen shows. */
public final class ShopTesting extends Screens {
    /** Seeded user with a session, addresses and orders (data.json). */
    public static final long BUYER = 10001;

    private ShopTesting() {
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

    /** Sends one gateway request as the app does (a form post) and returns the reply text. */
    public static String post(GatewayServer server, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl()).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An order's products as the order screens hand them on (from query_order_info). */
    public static ArrayList<OrderProductsBean> orderProducts(GatewayServer server, long orderId) {
        String json = post(server, "service", "query_order_info", "order_id", Long.toString(orderId));
        return new ArrayList<>(new Gson().fromJson(json, QueryOrderBean.class).getOrderInfo().getOrderProducts());
    }

    /** Makes an order (and its lines) as new as now minus ageMillis. */
    public static long age(GatewayServer server, long orderId, long ageMillis) {
        long time = System.currentTimeMillis() - ageMillis;
        row(server, "orders", orderId).addProperty("createTime", time);
        for (JsonObject line : where(server, "orderProducts", "orderId", Long.toString(orderId))) {
            line.addProperty("createTime", time);
        }
        return time;
    }

    /** Taps the confirm button (btnxz) of the confirm popup (dhpopwindow) shown last. */
    public static void confirmPopup() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnxz).performClick();
    }
}
