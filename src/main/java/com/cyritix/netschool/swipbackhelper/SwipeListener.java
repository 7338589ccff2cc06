package com.cyritix.netschool.swipbackhelper;

/**
 * Receives swipe-back gesture events: drag progress, closing and edge touch.
 */
public interface SwipeListener {
    /**
     * Swipe progress callback.
     */
    void onScroll(float percent, int px);

    /**
     * Scroll to edge callback.
     */
    void onScrollToClose();

    /**
     * Finger has touched edge.
     */
    void onEdgeTouch();
}
