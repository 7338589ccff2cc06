// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk), which no registry serves: only the members this app calls.
package com.tencent.open.utils;

import android.content.Context;

/** The application context the SDK was set up with (by Tencent.createInstance); null before that. */
public class Global {

    private static Context context;

    private Global() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        Global.context = context == null ? null : context.getApplicationContext();
    }
}
