/*
 * Shows a list of images from strings passed to Glide, one adapter_bbs_item_image row per string.
 * Each tap forwards the tapped view and its position to the OnItem callback registered through
 * setOnItem.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;

import java.util.List;

public class BBSImageAdapter extends RecyclerView.Adapter<BBSImageAdapter.ViewHodel> {
    private List<String> list;
    private Context context;
    public BBSImageAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;

    }
    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHodel viewHodel = new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bbs_item_image, parent, false));
        return viewHodel;
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {
        // Glide is bound to the adapter's context, so loads follow that context's lifecycle.
        Glide.with(context).load(list.get(position)).into(holder.imageView);
        // The listener captures the position given at bind time, and the tapped view is passed
        // along so the receiver can anchor an image preview to it.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItem is read at tap time, so setOnItem must have been called before any image
                // is tapped.
                onItem.see(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        public ViewHodel(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.im);
        }
    }
    OnItem onItem;
    public  interface  OnItem{
        void see(View view,int position);
    }
    /**
     * Replaces any previously set callback; only one receiver is kept.
     */
    public void setOnItem(OnItem lisetener){
        onItem=lisetener;
    }
}
