/*
 * Shows HompageBean.PrescriptionRecommendEntitiesBean items as image tiles from host_itm. A size
 * passed to setwhith becomes each image's height on bind, and the image URL is loaded through
 * GlideUtil.GlideSquare. Row taps go by index to the OnItmClick set with setOnItmClick. setboo
 * stores a flag and redraws every row.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.HompageBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.ArrayList;

public class HostAdapter extends RecyclerView.Adapter<HostAdapter.ViewHolder> {
    ArrayList<HompageBean.PrescriptionRecommendEntitiesBean> list;
    Context context;
    OnItmClick onItmClick;
    ViewHolder holder;
    /**
     * Starts at -1; only setboo replaces it.
     */
    int flag = -1;
    /**
     * Stays 0 until setwhith is called, so rows bound before that get an image height of 0.
     */
    int mWidth;

    public HostAdapter(ArrayList<HompageBean.PrescriptionRecommendEntitiesBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.host_itm, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Sets the image height from mWidth; for example, after setwhith(300) every image is 300
        // pixels tall.
        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        params.height = mWidth;
        holder.img.setLayoutParams(params);
        // Appending "" turns a null URL into the string "null" before it reaches the loader.
        GlideUtil.GlideSquare(context, holder.img, list.get(i).getSurfacePlot() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is rebound after the flag changes.
     */
    public void setboo(int i) {
        flag = i;
        notifyDataSetChanged();
    }

    public interface OnItmClick {
        void setData(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relaout;
        ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            relaout = itemView.findViewById(R.id.relaout);
            img = itemView.findViewById(R.id.img);
        }
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old height until they are
     * bound again.
     */
    public void setwhith(int width) {
        mWidth = width;
    }
}
