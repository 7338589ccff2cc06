/*
 * Base RecyclerView adapter. Subclasses supply a layout per view type, a holder factory and a bind
 * method; this class inflates the layout, creates holders and binds each position from the
 * caller's list. Payload updates go to a separate bind method that subclasses can override.
 */
package com.cyritix.netschool.utils.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRVAdapter<T, Holder extends AbsHolder> extends RecyclerView.Adapter<Holder> {

    protected List<T> mData = new ArrayList<>();
    protected Context mContext;
    Holder holder;
    protected String TAG;

    public AbsRVAdapter(Context context, List<T> data) {

        // Stores the caller's list itself rather than a copy, so changes to it appear after a
        // notify call; a null list makes getItemCount throw.
        this.mData = data;
        this.mContext = context;
        // TAG is the class name after its last dot, so com.x.MyAdapter gives MyAdapter.
        String[] temp = getClass().getName().split("\\.");
        TAG = temp[temp.length - 1];
    }

    protected abstract int setLayoutId(int viewType);

    ;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself; the holder field keeps only the most recently created holder.
        holder = getViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(setLayoutId(viewType), parent, false), viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
       bindData(holder, position, mData.get(position));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        // With no payloads the item is fully rebound; otherwise the payload overload runs, and it
        // does nothing unless a subclass overrides it.
        if (payloads == null || payloads.isEmpty())
            bindData(holder, position, mData.get(position));
        else
            bindData(holder, position, mData.get(position), payloads);
    }

    protected abstract Holder getViewHolder(View view, int viewType);

    protected abstract void bindData(Holder holder, int position, T bean);

    protected void bindData(Holder holder, int position, T bean, List<Object> payloads) {
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
