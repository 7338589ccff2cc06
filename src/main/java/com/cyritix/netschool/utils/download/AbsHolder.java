package com.cyritix.netschool.utils.download;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that caches child views by id in a SparseArray, so repeated lookups while binding
 * search the item layout once per id.
 */
public class AbsHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();
    private View mView;

    public AbsHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
    }

    public <T extends View> T findViewById(int id) {

        View view = mViews.get(id);
        if (view == null) {
            // An id that isn't found stores null, and SparseArray.get returns null for it again,
            // so that id is searched again on every call.
            view = mView.findViewById(id);
            mViews.put(id, view);
        }

        return (T) view;
    }
}
