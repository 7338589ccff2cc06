/*
 * Lists collected information items in one of two layouts, chosen per item by its kind: "1" uses
 * the video layout and holder, anything else the image-and-text one. getItemViewType picks type 1
 * or 0, onCreateViewHolder inflates the matching layout, and onBindViewHolder tells the two apart
 * with instanceof. Both branches fill in the cover image, title, source and collect count. A tap
 * on either kind of row is passed to OnItmClick with the row position, so the callback must be set
 * before rows are tapped.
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
import com.cyritix.netschool.bean.MyCollectInformationBean;
import com.cyritix.netschool.utils.DensityUtil;
import com.cyritix.netschool.utils.RoundedCornersTransform;

import java.util.ArrayList;

public class CollectinforAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<MyCollectInformationBean.ListBean> list;
    OnItmClick onItmClick;


    public CollectinforAdapter(ArrayList<MyCollectInformationBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null only for a view type other than 0 or 1, which getItemViewType never produces.
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case 0:
                //图文
                view = View.inflate(context, R.layout.infor_itm, null);
                viewHolder = new Holder(view);
                break;
            case 1:
                view = View.inflate(context, R.layout.infor_video_itm, null);
                viewHolder = new Holdervideo(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof Holder) {
            // Rounds all four corners by 6 dp, converted to pixels for the device density, and
            // shows a placeholder while the cover loads.
            RoundedCornersTransform transform1 = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 6));
            transform1.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.zanwei1).transform(transform1);

            // A missing or empty cover hides the image view entirely, so the text takes its space
            // instead of leaving a blank placeholder.
            if(list.get(position).getEntity().getSurfacePlot()!=null && !list.get(position).getEntity().getSurfacePlot().equals("")){
                ((Holder) holder).imageView2.setVisibility(View.VISIBLE);
                Glide.with(context).asBitmap().load(list.get(position).getEntity().getSurfacePlot()).apply(options).into(((Holder) holder).imageView2);
            }else {
                ((Holder) holder).imageView2.setVisibility(View.GONE);
            }

            ((Holder) holder).content.setText(list.get(position).getEntity().getInformationTitle());

            // A null reprint source falls back to a fixed display name.
            if (list.get(position).getEntity().getReprintSource() != null) {
                ((Holder) holder).title.setText(list.get(position).getEntity().getReprintSource() + "");
            } else {
                ((Holder) holder).title.setText("星辰课堂");
            }

            ((Holder) holder).persennum.setText( list.get(position).getEntity().getCollectNumber() + "人收藏");

            ((Holder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData(position);
                }
            });
        } else {

            // Video covers use 8 dp rounding with only the first two corner flags set. They load
            // without the emptiness check, so every video row shows an image view.
            RoundedCornersTransform transform1 = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 8));
            transform1.setNeedCorner(true, true, false, false);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.zanwei1).transform(transform1);

            Glide.with(context).asBitmap().load(list.get(position).getEntity().getSurfacePlot()).
                    apply(options).into(((Holdervideo) holder).imageView2);

            ((Holdervideo) holder).content.setText(list.get(position).getEntity().getInformationTitle());

            if (list.get(position).getEntity().getReprintSource() != null) {
                ((Holdervideo) holder).title.setText(list.get(position).getEntity().getReprintSource() + "");
            } else {
                ((Holdervideo) holder).title.setText("星辰课堂");
            }

            ((Holdervideo) holder).persennum.setText( list.get(position).getEntity().getCollectNumber() + "人收藏");

            ((Holdervideo) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // kind must be non-null. The comparison is exact, so "1" selects the video layout while
        // "01" or " 1" falls back to the image-and-text one.
        if (list.get(position).getEntity().getKind().equals("1")) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Holder and Holdervideo look up the same view ids, but being separate classes lets
     * onBindViewHolder choose the branch with instanceof.
     */
    public class Holder extends RecyclerView.ViewHolder {

        ImageView imageView2;
        TextView content;
        TextView title;
        TextView persennum;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView2 = itemView.findViewById(R.id.imageView2);
            content = itemView.findViewById(R.id.content);
            title = itemView.findViewById(R.id.title);
            persennum = itemView.findViewById(R.id.persennum);

        }
    }

    public class Holdervideo extends RecyclerView.ViewHolder {

        ImageView imageView2;
        TextView content;
        TextView title;
        TextView persennum;


        public Holdervideo(@NonNull View itemView) {
            super(itemView);
            imageView2 = itemView.findViewById(R.id.imageView2);
            content = itemView.findViewById(R.id.content);
            title = itemView.findViewById(R.id.title);
            persennum = itemView.findViewById(R.id.persennum);

        }
    }


    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int position);
    }
}
