package com.cyritix.netschool.utils;

import android.graphics.Rect;
import android.widget.RelativeLayout;

/**
 * Keeps a view above the soft keyboard by scrolling the layout around it.
 */
public class Edtext_hght {

    /**
     * While the keyboard covers more than 100 px of root, root scrolls up just far enough that the
     * bottom of scrollToView is above the keyboard; when it closes, root scrolls back.
     */
    public static void controlKeyboardLayout(final RelativeLayout root, final RelativeLayout scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
            if (rootInvisibleHeight > 100) {
                int[] location = new int[2];
                scrollToView.getLocationInWindow(location);
                // The scroll already applied is added back, so the view's resting place is used.
                int viewBottom = location[1] + root.getScrollY() + scrollToView.getHeight();
                int scrollHeight = viewBottom - rect.bottom;
                if (scrollHeight > 0 && root.getScrollY() != scrollHeight) {
                    root.scrollTo(0, scrollHeight);
                }
            } else if (root.getScrollY() != 0) {
                root.scrollTo(0, 0);
            }
        });
    }
}
