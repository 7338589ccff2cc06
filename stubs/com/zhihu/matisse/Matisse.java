// Stand-in for Matisse (com.zhihu.android:matisse), which no registry serves: only the members this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Matisse.from(activity).maxSelectable(n).forResult(requestCode) opens the picture picker (the
 * multi_image_selector stand-in's activity); obtainPathResult reads the picked paths from its result.
 */
public final class Matisse {

    private final Activity activity;
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxSelectable)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, true), requestCode);
    }

    /** The picked file paths; empty when the result carries none. */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
        return paths != null ? paths : new ArrayList<String>();
    }
}
