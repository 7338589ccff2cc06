/*
 * Shows each picture path in a row item loaded with Glide and reports taps by index through an
 * optional listener. Unlike MyRyAdapter, it reads the holder's position when the tap happens, not
 * when the row was bound.
 */
package com.cyritix.netschool.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;

import java.util.ArrayList;

/**
 * The pictures picked for a review, one row: each shows the picture (tap: getposition) and a
 * delete mark (tap: getposition1, the caller removes it).
 */
public class MyRyAdapter1 extends RecyclerView.Adapter<MyRyAdapter1.ViewHolder> {
    /**
     * An Activity rather than a plain Context, because its layout inflater builds the rows.
     */
    private final Activity context;
    private final ArrayList<String> list;
    private OnItemclick onItemclick;

    public MyRyAdapter1(Activity context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item layout's own layout
        // params; RecyclerView attaches the view itself.
        return new ViewHolder(context.getLayoutInflater().inflate(R.layout.item_comment_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position)).into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemclick != null) {
                    // getAdapterPosition is read at tap time, so once entries above are removed
                    // and notified the right index is still reported; taps are ignored while no
                    // listener is set.
                    onItemclick.getposition(holder.getAdapterPosition());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemclick != null) {
                    // The delete mark uses the same tap-time index.
                    onItemclick.getposition1(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public interface OnItemclick {
        void getposition(int position);

        void getposition1(int position);
    }
}
