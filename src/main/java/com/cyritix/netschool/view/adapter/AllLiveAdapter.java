/*
 * Shows live-class chapters from an ArrayList of LiveClassBean.ChaptersListBean as alllive_itm
 * rows with cover, course name, teacher, online count and start time. The entry's state string
 * picks the status look. "0" and "3" show the start-time strip and a coloured badge. "1" hides the
 * badge and loops a Lottie animation beside the online count, and "2" shows an ended badge. A row
 * tap reports its position to the OnItmClick listener.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.LiveClassBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class AllLiveAdapter extends RecyclerView.Adapter<AllLiveAdapter.ViewHolder> {
    ArrayList<LiveClassBean.ChaptersListBean> list;
    Context context;

    public AllLiveAdapter(ArrayList<LiveClassBean.ChaptersListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.alllive_itm, null);
        holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These fields are set for every state; getTeacher must return non-null.
        GlideUtil.GldeFillet(context, holder.img, list.get(position).getCover());
        holder.content.setText("" + list.get(position).getCourseName());
        holder.name.setText("主讲老师: " + list.get(position).getTeacher().getName());
        holder.number.setText("在线人数:" + list.get(position).getUserNum());
        holder.time.setText(TimeUtlis.getYHMS(list.get(position).getPlayTime()));
        // Each of the four branches sets retime, number, reor and relive because rows are
        // recycled. A state outside "0" to "3" changes none of them, so the row keeps what the
        // previous binding left.
        if (list.get(position).getState().equals("0")) {
            // The INVISIBLE then VISIBLE pair ends with the start-time strip visible for this
            // state.
            holder.retime.setVisibility(View.INVISIBLE);
            holder.retime.setVisibility(View.VISIBLE);
            holder.number.setVisibility(View.INVISIBLE);
            holder.zta.setText("即将开播");
            // Badge backgrounds differ per state: liveztshape here, livezt2shape for "2",
            // livezt1shape for "3".
            Drawable drawable = context.getResources().getDrawable(R.drawable.liveztshape);
            holder.reor.setBackgroundDrawable(drawable);
            holder.reor.setVisibility(View.VISIBLE);
            holder.relive.setVisibility(View.INVISIBLE);
        } else if (list.get(position).getState().equals("1")) {
            holder.retime.setVisibility(View.INVISIBLE);
            holder.number.setVisibility(View.VISIBLE);
            holder.reor.setVisibility(View.INVISIBLE);
            holder.relive.setVisibility(View.VISIBLE);
            // Loads playing.json with its images from the assets folder "images" and loops it. No
            // other state branch stops the animation.
            holder.animation_view.setImageAssetsFolder("images");
            holder.animation_view.setAnimation("playing.json");
            holder.animation_view.loop(true);
            holder.animation_view.playAnimation();
        } else if (list.get(position).getState().equals("2")) {
            holder.retime.setVisibility(View.INVISIBLE);
            holder.number.setVisibility(View.INVISIBLE);
            holder.zta.setText("结束");
            holder.reor.setVisibility(View.VISIBLE);
            holder.relive.setVisibility(View.INVISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.livezt2shape);
            holder.reor.setBackgroundDrawable(drawable);
        } else if (list.get(position).getState().equals("3")) {
            holder.retime.setVisibility(View.VISIBLE);
            holder.number.setVisibility(View.INVISIBLE);
            holder.zta.setText("待开播");
            holder.reor.setVisibility(View.VISIBLE);
            holder.relive.setVisibility(View.INVISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.livezt1shape);
            holder.reor.setBackgroundDrawable(drawable);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is captured at bind time, and onItmClick must be set before rows can be
                // tapped.
                onItmClick.setData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    OnItmClick onItmClick;
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int position);
    }
    /**
     * Set to each newly created holder. onBindViewHolder's parameter of the same name shadows it,
     * so binding never reads this field.
     */
    ViewHolder holder;

    /**
     * Caches one alllive_itm row's views; retime, reor and relive are the containers whose
     * visibility shows the state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout retime;
        private TextView time;
        private RelativeLayout relive;
        private TextView name;
        private TextView number;
        LottieAnimationView animation_view;
        private RelativeLayout reor;
        private ImageView img;
        private TextView zta;
        private TextView content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            retime = (RelativeLayout) itemView.findViewById(R.id.retime);
            time = (TextView) itemView.findViewById(R.id.time);
            relive = (RelativeLayout) itemView.findViewById(R.id.relive);
            name = (TextView) itemView.findViewById(R.id.name);
            number = (TextView) itemView.findViewById(R.id.number);
            animation_view = (LottieAnimationView) itemView.findViewById(R.id.animation_view);
            reor = (RelativeLayout) itemView.findViewById(R.id.reor);
            img = (ImageView) itemView.findViewById(R.id.img);
            zta = (TextView) itemView.findViewById(R.id.zta);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
