/*
 * Shows an array of image URLs as square thumbnails, one per cell, and reports a tap through
 * OnItmClick.see with the tapped view and its index. The comment adapters create one instance per
 * comment row and pass in that row's comma-split URLs. Their see handler then opens the image
 * preview at the given index.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.utils.GlideUtil;

public class ClassPicAdapter extends RecyclerView.Adapter<ClassPicAdapter.ViewHolder> {


    OnItmClick onItmClick;

    /**
     * URL array held by reference. Its length is the cell count, and each entry is loaded into the
     * cell at the same index.
     */
    String[] list;
    Context context;
    ViewHolder holder;

    public ClassPicAdapter(String[] list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ClassPicAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.piclaout, null);
         holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassPicAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        GlideUtil.GlideSquare(context,holder.img,list[position]);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be set before the first tap. The index passed is this cell's
                // bound position in the URL array.
                onItmClick.see(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.im);
        }
    }

    public void   setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    public interface OnItmClick {
        void see(View v, int posi);
    }

    OnItmClick onClick;
    /**
     * Stores the given callback in the same onItmClick field that setOnItmClick sets.
     */
    public void onClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface onClick {
        void see(View v, int posi);
    }

}
