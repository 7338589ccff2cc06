/*
 * Shows an array of image addresses as square images loaded through GlideUtil. A tap on an image
 * calls see with the view and index. A tap on another part of the row calls click with the index.
 * setOnItmClick must be called before any row is tapped, because both listeners call onItmClick
 * directly.
 */
package com.cyritix.netschool.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.utils.GlideUtil;

public class ClassPicTwoAdapter extends RecyclerView.Adapter<ClassPicTwoAdapter.ViewHolder> {
    Context context;
    /**
     * Image addresses, one per row; getItemCount returns its length, so the array must not be
     * null.
     */
    String[] list;
    /**
     * Holds only the most recently created holder; onBindViewHolder uses the holder it is given.
     */
    ViewHolder holder;
    OnItmClick onItmClick;

    public ClassPicTwoAdapter(String[] list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ClassPicTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = View.inflate(context, R.layout.piclaout, null);
        holder = new ViewHolder(views);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ClassPicTwoAdapter.ViewHolder holder, final int position) {
        // The clickable image takes taps on itself, so the row listener below fires only for taps
        // outside it.
        GlideUtil.GlideSquare(context, holder.img, list[position]);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.see(v,position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewHolder(final View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.im);
        }
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void click(int postion);

        void see(View v, int postion);
    }
}
