/*
 * Switches an activity's window between translucent and opaque by calling hidden Activity methods
 * through reflection. Any failure is caught and ignored, so a call may do nothing.
 */
package com.cyritix.netschool.swipbackhelper;

import android.app.Activity;

import java.lang.reflect.Method;

public class Utils {

    private Utils() {
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // Finds the hidden nested listener type by name; if none matches, the method lookup
            // below fails and the error is swallowed.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            // Passes one null argument, meaning no listener, rather than a null argument array.
            method.invoke(activity, new Object[]{null});
        } catch (Throwable t) {
        }
    }
}
