/*
 * Shows collected task entries with the same layout and rules as TaskListAdapter, reading name,
 * effect and id from each item's nested entity. Rows have a divider except the last, the row at
 * flag turns red, and a tap opens a detail activity chosen by type while setEnable allows it. The
 * icon versus effect text follows the constructor's isHide until IsHide is called, then isShow.
 * Unlike TaskListAdapter, a bind does not restore default text colors, there is no isTrue
 * coloring, and tapping the icon only hides it.
 */
package com.cyritix.netschool.view.adapter.day;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MyTaskCollctionBean;
import com.cyritix.netschool.view.activity.day.ClockDetailActivity;
import com.cyritix.netschool.view.activity.day.ClockYjDetailActivity;

import java.util.List;

public class TaskListAdapter1 extends RecyclerView.Adapter<TaskListAdapter1.ViewHodelTask> {
    private List<MyTaskCollctionBean.ListBean> list;
    private Context context;
    /**
     * Holds only the most recently created holder.
     */
    private ViewHodelTask viewHodelTask;
    int flag=-1;
    /**
     * Becomes true on the first IsHide call and stays true, after which isShow decides the
     * display.
     */
    boolean is=false;
    int type;
    /**
     * Read at tap time, so setEnable needs no redraw.
     */
    boolean isClick=true;

    public TaskListAdapter1(Context context, List<MyTaskCollctionBean.ListBean> list, int type, boolean isHide) {
        this.context=context;
        this.list=list;
        this.isHide=isHide;
        this.type=type;
    }

    @Override
    public ViewHodelTask onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        viewHodelTask=new ViewHodelTask(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task_list,parent,false));
        return viewHodelTask;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodelTask holder, final int position) {
        // Hides the divider only under the final row, e.g. position 4 of 5 items.
        if(position==list.size()-1){
            holder.mLin.setVisibility(View.GONE);

        }else {
            holder.mLin.setVisibility(View.VISIBLE);

        }
        if(flag==position){
            holder.mTx.setTextColor(Color.parseColor("#F8093B"));

        }
      if(isShow){
          holder.mImZd.setVisibility(View.GONE);
          holder.mTxDetail.setVisibility(View.VISIBLE);
      }else {
          holder.mImZd.setVisibility(View.VISIBLE);
          holder.mTxDetail.setVisibility(View.GONE);
      }
        // until IsHide() is called, the constructor's isHide decides what is shown
        if(!is) {
            if (isHide) {
                holder.mImZd.setVisibility(View.VISIBLE);
                holder.mTxDetail.setVisibility(View.GONE);
            } else {
                holder.mImZd.setVisibility(View.GONE);
                holder.mTxDetail.setVisibility(View.VISIBLE);
            }
        }
        // Each field is read through getEntity(), so every item needs a non-null entity.
        if(list.get(position).getEntity().getName()!=null){
        holder.mTx.setText(list.get(position).getEntity().getName());
        }else {
            holder.mTx.setText("");
        }
        if(list.get(position).getEntity().getEffect()!=null){
           // Line breaks are stripped so the effect shows on one line.
           String temp= list.get(position).getEntity().getEffect().replace("\n","");
            holder.mTxDetail.setText(temp);
        }else {
            holder.mTxDetail.setText("");
        }

       holder.mImZd.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Only the icon is hidden here; the effect text keeps whatever visibility it had.
               holder.mImZd.setVisibility(View.GONE);
           }
       });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // When enabled, type 0 opens ClockDetailActivity and other values open
               // ClockYjDetailActivity, passing type 1 and the entity id as taskId.
               if(isClick) {
                   if (type == 0) {
                       context.startActivity(new Intent(context, ClockDetailActivity.class).putExtra("type", 1)
                               .putExtra("taskId", list.get(position).getEntity().getId()));
                   } else {
                       context.startActivity(new Intent(context, ClockYjDetailActivity.class).putExtra("type", 1)
                               .putExtra("taskId", list.get(position).getEntity().getId()));
                   }
               }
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
        private View mLin;

        public ViewHodelTask(@NonNull View itemView) {
            super(itemView);

            mTx=itemView.findViewById(R.id.tx);
            mTxDetail=itemView.findViewById(R.id.tx_detail);
            mImZd=itemView.findViewById(R.id.im_zd);
            mLin=itemView.findViewById(R.id.lin);
        }
    }
    /**
     * Switches every row from the constructor's isHide to this flag and redraws.
     */
    public void IsHide(boolean isShow){

        is=true;
        this.isShow=isShow;
        notifyDataSetChanged();


    }
    boolean isShow;

    public void setEnable(boolean isClick){
        this.isClick=isClick;
    }

    /**
     * Set once by the constructor and consulted only while is is false.
     */
    boolean isHide;
}
