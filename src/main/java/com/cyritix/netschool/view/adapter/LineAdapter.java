/*
 * Shows ListEntityListBean courses as childclass_itm cards. Each card has a rounded cover from
 * GlideUtil.GldeFillet, the introduction and purchase count each followed by fixed text, and the
 * price after a ￥ sign. A money icon appears only when the price is not zero. Taps report the
 * holder's position at click time to the OnItmClick set through setOnItmClick.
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

import java.util.List;

public class LineAdapter extends RecyclerView.Adapter<LineAdapter.ViewHolder> {
    List<ListEntityListBean> list;
    Context context;
    ViewHolder holder;
    OnItmClick onItmClick;

    public LineAdapter(List<ListEntityListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.childclass_itm, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        GlideUtil.GldeFillet(context, holder.img, list.get(i).getSurfacePlot());
        // The introduction is followed by a fixed text suffix, and a null introduction becomes
        // "null".
        holder.content.setText(list.get(i).getCourseIntroduction() + "内容");
        holder.gmumber.setText(list.get(i).getPurchases() + "人已购买");
        // The radius is 10 dp converted to pixels; only the first of the four corner flags is set,
        // so just that corner is rounded.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 10));
        roundedCornersTransform.setNeedCorner(true, false, false, false);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.zanwei1)
                .transform(roundedCornersTransform);
        // A zero price makes the icon INVISIBLE, which keeps its layout space. Any other price
        // loads the money drawable with the rounded transform and sets it VISIBLE again, which a
        // recycled card may need.
        if (list.get(i).getPrice() == 0) {
            holder.moenyimg.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(context).asBitmap().load(R.drawable.money).apply(requestOptions).into(holder.moenyimg);
            holder.moenyimg.setVisibility(View.VISIBLE);
        }
        // The price text is shown after ￥ even when it is zero; only the icon depends on the
        // price.
        holder.money.setText("￥" + list.get(i).getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays right after items are inserted or removed. Taps are ignored while no
                // listener is set or while the holder has no position (NO_POSITION).
                int position = holder.getAdapterPosition();
                if (onItmClick != null && position != RecyclerView.NO_POSITION) {
                    onItmClick.setData(position);
                }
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

    public interface OnItmClick {
        void setData(int i);
    }

    /**
     * Caches the price, purchase count, cover, introduction and money icon views for one card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView money;
        private TextView gmumber;
        private ImageView img;
        private TextView content;
        private ImageView moenyimg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.money);
            gmumber = itemView.findViewById(R.id.gmumber);
            img = itemView.findViewById(R.id.img);
            content = itemView.findViewById(R.id.content);
            moenyimg = itemView.findViewById(R.id.moenyimg);
        }
    }
}
