/*
 * Shows each picture path in the list as a square image and reports two kinds of tap by index
 * through one listener.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.ArrayList;

/**
 * The pictures picked for a comment, each with a close button. Tapping a picture reports
 * getposition, tapping its close button getposition1 (the screens remove it from the list).
 */
public class MyRyAdapter extends RecyclerView.Adapter<MyRyAdapter.ViewHolder> {
    OnItemclick onItemclick;
    Context context;
    /**
     * The caller's list itself; the item count and each bind read it live.
     */
    ArrayList<String> list;

    public MyRyAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.adapter_insert_image, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        GlideUtil.GlideSquare(context, holder.mIm, list.get(position));
        holder.mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemclick must be called before any tap, since both listeners call it
                // without a check. The index is the one captured at this bind, so after an item is
                // removed the list must be rebound before the indices match again.
                onItemclick.getposition(position);
            }
        });
        holder.mImClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the close button of the same row; the listener decides what removal
                // means.
                onItemclick.getposition1(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIm;
        private final ImageView mImClose;

        public ViewHolder(View view) {
            super(view);
            mIm = view.findViewById(R.id.im);
            mImClose = view.findViewById(R.id.im_close);
        }
    }

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    public interface OnItemclick {
        void getposition(int i);

        void getposition1(int i);
    }
}
