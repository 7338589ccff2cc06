package com.cyritix.netschool.utils.groundrecycleradapter;

import android.view.View;

/**
 * A tap on a child row of a GroupRecyclerAdapter, given as group and child position.
 */
public interface OnChildClickListener {
    void onChildClick(View view, int groupPosition, int childPosition);
}
