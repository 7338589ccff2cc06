/*
 * Shows ChaptersListBean items as childlivew_itm rows. Each row has a rounded cover loaded through
 * GlideUtil.GldeFillet, the course name, and a looping Lottie animation. Row taps pass the bound
 * index to the OnItmClick given to setOnItmClick.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChaptersListBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.List;

public class HomPageLiveAdapter extends RecyclerView.Adapter<HomPageLiveAdapter.ViewHolder> {
    List<ChaptersListBean> list;
    Context context;
    ViewHolder holder;
    OnItmClick onItmClick;

    public HomPageLiveAdapter(List<ChaptersListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.childlivew_itm, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        GlideUtil.GldeFillet(context, holder.img, list.get(i).getCover());
        holder.content.setText(list.get(i).getCourseName() + "");
        // Points Lottie at the assets folder that holds the images the animation uses, then loads
        // playing.json from assets.
        holder.animation_view.setImageAssetsFolder("images");
        holder.animation_view.setAnimation("playing.json");
        // Looping is switched on before playAnimation, so each bound row keeps the animation
        // running instead of playing it once.
        holder.animation_view.loop(true);
        holder.animation_view.playAnimation();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound.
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

    public interface OnItmClick {
        void setData(int i);
    }

    /**
     * Caches the cover, text and animation views found in the inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView zta;
        private TextView content;
        LottieAnimationView animation_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            animation_view = itemView.findViewById(R.id.animation_view);
            img = itemView.findViewById(R.id.img);
            zta = itemView.findViewById(R.id.zta);
            content = itemView.findViewById(R.id.content);
        }
    }
}
