package com.cyritix.netschool.utils;

import android.content.Context;

/**
 * dp to px.
 */
public class DensityUtil {
    /**
     * Converts dp to whole pixels for this screen, rounding to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
