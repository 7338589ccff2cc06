package com.cyritix.netschool.utils.liveutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The classroom members' video pictures side by side: one TXCloudVideoView per user id.
 */
public class TICVideoRootView extends LinearLayout {

    public TICVideoRootView(Context context) {
        super(context);
    }

    public TICVideoRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture of a member who entered (made on first entry). */
    public TXCloudVideoView onMemberEnter(String userId) {
        if (userId == null || userId.length() == 0) {
            return null;
        }
        TXCloudVideoView view = find(userId);
        if (view == null) {
            view = new TXCloudVideoView(getContext());
            view.setUserId(userId);
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        return view;
    }

    /** Removes the picture of a member who left. */
    public void onMemberLeave(String userId) {
        TXCloudVideoView view = find(userId);
        if (view != null) {
            removeView(view);
        }
    }

    private TXCloudVideoView find(String userId) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TXCloudVideoView
                    && userId.equals(((TXCloudVideoView) getChildAt(i)).getUserId())) {
                return (TXCloudVideoView) getChildAt(i);
            }
        }
        return null;
    }
}
