/*
 * Shows a list of collected courses with a cover image, a title, a purchase count and the price.
 * Each row's title may carry a tag from TitleTipUtils when the course's heat flag is "1". A price
 * of zero shows free text with the currency icon hidden. Tapping a row passes its bind-time
 * position to the OnItmClick listener, which must be set beforehand.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CouseBean;
import com.cyritix.netschool.utils.DensityUtil;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.RoundedCornersTransform;
import com.cyritix.netschool.utils.TitleTipUtils;

import java.util.ArrayList;

//课程收藏
public class CouseCollectAdapter extends RecyclerView.Adapter<CouseCollectAdapter.ViewHolder> {
    ArrayList<CouseBean.ListBean> list;
    Context context;
    OnItmClick onItmClick;
    /**
     * Set to the holder last created; binding uses the holder parameter instead.
     */
    ViewHolder holder;

    public CouseCollectAdapter(ArrayList<CouseBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(context, R.layout.childclass_itm, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideUtil.GldeFillet(context, holder.img, list.get(position).getEntity().getSurfacePlot());
        // Only heat "1" adds the tag in front of the course name; any other value passes an empty
        // tag.
        if (list.get(position).getEntity().getHeat().equals("1")) {
            TitleTipUtils.titleTipUtils(context, holder.content, "热销", list.get(position).getEntity().getCourseName() + "", 10f, 17, 10);
        } else {
            TitleTipUtils.titleTipUtils(context, holder.content, "", list.get(position).getEntity().getCourseName() + "", 10f, 17, 10);

        }
        holder.gmumber.setText(list.get(position).getEntity().getPurchases()+"人已购买");
        // Corner radius is 10dp converted to pixels for the current display density.
        RoundedCornersTransform transform = new RoundedCornersTransform(context, DensityUtil.dip2px
                (context, 10f));
        // Only the first of the four corner flags is set, so only one corner is rounded.
        transform.setNeedCorner(true, false, false, false);
        RequestOptions options = new RequestOptions()

                //设置占位图，加载过程中的图片
                .placeholder(R.drawable.zanwei1)

                .transform(transform);
        // A price of exactly 0 makes the currency icon INVISIBLE, which keeps its space in the
        // layout, and shows the free text. Any other price, for example 25, shows "￥25" and loads
        // the money drawable with the placeholder and the one-corner transform.
        if (list.get(position).getEntity().getPrice() == 0) {
            holder.moenyimg.setVisibility(View.INVISIBLE);
            holder.money.setText("免费");

        } else {
            holder.money.setText("￥" + list.get(position).getEntity().getPrice());
            Glide.with(context).asBitmap().load(R.drawable.money).apply(options).into(holder.moenyimg);
            // Made visible again because a recycled holder may have been hidden by an earlier free
            // course.
            holder.moenyimg.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls onItmClick without a null check, so setOnItmClick must come before the
                // first tap.
                onItmClick.setData(position);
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
        void setData(int postion);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView money;
        private TextView gmumber;
        private ImageView img;
        private ImageView moenyimg;
        private TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.money);
            gmumber = itemView.findViewById(R.id.gmumber);
            img = itemView.findViewById(R.id.img);
            content = itemView.findViewById(R.id.content);
            moenyimg = itemView.findViewById(R.id.moenyimg);

        }
    }

}
