package com.cyritix.netschool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this device, sent as mobileDeviceNumber with the requests.
 */
public class DeviceUtils {
    private static final String PREFS = "device";
    private static final String KEY = "uniqueId";
    // Some devices report this one ANDROID_ID for every unit, so it can't tell devices apart.
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";
    private static String uniqueId;

    /**
     * Settings.Secure.ANDROID_ID when the device has a usable one, otherwise a random UUID made once
     * and kept in SharedPreferences, so every call returns the same id.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getUniqueId(Context context) {
        if (uniqueId != null) {
            return uniqueId;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
                id = androidId;
            } else {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            sp.edit().putString(KEY, id).apply();
        }
        uniqueId = id;
        return id;
    }
}
