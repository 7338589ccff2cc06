package com.cyritix.netschool.bottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bottom tab bar of MainActivity: the tabs are the child views of the layout (ids
 * mvp_tab_layout_tab1...5), side by side with equal widths. Tapping a tab, or select(id), marks
 * that tab selected and the others not, and reports the tab's id to the OnTabSelectListener.
 */
public class BottomTabLayout extends LinearLayout {
    private OnTabSelectListener onTabSelectListener;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final View tab = getChildAt(i);
            LayoutParams params = (LayoutParams) tab.getLayoutParams();
            params.width = 0;
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            tab.setLayoutParams(params);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v.getId());
                }
            });
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * Selects the tab with this id and tells the listener.
     */
    public void select(int tabId) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(tab.getId() == tabId);
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.select(tabId);
        }
    }

    public interface OnTabSelectListener {
        /**
         * The tab with this id was selected.
         */
        void select(int tabId);
    }
}
