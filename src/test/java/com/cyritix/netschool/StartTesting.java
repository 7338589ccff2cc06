package com.cyritix.netschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.testing.Screens;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gateway.GatewayServer;
import gateway.UserServices;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helpers of the start / login / me area. */
public final class StartTesting extends Screens {
    /** Seeded user 10001 and its session (data.json). */
    public static final long ME = 10001;
    public static final String MY_UUID = "0b6f2c1e-4d0a-4c1b-9a53-2f8e7d1c5a90";

    private StartTesting() {
    }

    /** An installed app is signed (MainActivity logs the certificate's SHA-1); Robolectric's package has no signature. */
    public static void signApp() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x02, 0x03})};
    }

    /** The stored (logged-in) user, or null. */
    public static UserEntityBean stored() {
        return SharedObject.spin(ApplicationProvider.getApplicationContext());
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The shown TextView under root with exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the latest dialog to show a view with this text and taps it. */
    public static void tapInDialog(String text) {
        GatewayRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the first wheel of the picker dialog (the PickerView stand-in) to item, which it shows once, and confirms. */
    public static void pickOnWheel(String item) {
        GatewayRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = wheel(root);
        int i = Arrays.asList(wheel.getDisplayedValues()).indexOf(item);
        assertTrue(item + " on the wheel " + Arrays.toString(wheel.getDisplayedValues()), i >= 0);
        assertEquals(item + " once on the wheel", i, Arrays.asList(wheel.getDisplayedValues()).lastIndexOf(item));
        wheel.setValue(i);
        findText(root, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                NumberPicker found = wheel(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until what root shows has not changed for a second (the replies are in); at most 15 s. */
    public static void settle(View root) {
        long end = System.currentTimeMillis() + 15_000;
        long quietSince = System.currentTimeMillis();
        List<String> last = null;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1_000) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = texts(root);
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
