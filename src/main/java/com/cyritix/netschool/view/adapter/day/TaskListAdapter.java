/*
 * Shows task entries as a name plus a one-line effect text, with a divider between rows, and opens
 * a detail screen when a row is tapped. Each bind first restores the holder's default text colors.
 * It then turns red the rows whose isTrue is set and the row at flag, and hides the divider under
 * the last row. It chooses between the icon and the effect text by isShow, or by the constructor's
 * isHide until IsHide has been called. type picks the detail activity, and setEnable can switch
 * taps off. setColor and IsHide change shared state and redraw every row.
 */
package com.cyritix.netschool.view.adapter.day;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHodelTask> {
    private List<PrescriptionEntitiesBean> list;
    private Context context;
    /**
     * Holds only the most recently created holder.
     */
    private ViewHodelTask viewHodelTask;
    /**
     * -1 means no row gets the red name color from setColor.
     */
    int flag=-1;
    /**
     * Set on the first IsHide call and never reset, so from then on isShow alone decides for every
     * row.
     */
    boolean is=false;
    boolean isHide;
    int type;
    /**
     * Read when a row is tapped, so setEnable takes effect without a redraw.
     */
    boolean isClick=true;

    public TaskListAdapter(Context context, List<PrescriptionEntitiesBean> list, int type, boolean isHide) {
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
        // Restoring the colors captured when the holder was built undoes red applied for another
        // row before this view was recycled.
        holder.mTx.setTextColor(holder.mTxColor);
        holder.mTxDetail.setTextColor(holder.mTxDetailColor);
        if(list.get(position).isTrue()){
            holder.mTx.setTextColor(Color.parseColor("#F8093B"));
            holder.mTxDetail.setTextColor(Color.parseColor("#F8093B"));
        }
        // Only the last row hides its divider; with 4 items, position 3 gets none and positions 0
        // to 2 show one.
        if(position==list.size()-1){
            holder.mLin.setVisibility(View.GONE);

        }else {
            holder.mLin.setVisibility(View.VISIBLE);

        }
        if(flag==position){
            holder.mTx.setTextColor(Color.parseColor("#F8093B"));

        }
      // With isShow true the effect text replaces the icon; while is is false the block below
      // overrides this choice.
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
        // A null name or effect clears the view's text.
        if(list.get(position).getName()!=null){
        holder.mTx.setText(list.get(position).getName());
        }else {
            holder.mTx.setText("");
        }
        if(list.get(position).getEffect()!=null){
           // Line breaks are removed so the effect reads as a single line.
           String temp= list.get(position).getEffect().replace("\n","");
            holder.mTxDetail.setText(temp);
        }else {
            holder.mTxDetail.setText("");
        }

       // Tapping the icon reveals the effect text in this view only; the next rebind applies the
       // shared rule again.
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
                // When enabled, type 0 opens ClockDetailActivity and any other value opens
                // ClockYjDetailActivity; both receive type 1 and the item's id as taskId.
                if (isClick) {
                    if (type == 0) {
                        context.startActivity(new Intent(context, ClockDetailActivity.class).putExtra("type", 1)
                                .putExtra("taskId", list.get(position).getId()));
                    } else {
                        context.startActivity(new Intent(context, ClockYjDetailActivity.class).putExtra("type", 1)
                                .putExtra("taskId", list.get(position).getId()));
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
        /**
         * Captured in the constructor before any bind changes the text, so they hold the layout's
         * own colors for resetting.
         */
        private ColorStateList mTxColor;
        private ColorStateList mTxDetailColor;

        public ViewHodelTask(@NonNull View itemView) {
            super(itemView);

            mTx=itemView.findViewById(R.id.tx);
            mTxDetail=itemView.findViewById(R.id.tx_detail);
            mImZd=itemView.findViewById(R.id.im_zd);
            mLin=itemView.findViewById(R.id.lin);
            mTxColor=mTx.getTextColors();
            mTxDetailColor=mTxDetail.getTextColors();
        }
    }
    /**
     * Hands control of icon versus effect text from the constructor's isHide to this flag for all
     * rows, then redraws.
     */
    public void IsHide(boolean isShow){

        is=true;
        this.isShow=isShow;
        notifyDataSetChanged();


    }
    boolean isShow;

    /**
     * Turns row taps on or off; the icon tap is not affected.
     */
    public void setEnable(boolean isClick){
        this.isClick=isClick;
    }


}
