// Stand-in for multi_image_selector (com.github.lovetuzitong:MultiImageSelector), which no registry serves: only the members this app calls.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Opens MultiImageSelectorActivity (it must be declared in the manifest). The picked paths come
 * back to onActivityResult as RESULT_OK with the String list extra EXTRA_RESULT ("select_result").
 */
public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    private final Context context;
    private int count = 9;
    private boolean multi = true;

    private MultiImageSelector(Context context) {
        this.context = context;
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector(context);
    }

    /** The stand-in's picker lists the pictures on the device only; it offers no camera tile. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /** The most pictures a multi pick may return. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** One picture, returned as soon as it is tapped. */
    public MultiImageSelector single() {
        multi = false;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent(), requestCode);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(), requestCode);
    }

    private Intent intent() {
        return new Intent(context, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, multi ? count : 1)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, multi);
    }
}
