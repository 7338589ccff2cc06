package com.cyritix.netschool.view.activity.myclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.testing.Screens;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.utils.SharedObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gateway.GatewayServer;
import gateway.UserServices;

import java.util.ArrayList;
import java.util.List;

/** "My classes" test helpers: the seeded user stored as the app stores a login, and what a screen shows. */
public final class MyClassTesting extends Screens {
    /** Seeded user 10001 (owns courses 500102 and 600101 through paid orders). */
    public static final long ME = 10001;
    /** Seeded course of this area: 方剂学精讲, lessons 600401-600405, handouts 600501-600504. */
    public static final int COURSE = 600101;

    private MyClassTesting() {
    }

    /**
     * FileProvider keeps, for the whole JVM, the folders it read for the first app; each Robolectric test
     * has folders of its own, so a test that opens a downloaded file forgets them first.
     */
    public static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

}
