/*
 * Shows task entries with a speaker icon whose frame animation marks the entry whose audio is
 * playing. A speaker tap only reports the position through OnItem. The caller then calls
 * startMusic, which redraws all rows so the matching one starts looping. stop clears start and
 * redraws, so every row rebinds with its animation stopped. Rows also have dividers, a red
 * highlight from setColor, and a detail screen chosen by type. The icon versus effect text follows
 * isHide until IsHide, and then isShow.
 */
package com.cyritix.netschool.view.adapter.day;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;
import com.cyritix.netschool.view.activity.day.ClockDetailActivity;
import com.cyritix.netschool.view.activity.day.ClockYjDetailActivity;

import java.util.List;

public class TaskListTwoAdapter extends RecyclerView.Adapter<TaskListTwoAdapter.ViewHodelTask> {
    private List<PrescriptionEntitiesBean> list;
    private Context context;
    /**
     * Holds only the most recently created holder.
     */
    private ViewHodelTask viewHodelTask;
    int flag=-1;
    /**
     * Position whose animation runs; -1 means none, set by startMusic and reset by stop.
     */
    int start=-1;
    /**
     * Last position passed to stop, used only to drop the animation reference for that row.
     */
    int stop=-1;
    boolean isture=false;
    boolean is=false;
    int type;
    /**
     * Reference to the one animation started most recently; each start replaces it.
     */
    private AnimationDrawable animaition;

    boolean isHide;

    public TaskListTwoAdapter(Context context, List<PrescriptionEntitiesBean> list, int type, boolean isHide) {
        this.context=context;
        this.list=list;
        this.type=type;
        this.isHide=isHide;
    }

    @Override
    public ViewHodelTask onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        viewHodelTask=new ViewHodelTask(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task_list_two,parent,false));
        return viewHodelTask;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodelTask holder, final int position) {

        // Setting the same resource keeps the holder's drawable, so a running animation is stopped
        // here. A reused view therefore does not keep animating for another row.
        holder.mImLb.setBackgroundResource(R.drawable.bf_gif);
        if(holder.mImLb.getBackground() instanceof AnimationDrawable){
            ((AnimationDrawable) holder.mImLb.getBackground()).stop();
        }
        // Only the final row hides its divider.
        if(position==list.size()-1){
            holder.mLin.setVisibility(View.GONE);

        }else {
            holder.mLin.setVisibility(View.VISIBLE);

        }
        if(flag==position){
            holder.mTx.setTextColor(Color.parseColor("#F8093B"));

        }
        // the item that is playing runs the speaker animation
        if(start==position){
            if(animaition!=null)
                animaition=null;
            holder.mImLb.setBackgroundResource(R.drawable.bf_gif);
            // The cast requires bf_gif to be a frame animation drawable.
            animaition = (AnimationDrawable) holder.mImLb.getBackground();
            // Not one-shot, so the frames loop until a later rebind stops them.
            animaition.setOneShot(false);
            animaition.start();

        }
        // This only drops the reference. The visible animation ends because the rebind has already
        // stopped the background animation.
        if(stop==position){
            animaition=null;

        }
      if(isShow){
          holder.mImZd.setVisibility(View.GONE);
          holder.mTxDetail.setVisibility(View.VISIBLE);
      }else {
          holder.mImZd.setVisibility(View.VISIBLE);
          holder.mTxDetail.setVisibility(View.GONE);
      }
      // Here isHide true shows the effect text and hides the icon, the reverse of the rule in
      // TaskListAdapter.
      if(!is) {
          if (isHide) {
              holder.mImZd.setVisibility(View.GONE);
              holder.mTxDetail.setVisibility(View.VISIBLE);
          } else {
              holder.mImZd.setVisibility(View.VISIBLE);
              holder.mTxDetail.setVisibility(View.GONE);
          }
      }


            if(list.get(position).getName()!=null){
                holder.mTx.setText(list.get(position).getName());
            }else {
                holder.mTx.setText("");
            }
            if(list.get(position).getEffect()!=null){
                // The effect is shown with its line breaks kept, unlike the other task lists.
                holder.mTxDetail.setText(list.get(position).getEffect());
            }else {
                holder.mTxDetail.setText("");
            }


       holder.mImZd.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               holder.mImZd.setVisibility(View.GONE);
               holder.mTxDetail.setVisibility(View.VISIBLE);

           }
       });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are not gated here: type 0 opens ClockDetailActivity, any other value
                // ClockYjDetailActivity, both with type 1 and the item id as taskId.
                if(type==0) {
                    context.startActivity(new Intent(context, ClockDetailActivity.class).putExtra("type", 1)
                            .putExtra("taskId", list.get(position).getId()));
                }else {
                    context.startActivity(new Intent(context, ClockYjDetailActivity.class).putExtra("type", 1)
                            .putExtra("taskId", list.get(position).getId()));

                }
            }
        });
        holder.mImLb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation only changes once the caller responds by calling startMusic or
                // stop.
                if(animaition!=null)
                    animaition=null;

                onItem.startMusic(position);

            }
        });


    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setColor(int position){
        this.flag=position;
        notifyDataSetChanged();
    }
   public class ViewHodelTask extends RecyclerView.ViewHolder {
        private TextView mTx;
        private TextView mTxDetail;
        private ImageView mImZd;
        private ImageView mImLb;
        private ImageView im_lb_two;
        private View mLin;

        public ViewHodelTask(@NonNull View itemView) {
            super(itemView);

            mTx=itemView.findViewById(R.id.tx);
            mTxDetail=itemView.findViewById(R.id.tx_detail);
            mImZd=itemView.findViewById(R.id.im_zd);
            mImLb=itemView.findViewById(R.id.im_lb);
            im_lb_two=itemView.findViewById(R.id.im_lb_two);
            mLin=itemView.findViewById(R.id.lin);
        }
    }
    /**
     * Switches every row from the constructor's isHide to this flag, which is never undone, and
     * redraws.
     */
    public void IsHide(boolean isShow){

        is=true;
        this.isShow=isShow;
        notifyDataSetChanged();


    }
    boolean isShow;


    /**
     * Marks the playing row and redraws; e.g. startMusic(2) after startMusic(0) lets row 0's
     * rebind stop its animation and row 2's rebind start one.
     */
    public void startMusic(int position){
        this.start=position;

        notifyDataSetChanged();
    }

    /**
     * With start at -1 no row restarts its animation after the redraw, so every visible animation
     * ends stopped.
     */
    public void stop(int i){


        this.stop=i;
        start=-1;


        notifyDataSetChanged();
    }

    /**
     * Callback the caller implements to begin playback for the tapped row, normally followed by
     * startMusic.
     */
    public interface OnItem{

        void startMusic(int position);
    }
    OnItem onItem;
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }

}
