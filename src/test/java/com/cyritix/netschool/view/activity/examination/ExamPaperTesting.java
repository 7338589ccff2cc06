package com.cyritix.netschool.view.activity.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Exam-paper test helpers: the seeded papers, logging in as the app does, following started screens. */
public final class ExamPaperTesting extends Screens {
    /** Seeded user with a session; 10002 has taken paper 2023 before (6 of 10 points). */
    public static final long ME = 10001;
    public static final long OTHER = 10002;
    /** The category the seeded paper kinds belong to. */
    public static final String CATEGORY = "1";
    public static final int PAST_PAPERS = 1;
    /** Five questions, 2 points each: four single choice (B, A, C, A) and one multiple choice (ABDE). */
    public static final int PAPER_2023 = 900101;
    /** Locked until shared. */
    public static final int PAPER_2022 = 900102;

    private ExamPaperTesting() {
    }

    /**
     * A paper submitted earlier (as the score screen submits it): ids comma-joined, answers "#"-joined.
     * Returns the stand-in's reply.
     */
    public static String submit(GatewayServer server, long userId, int paperId, String ids, String answer) throws IOException {
        FormBody body = new FormBody.Builder().add("examinationId", "" + paperId).add("userId", "" + userId)
                .add("ids", ids).add("answer", answer).build();
        Request request = new Request.Builder().url(server.baseUrl() + "sys_topic/save_user_examination").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The intent the activity started last, checked to open the expected screen. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen the activity started last, built and shown as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Runs the main looper until root shows a TextView whose text contains part, and returns it. */
    public static TextView awaitText(View root, String part) {
        GatewayRule.idleUntil(() -> !shown(root, part).isEmpty());
        return shown(root, part).get(0);
    }

    /**
     * Runs the main looper until the list holds a row showing part (scrolling the list to each row,
     * since a list lays out only the rows that fit), and returns that TextView.
     */
    public static TextView awaitRow(androidx.recyclerview.widget.RecyclerView list, String part) {
        TextView[] found = new TextView[1];
        GatewayRule.idleUntil(() -> {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count && found[0] == null; i++) {
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                List<TextView> hit = shown(list, part);
                found[0] = hit.isEmpty() ? null : hit.get(0);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Every shown TextView under root whose text contains part. */
    public static List<TextView> shown(View root, String part) {
        List<TextView> out = new ArrayList<>();
        collect(root, part, out);
        return out;
    }

    /** Confirms the SweetAlertDialog now showing. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static void collect(View v, String part, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), part, out);
            }
        }
    }
}
