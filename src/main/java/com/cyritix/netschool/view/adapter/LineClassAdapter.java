/*
 * Fills a RecyclerView with course entries from a list of ListEntityListBean, one childclass_itm
 * row per entry. onCreateViewHolder inflates a row, and its ViewHolder looks up the five views
 * once. onBindViewHolder then loads the cover through GlideUtil and writes the title, adding a
 * "热销" tag only when heat is "1". It also shows the buyer count and either a "免费" label or a "￥"
 * price beside a money icon loaded by Glide. Taps are handed, by position, to the OnItmClick set
 * through setOnItmClick, which has to be set before the first tap.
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
import com.cyritix.netschool.bean.ListEntityListBean;
import com.cyritix.netschool.utils.DensityUtil;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.RoundedCornersTransform;
import com.cyritix.netschool.utils.TitleTipUtils;

import java.util.List;

public class LineClassAdapter extends RecyclerView.Adapter<LineClassAdapter.ViewHolder> {

    /**
     * Backing list, stored by reference; getItemCount and every bind read it directly, so changes
     * to it need a notify call on the adapter to appear.
     */
    List<ListEntityListBean> list;

    Context context;

    /**
     * Most recently created ViewHolder; binding works on its own parameter, which shadows this
     * field.
     */
    ViewHolder holder;

    public LineClassAdapter(List<ListEntityListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.childclass_itm, null);
        holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtil.GldeFillet(context, holder.img, list.get(position).getSurfacePlot());


        // equals is called on heat itself, so heat must not be null; any value other than "1",
        // such as "0", gets an empty tag.
        if (list.get(position).getHeat().equals("1")) {
            TitleTipUtils.titleTipUtils(context, holder.content, "热销", "" + list.get(position).getCourseName(), 10, 17, 10);
        } else {
            TitleTipUtils.titleTipUtils(context, holder.content, "", "" + list.get(position).getCourseName(), 10, 17, 10);
        }

        // For 12 purchases the row reads "12人已购买".
        holder.gmumber.setText(list.get(position).getPurchases() + "人已购买");


        // The rounded-corner transform and placeholder built here are applied only to the money
        // icon in the paid branch.
        RoundedCornersTransform transform = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 10));
        transform.setNeedCorner(true, false, false, false);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.zanwei1).transform(transform);

        // Only an exact price of 0 counts as free; a price of 25 shows "￥" followed by 25 as Java
        // renders the number, and the icon is made visible again because a recycled row may have
        // hidden it.
        if (list.get(position).getPrice() == 0) {
            //免费时隐藏金额图标
            holder.moenyimg.setVisibility(View.INVISIBLE);
            holder.money.setText("免费");
        } else {
            holder.money.setText("￥" + list.get(position).getPrice());
            Glide.with(context).asBitmap()
                    .load(R.drawable.money)
                    .apply(requestOptions)
                    .into(holder.moenyimg);
            holder.moenyimg.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position given to this bind, so setOnItmClick must have been called
                // first or the tap throws.
                onItmClick.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView money;
        private final TextView gmumber;
        private final ImageView img;
        private final TextView content;
        private final ImageView moenyimg;

        public ViewHolder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.money);
            gmumber = (TextView) itemView.findViewById(R.id.gmumber);
            img = (ImageView) itemView.findViewById(R.id.img);
            content = (TextView) itemView.findViewById(R.id.content);
            moenyimg = (ImageView) itemView.findViewById(R.id.moenyimg);
        }
    }

    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int postion);
    }
}
