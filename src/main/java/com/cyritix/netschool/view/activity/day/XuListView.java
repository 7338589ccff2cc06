/*
 * ListView that scales and fades each whole visible row by its distance from the list's vertical
 * center, using itself as its own scroll listener.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class XuListView extends ListView implements AbsListView.OnScrollListener {
    private static final String TAG = "XuListView";
    private float centerY = 0;

    public XuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call replaces this listener and stops the effect.
        this.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        centerY = getHeight() / 2;
        if (centerY <= 0) {
            return;
        }
        for (int i = 0; i < visibleItemCount; i++) {
            View viewItem = getChildAt(i);//获取每个item
            // 计算每个item正中心距离整个ListView中心的距离
            float itemVCenter = viewItem.getBottom() - viewItem.getHeight() / 2;
            float scaleY = itemVCenter > centerY ? itemVCenter - centerY : centerY - itemVCenter;
            // With centerY 400, a row at distance 0 gets 1.1, a row at distance 40 gets 1.0, and a
            // row at distance 440 or more gets 0, for both scales and alpha.
            viewItem.setScaleY(1.1f - scaleY / centerY < 0 ? 0 : 1.1f - scaleY / centerY);
            viewItem.setScaleX(1.1f - scaleY / centerY < 0 ? 0 : 1.1f - scaleY / centerY);
            viewItem.setAlpha(1.1f - scaleY / centerY < 0 ? 0 : 1.1f - scaleY / centerY);
        }
    }

}
