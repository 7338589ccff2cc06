/*
 * Stand-in for Tencent TRTC (LiteAVSDK_TRTC), whose served build needs native libraries that cannot load on the JVM
 * and Tencent's real-time audio/video cloud, which cannot be had here.
 * The SDK's log helper (not in the served 13.x build): writes to android.util.Log.
 */
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
