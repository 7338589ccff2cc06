/*
 * Stand-in for WheelView of Aliyun's short-video demo common module (com.aliyun.svideo.common), never published. The
 * app only declares a field of this type; the view shows nothing.
 */
package com.aliyun.svideo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
