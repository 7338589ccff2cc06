package com.cyritix.netschool.view.activity.day;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.testing.Screens;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gateway.GatewayServer;
import gateway.Table;
import gateway.UserServices;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Daily-plan test helpers: the seeded learner logged in as the app stores a user, the stand-in's rows, what a screen shows. */
public final class DayTesting extends Screens {
    /** Seeded user with a session and a herbs plan (scheme 700701: 3 herbs learned, 2 days clocked in). */
    public static final long LEARNER = 10001;
    public static final long HERB_PLAN = 700701;
    public static final long KIND_KAOYAN = 700001;
    public static final long KIND_ZHIYE = 700002;

    private DayTesting() {
    }

    public static JsonObject row(GatewayServer server, String table, long id) {
        return server.tables().table(table).byId(id);
    }

    public static List<JsonObject> where(GatewayServer server, String table, String field, String value) {
        return server.tables().table(table).where(field, value);
    }

    /** A smaller plan for the seeded learner: n new herbs a group, r to review. */
    public static void planSize(GatewayServer server, int n, int r) {
        JsonObject plan = row(server, "prescriptionSchemes", HERB_PLAN);
        plan.addProperty("newStudyNum", Integer.toString(n));
        plan.addProperty("reviewNum", Integer.toString(r));
    }

    /** Today's groups of the seeded herbs plan, oldest first. */
    public static List<JsonObject> todaysCards(GatewayServer server) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where(server, "prescriptionCards", "schemeId", Long.toString(HERB_PLAN))) {
            if (today.equals(Table.text(c, "day"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The items of a group in their order. */
    public static List<JsonObject> items(GatewayServer server, JsonObject card) {
        List<JsonObject> items = where(server, "prescriptionCardItems", "cardId", Table.text(card, "id"));
        items.sort((a, b) -> Long.compare(a.get("sort").getAsLong(), b.get("sort").getAsLong()));
        return items;
    }

    /** What the user has learned of this item, or null. */
    public static JsonObject learned(GatewayServer server, long userId, long prescriptionId) {
        for (JsonObject l : where(server, "userPrescriptions", "prescriptionId", Long.toString(prescriptionId))) {
            if (l.get("userId").getAsLong() == userId) {
                return l;
            }
        }
        return null;
    }

    /** The stand-in's audio files, known to the test's media player as one-second tracks. */
    public static void knowAudio(GatewayServer server) {
        String files = server.baseUrl().replace("/base/gateway/", "/files/day/");
        for (int i = 1; i <= 3; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "voice-" + i + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** A screen's own player (its field "mediaPlayer"). */
    public static MediaPlayer playerOf(Object screen) {
        try {
            Field f = screen.getClass().getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return (MediaPlayer) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until a toast with this text was shown: a plain one, or one with its own
     * view (utilcode's ToastUtils draws its text in a view of its own, at times in the screen's window).
     */
    public static void awaitToast(String text) {
        GatewayRule.idleUntil(() -> ShadowToast.showedToast(text) || toastView(text) || windowText(text) != null);
    }

    private static boolean toastView(String text) {
        Application app = ApplicationProvider.getApplicationContext();
        for (Toast t : Shadows.shadowOf(app).getShownToasts()) {
            if (t.getView() != null && !shownTexts(t.getView(), text).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until a showing dialog holds a view with this id, and returns the dialog. */
    public static Dialog awaitDialog(int viewId) {
        GatewayRule.idleUntil(() -> dialogWith(viewId) != null);
        return dialogWith(viewId);
    }

    private static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** The views of every window showing now (activities, dialogs, popups). */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object wmg = global.getMethod("getInstance").invoke(null);
            return new ArrayList<>((List<View>) global.getMethod("getWindowViews").invoke(wmg));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until some window shows a TextView with this text, and returns it. */
    public static TextView awaitWindowText(String text) {
        GatewayRule.idleUntil(() -> windowText(text) != null);
        return windowText(text);
    }

    private static TextView windowText(String text) {
        List<View> views = windows();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                views.add(d.getWindow().getDecorView());
            }
        }
        for (View w : views) {
            List<TextView> found = shownTexts(w, text);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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
