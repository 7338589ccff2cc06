/*
 * Stand-in for NetWatchdog of the Aliyun player demo's base module (aliyunplayerbase), never published: tells whether
 * the active network is a mobile (cellular) one.
 */
package com.aliyun.player.aliyunplayerbase.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {

    public static boolean is4GConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the network type can't be read; don't warn.
            return false;
        }
    }
}
