/*
 * Stand-in for Tencent TRTC (LiteAVSDK_TRTC), whose served build needs native libraries that cannot load on the JVM
 * and Tencent's real-time audio/video cloud, which cannot be had here.
 * The view a user's video is rendered into. No video arrives here, so it stays empty; it remembers which user it is
 * for.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private String userId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
