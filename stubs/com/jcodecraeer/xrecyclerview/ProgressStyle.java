// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry serves: only the members this app calls.
package com.jcodecraeer.xrecyclerview;

/**
 * Spinner styles for the refresh header and load-more footer. The stand-in draws no spinner, so a
 * style is only an int the list accepts.
 */
public class ProgressStyle {
    public static final int BallClipRotatePulse = 3;
}
