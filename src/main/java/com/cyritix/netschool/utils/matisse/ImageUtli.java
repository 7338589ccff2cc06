package com.cyritix.netschool.utils.matisse;

import android.app.Activity;

import com.zhihu.matisse.Matisse;

/**
 * Picking several pictures at once with Matisse. The result comes to the activity's
 * onActivityResult with request code 23, where Matisse.obtainPathResult reads the paths.
 */
public class ImageUtli {
    public static final int REQUEST_CODE = 23;

    /**
     * Opens the picker for up to max pictures.
     */
    public static void getmorePic(Activity activity, int max) {
        Matisse.from(activity)
                .maxSelectable(max)
                .forResult(REQUEST_CODE);
    }
}
