/*
 * Shows information items from an ArrayList of AllBean.ListBean in two row layouts chosen by each
 * entry's kind: "1" gets the video layout and any other value the picture layout. Both kinds load
 * the cover with Glide through a rounded-corner transform and a placeholder. Both show the title,
 * the source (with a fixed name when the source is null) and the collect count with a 人收藏 suffix.
 * A tap anywhere on a row reports its position to the OnItmClick listener.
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
import com.cyritix.netschool.bean.AllBean;
import com.cyritix.netschool.utils.DensityUtil;
import com.cyritix.netschool.utils.RoundedCornersTransform;

import java.util.ArrayList;

public class AllInforAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<AllBean.ListBean> list;
    Context context;

    public AllInforAdapter(ArrayList<AllBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only yields 0 or 1; any other value would leave holder null.
        switch (viewType) {
            case 0:
                // Inflated with no parent, so layout params on the row root are not resolved
                // against the list.
                View inflate = View.inflate(context, R.layout.infor_itm, null);
                holder = new Holder(inflate);
                break;
            case 1:
                View inflate1 = View.inflate(context, R.layout.infor_video_itm, null);
                holder = new Holdervideo(inflate1);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            // Picture rows round all four corners by 6 dp, converted to pixels for the screen
            // density.
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 6));
            roundedCornersTransform.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.zanwei1)
                    .transform(roundedCornersTransform);
            // A null or empty cover hides the image view. The VISIBLE branch is needed to show it
            // again on a recycled row.
            if (list.get(position).getSurfacePlot() != null && !list.get(position).getSurfacePlot().equals("")) {
                ((Holder) holder).imageView2.setVisibility(View.VISIBLE);
                Glide.with(context).asBitmap().load(list.get(position).getSurfacePlot()).apply(options).into(((Holder) holder).imageView2);
            } else {
                ((Holder) holder).imageView2.setVisibility(View.GONE);
            }
            ((Holder) holder).content.setText(list.get(position).getInformationTitle());
            // Only null falls back to the default source name; an empty string is shown as it is,
            // blank.
            if (list.get(position).getReprintSource() != null) {
                ((Holder) holder).title.setText("" + list.get(position).getReprintSource());
            } else {
                ((Holder) holder).title.setText("医路领航");
            }

            ((Holder) holder).persennum.setText(list.get(position).getCollectNumber() + "人收藏");
            ((Holder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is captured at bind time, so notify the adapter after list changes
                    // for taps to report current indexes.
                    onItmClick.setData(position);
                }
            });
        } else {
            // Video rows round only the top corners by 8 dp and load the cover without the empty
            // check.
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 8));
            //只有左上角和右上角圆角
            roundedCornersTransform.setNeedCorner(true, true, false, false);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.zanwei1)
                    .transform(roundedCornersTransform);
            Glide.with(context).asBitmap().load(list.get(position).getSurfacePlot()).apply(options).into(((Holdervideo) holder).imageView2);
            ((Holdervideo) holder).content.setText(list.get(position).getInformationTitle());
            if (list.get(position).getReprintSource() != null) {
                ((Holdervideo) holder).title.setText("" + list.get(position).getReprintSource());
            } else {
                ((Holdervideo) holder).title.setText("医路领航");
            }

            ((Holdervideo) holder).persennum.setText(list.get(position).getCollectNumber() + "人收藏");
            ((Holdervideo) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItmClick.setData(position);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * kind must be non-null because equals is called on it. The 0 or 1 returned here is the
     * viewType switched on in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).getKind().equals("1")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Invoked on every row tap without a null check, so set it before rows can be tapped.
     */
    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int position);
    }

    /**
     * Holder for infor_video_itm rows. It has the same view ids as Holder but is a separate class,
     * so onBindViewHolder can tell the layouts apart with instanceof.
     */
    public class Holdervideo extends RecyclerView.ViewHolder {

        ImageView imageView2;
        TextView content;
        TextView title;
        TextView persennum;

        public Holdervideo(@NonNull View itemView) {
            super(itemView);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            content = (TextView) itemView.findViewById(R.id.content);
            title = (TextView) itemView.findViewById(R.id.title);
            persennum = (TextView) itemView.findViewById(R.id.persennum);
        }
    }

    /**
     * Holder for infor_itm rows, the type-0 picture layout.
     */
    public class Holder extends RecyclerView.ViewHolder {

        ImageView imageView2;
        TextView content;
        TextView title;
        TextView persennum;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            content = (TextView) itemView.findViewById(R.id.content);
            title = (TextView) itemView.findViewById(R.id.title);
            persennum = (TextView) itemView.findViewById(R.id.persennum);
        }
    }
}
