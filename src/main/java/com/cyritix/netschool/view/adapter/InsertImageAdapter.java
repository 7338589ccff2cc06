/*
 * Shows a list of image path strings as adapter_insert_image tiles. Blank entries show the tj
 * drawable with the close button hidden. Every other entry is loaded through GlideUtil.GlideSquare
 * with its close button visible. A tap on the image calls onClick with the index, and a tap on the
 * close button calls onClose. The caller registers these through setOnItem and decides how the
 * list changes.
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

import java.util.List;

public class InsertImageAdapter extends RecyclerView.Adapter<InsertImageAdapter.ViewHodel> {
    private List<String> list;
    private Context context;
    OnItem onItem;
    public InsertImageAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHodel(View.inflate(context, R.layout.adapter_insert_image,null));
    }

    @Override
    public void onBindViewHolder(ViewHodel viewHodel, final int i) {
        // an empty entry is the "add image" slot
        if (list.get(i).equals("")){
            // The close button is hidden here, so a blank entry never offers onClose.
            viewHodel.mIm.setImageResource(R.drawable.tj);
            viewHodel.mImClose.setVisibility(View.GONE);
        }else{
            // Visibility is set in both branches because a recycled tile may still carry the state
            // of the entry bound before.
            viewHodel.mImClose.setVisibility(View.VISIBLE);
            GlideUtil.GlideSquare(context,viewHodel.mIm,list.get(i));
        }
        // The image tap fires for blank and filled entries alike, so the listener must check the
        // entry at i to tell an add request from a view request.
        viewHodel.mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onClick(i);
            }
        });
        // A view set to GONE takes no taps, so onClose only comes from filled entries.
        viewHodel.mImClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onClose(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder{
        private ImageView mIm;
        private ImageView mImClose;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mIm = itemView.findViewById(R.id.im);
            mImClose = itemView.findViewById(R.id.im_close);
        }
    }
    /**
     * Must be set before tiles are tapped, since both click handlers call into it.
     */
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }
    /**
     * onClick reports a tap on the tile image; onClose reports a tap on its close button.
     */
    public interface OnItem{
        void onClick(int i);
        void onClose(int i);
    }
}
