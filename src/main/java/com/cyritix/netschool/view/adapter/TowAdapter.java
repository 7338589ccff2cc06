/*
 * Shows a row of category chips, of which at most one is highlighted. The highlighted position is
 * kept in flag, which starts at -1. onBindViewHolder paints the row at flag with white text on
 * towshape1 and every other row with blue text on towshape. A tap records flag and reports the
 * position to the listener set with setOnItmClick, and setColor sets flag from outside and redraws
 * all rows.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ClassTypeBean;

import java.util.List;

public class TowAdapter extends RecyclerView.Adapter<TowAdapter.ViewHolder>{
    List<ClassTypeBean.VmEntitiesBean.ChildrenBean> list;
    Context context;
    /**
     * The selected position. At -1 it matches no row, so nothing is highlighted.
     */
    private  int flag=-1;
    OnItmClick onItmClick;
    public TowAdapter(List<ClassTypeBean.VmEntitiesBean.ChildrenBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.tow_itm,null);
       holder=new ViewHolder(view);
        return holder;
    }
    ViewHolder holder;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The empty-string prefix shows a null text as "null".
        holder.towhead.setText(""+list.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only records the choice. The colours change when rows are next bound,
                // for example through setColor.
                flag=position;
                onItmClick.setData(position);
            }
        });
        // Both branches set the text colour and the background, so a recycled view never keeps the
        // look of a previous selection.
        if(flag==position){
            holder.towhead.setTextColor(Color.parseColor("#ffffff"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.towshape1);
            holder.rebc.setBackgroundDrawable(drawable);
        }else{

            holder.towhead.setTextColor(Color.parseColor("#298dff"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.towshape);
            holder.rebc.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rebc;
        private TextView towhead;

        public ViewHolder(View itemView) {
            super(itemView);
            rebc=itemView.findViewById(R.id.rebc);
            towhead=itemView.findViewById(R.id.towhead);
        }
    }
    public interface OnItmClick{
        public void setData(int i);
    }
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }

    /**
     * 选中
     */
    public void setColor(int i) {
        // A value outside 0 to size-1, such as -1, leaves every row unhighlighted. setColor(2) on
        // five items highlights only the third row, because notifyDataSetChanged rebinds every row
        // against the new flag.
        flag=i;
        notifyDataSetChanged();
    }
}
