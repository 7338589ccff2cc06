/*
 * Lists study records, and each row shows an image, the section name, the creation time and how
 * far playback has reached. onBindViewHolder formats both times through TimeUtlis. It also ties a
 * tap and a long press to the listener set with setOnItmClick: a tap reports setData and a long
 * press reports setData1, each with the row position. That listener has to be installed before the
 * user touches a row.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.StudayBeans;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class StudayAdapter extends RecyclerView.Adapter<StudayAdapter.ViewHolder>{
    ArrayList<StudayBeans.ListBean> list;
    Context context;

    OnItmClick onItmClick;
    public StudayAdapter(ArrayList<StudayBeans.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.studayclass_itm,null);
        holder=new ViewHolder(view);
        return holder;
    }
    ViewHolder holder;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The image source is the item's extPara1 value.
        GlideUtil.GldeFillet(context,holder.img,list.get(position).getExtPara1());
        holder.content.setText(""+list.get(position).getSectionName());
       holder.gmumber.setText(TimeUtlis.getYHMS(list.get(position).getCreationTime()));
        // A null play duration clears the label, so a recycled holder does not keep the previous
        // row's progress text.
        if(list.get(position).getPlayDuration()!=null){

            // The duration is parsed as a decimal int before TimeUtlis.GetMinutes formats it, so a
            // non-null value that is not an integer string makes parseInt throw
            // NumberFormatException.
            holder.money.setText("观看至："+TimeUtlis.GetMinutes(Integer.parseInt(list.get(position).getPlayDuration())));
        }else{
            holder.money.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onItmClick.setData(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press reports setData1. Returning true consumes the press, so
                // the normal click does not fire on release.
                onItmClick.setData1(position);
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView money;
        private TextView gmumber;
        private ImageView img;
        private TextView content;
        private ImageView moenyimg;

        public ViewHolder(View itemView) {
            super(itemView);
            money=itemView.findViewById(R.id.money);
            gmumber=itemView.findViewById(R.id.gmumber);
            img=itemView.findViewById(R.id.img);
            content=itemView.findViewById(R.id.content);
            moenyimg=itemView.findViewById(R.id.moenyimg);
        }
    }
    /**
     * Callback for row gestures. Both methods get the position captured at bind time.
     */
    public interface OnItmClick{
        public void setData(int i);
        public void setData1(int i);

    }
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
}
