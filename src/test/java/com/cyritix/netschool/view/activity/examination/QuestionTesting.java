package com.cyritix.netschool.view.activity.examination;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.cyritix.netschool.testing.Screens;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gateway.GatewayServer;
import gateway.Table;
import gateway.UserServices;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Question-bank test helpers: the seeded user and questions, logging in as the app does, finding what a screen shows. */
public final class QuestionTesting extends Screens {
    /** Seeded user with a session (data.json). */
    public static final int ME = 10001;
    /** The category the seeded questions below belong to, and its subjects / chapters / years. */
    public static final String CATEGORY = "1";
    public static final String CHAPTER_ZANGXIANG = "800112";
    public static final String YEAR_2020 = "800302";

    private QuestionTesting() {
    }

    /** A visitor: the temporary user create_temporary_user made, cached on disk as the question-bank tab caches it. */
    public static UserEntityBean visitor(GatewayServer server, String device) {
        JsonObject row = new JsonObject();
        row.addProperty("nickName", "游客");
        row.addProperty("temporary", true);
        row.addProperty("mobileDeviceNumber", device);
        server.tables().table("users").insert(row);
        UserEntityBean user = new Gson().fromJson(new Gson().toJson(UserServices.userEntity(row)), UserEntityBean.class);
        CacheDiskUtils.getInstance().put("CreateUser", user);
        return user;
    }

    /** The activity the given one starts (once a reply led to it), built and shown as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        GatewayRule.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, next);
        return c.setup().get();
    }

    /** The fragment of the pager page now shown. */
    public static Fragment currentPage(FragmentActivity activity, int pagerId) {
        ViewPager vp = activity.findViewById(pagerId);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.isResumed() && ((ViewGroup) vp).indexOfChild(f.getView()) >= 0
                    && vp.getAdapter() != null && f == ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem())) {
                return f;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The user's answers in the stand-in, newest last. */
    public static List<JsonObject> answersOf(GatewayServer server, long userId) {
        return server.tables().table("userTopics").where("userId", Long.toString(userId));
    }

    /** The first shown TextView under root whose text contains part, or null. */
    public static TextView shownTextContaining(View root, String part) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = shownTextContaining(((ViewGroup) root).getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The item view of a RecyclerView that holds v. */
    public static View itemOf(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The list row (RecyclerView item) holding the shown text, clicked on its R.id.rl part. */
    public static void clickRow(View root, String text) {
        View v = awaitText(root, text);
        while (v.getId() != R.id.rl) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The stand-in's question a question page shows (by its stem in tx_title, "n.stem"). */
    public static JsonObject questionShown(GatewayServer server, View page) {
        String shown = ((TextView) page.findViewById(R.id.tx_title)).getText().toString();
        String stem = shown.substring(shown.indexOf('.') + 1);
        for (JsonObject q : server.tables().table("topics").rows()) {
            if (Table.text(q, "title").endsWith("]" + stem)) {
                return q;
            }
        }
        throw new AssertionError("no such question: " + shown);
    }

    /** Ticks the options of these letters on a question page (radio buttons or check boxes). */
    public static void tick(View page, JsonObject question, String letters) {
        boolean single = "1".equals(Table.text(question, "topQuestion"));
        int[] radios = {R.id.rb_a, R.id.rb_b, R.id.rb_c, R.id.rb_d, R.id.rb_e};
        int[] boxes = {R.id.ck_a, R.id.ck_b, R.id.ck_c, R.id.ck_d, R.id.ck_e};
        for (char c : letters.toCharArray()) {
            page.findViewById((single ? radios : boxes)[c - 'A']).performClick();
        }
    }

    public static String text(JsonObject row, String field) {
        return Table.text(row, field);
    }

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }
}
