/*
 * Renders ChatBean messages as im_chat_itm rows. Each row has an avatar, the message content, the
 * sender name, and a time formatted by TimeUtlis.getNYHMS. The avatar loads through Glide as a
 * bitmap with the zanwei1 placeholder. It is rounded on all four corners with a radius of 10 dp,
 * converted to pixels by DensityUtil.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChatBean;
import com.cyritix.netschool.utils.DensityUtil;
import com.cyritix.netschool.utils.RoundedCornersTransform;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class IMAdapter extends RecyclerView.Adapter<IMAdapter.ViewHolder>{
    ArrayList<ChatBean> list;
    Context context;
    OnItmClick onItmClick;
    /**
     * Last holder made by onCreateViewHolder; binding uses its own parameter instead.
     */
    ViewHolder holder;

    public IMAdapter(ArrayList<ChatBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.im_chat_itm, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The transform and request options are rebuilt on every bind; the 10 dp radius is turned
        // into pixels for the current screen density by dip2px.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 10));
        // All four corner flags are set, so every corner of the avatar is rounded.
        roundedCornersTransform.setNeedCorner(true, true, true, true);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.zanwei1)
                .transform(roundedCornersTransform);
        // Loading as a bitmap matches the bitmap transform in requestOptions; the placeholder
        // stays visible until the avatar has loaded.
        Glide.with(context).asBitmap().load(list.get(i).getHead()).apply(requestOptions).into(holder.head);
        // Each text has "" appended, so a null field is shown as "null" instead of passing null.
        holder.content.setText(list.get(i).getContent() + "");
        holder.name.setText(list.get(i).getName() + "");
        holder.time.setText(TimeUtlis.getNYHMS(list.get(i).getTime()) + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Finds the avatar, name, time and content views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView name;
        private TextView time;
        private TextView content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Receives the position of the chosen message.
     */
    public interface OnItmClick {
        void setData(int position);
    }
}
