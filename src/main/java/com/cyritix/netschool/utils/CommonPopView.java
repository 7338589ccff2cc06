package com.cyritix.netschool.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. The constructor calls init, where a subclass inflates its view and
 * calls setContentView; fields a subclass sets in init must therefore have no initialiser.
 */
public abstract class CommonPopView extends PopupWindow {

    public CommonPopView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Full width, as high as its content, focusable so text fields take input and Back closes it.
     */
    protected void init(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background is needed for touches outside to reach the popup at all.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Whether a touch outside the popup closes it.
     */
    public void setTouchOutsideDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }
}
