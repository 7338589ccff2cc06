package com.cyritix.netschool.swipbackhelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 * The lock-screen cards open a screen from the background, which needs the permission to draw
 * over other apps.
 */
public class WindowPermissionCheck {

    private WindowPermissionCheck() {
    }

    /**
     * True when the app may draw over other apps; otherwise sends the user to the system page that
     * grants it and returns false.
     */
    public static boolean checkPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        Toast.makeText(activity, "请允许显示在其他应用的上层", Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        return false;
    }
}
