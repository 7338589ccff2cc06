/*
 * Stand-in for FastClickUtil of Aliyun's short-video demo common module (com.aliyun.svideo.common), never published:
 * tells a click that follows the previous one too closely.
 */
package com.aliyun.svideo.common.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long MIN_INTERVAL_MS = 500;

    private static long lastClickTime = -MIN_INTERVAL_MS;

    /** True when called again within 500 ms of the last call that was let through. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
