/*
 * Binds live-lesson appointments to RecyclerView rows: cover image, course name, teacher nickname,
 * an online-count text, play time, and a status area chosen from the lesson state. States "0", "2"
 * and "3" show a text badge with its own background drawable, while "1" hides the badge and plays
 * a looping Lottie animation instead. Each bound item needs non-null lesson and user objects,
 * since both are dereferenced without checks. Taps are forwarded to the OnItmClick listener set
 * with setOnItmClick.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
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
import com.cyritix.netschool.bean.YyLiveBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class YyLiveAdapter extends RecyclerView.Adapter<YyLiveAdapter.ViewHolder> {
    ArrayList<YyLiveBean.AppointmentListBean> list;
    Context context;
    /**
     * Holds the most recently created holder; onBindViewHolder works on its own parameter of the
     * same name instead.
     */
    ViewHolder holder;
    public YyLiveAdapter(ArrayList<YyLiveBean.AppointmentListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes in alllive_itm are
        // ignored and RecyclerView supplies default layout params.
        View view= View.inflate(context, R.layout.alllive_itm,null);
        holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {



        // A null cover still goes through GldeFillet, with an empty string, so every bind makes a
        // GldeFillet call for this row's image view.
        if (list.get(position).getLesson().getCover()!=null){
            GlideUtil.GldeFillet(context, holder.img, list.get(position).getLesson().getCover());
        }else {
            GlideUtil.GldeFillet(context, holder.img, "");
        }
        holder.content.setText(list.get(position).getLesson().getCourseName()+"");
        holder.name.setText("主讲老师: "+list.get(position).getUser().getNickName()+"");
        holder.number.setText("在线人数： "+"255");
        holder.time.setText(TimeUtlis.getYHMS(list.get(position).getLesson().getPlayTime()));

        // Each branch sets the visibility of retime, number, reor and relive, because holders are
        // recycled and a row must not keep a previous state. A state outside "0" to "3" matches no
        // branch and leaves those views as the last bind set them.
        if (list.get(position).getLesson().getState().equals("0")){
            //即将开播
            holder.retime.setVisibility(View.INVISIBLE);
            holder.number.setVisibility(View.INVISIBLE);

            holder.statusText.setText("即将开播");

            // State "0" uses liveztshape for the badge background; states "2" and "3" below use
            // livezt2shape and livezt1shape.
            Drawable drawable = context.getResources().getDrawable(R.drawable.liveztshape);
            holder.reor.setBackgroundDrawable(drawable);
            holder.reor.setVisibility(View.VISIBLE);
            holder.relive.setVisibility(View.INVISIBLE);

        }else if (list.get(position).getLesson().getState().equals("1")){
            //直播中
            holder.retime.setVisibility(View.INVISIBLE);
            // Only the live state shows the online-count text.
            holder.number.setVisibility(View.VISIBLE);


            holder.reor.setVisibility(View.INVISIBLE);
            holder.relive.setVisibility(View.VISIBLE);
            // The assets folder is set before setAnimation so Lottie can find the images
            // referenced by playing.json, and loop(true) keeps the animation repeating after
            // playAnimation starts it.
            holder.animation_view.setImageAssetsFolder("images");
            holder.animation_view.setAnimation("playing.json");
            holder.animation_view.loop(true);
            holder.animation_view.playAnimation();
        }else if (list.get(position).getLesson().getState().equals("2")){
            //剧终
            holder.retime.setVisibility(View.INVISIBLE);
            holder.number.setVisibility(View.INVISIBLE);

            // Only the badge states set statusText; state "1" hides the badge instead.
            holder.statusText.setText("结束");
            holder.reor.setVisibility(View.VISIBLE);
            holder.relive.setVisibility(View.INVISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.livezt2shape);
            holder.reor.setBackgroundDrawable(drawable);
        }else if (list.get(position).getLesson().getState().equals("3")){
            //待开播
            holder.retime.setVisibility(View.VISIBLE);
            holder.number.setVisibility(View.INVISIBLE);

            holder.statusText.setText("待开播");
            holder.reor.setVisibility(View.VISIBLE);
            holder.relive.setVisibility(View.INVISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.livezt1shape);
            holder.reor.setBackgroundDrawable(drawable);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onItmClick.setData(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout reor;
        private TextView  content,statusText,name, number,time;
        private ImageView  img;
        private RelativeLayout relive, retime;
        LottieAnimationView animation_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            retime = itemView.findViewById(R.id.retime);
            time = itemView.findViewById(R.id.time);
            relive = itemView.findViewById(R.id.relive);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
            animation_view = itemView.findViewById(R.id.animation_view);

            reor = itemView.findViewById(R.id.reor);
            img = itemView.findViewById(R.id.img);
            statusText = itemView.findViewById(R.id.zta);
            content = itemView.findViewById(R.id.content);

        }
    }
    OnItmClick  onItmClick;
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick{
        void setData(int position);
    }

}
