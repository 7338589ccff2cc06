/*
 * Lists Giftnumberbean choices as number_itm rows of count and name, with at most one row
 * highlighted. A tap only reports its position through OnItemclick. The row turns blue after the
 * owner calls setColor with that position, which stores it in flag and redraws every row.
 */
package com.cyritix.netschool.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.Giftnumberbean;

import java.util.ArrayList;

/**
 * The gift counts to choose from (count and its name); the chosen one turns blue.
 */
public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder> {
    ArrayList<Giftnumberbean> list;
    Activity activity;
    /**
     * -1 means nothing is highlighted.
     */
    private int flag = -1;
    OnItemclick onItemclick;

    public NumberAdapter(ArrayList<Giftnumberbean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.number_itm, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.count.setText(list.get(position).getCount());
        holder.numbername.setText(list.get(position).getNumbername());
        // Both text views are recolored on every bind, because recycled holders keep the color of
        // the row they showed last.
        int color = flag == position ? Color.parseColor("#3087ea") : Color.parseColor("#333333");
        holder.count.setTextColor(color);
        holder.numbername.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemclick != null) {
                    // Highlighting is left to the listener, so a tap with no listener set neither
                    // reports nor highlights.
                    onItemclick.getposition(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView count;
        TextView numbername;

        public ViewHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.count);
            numbername = itemView.findViewById(R.id.numbername);
        }
    }

    public interface OnItemclick {
        void getposition(int position);
    }

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    /**
     * Highlights the chosen count and redraws.
     */
    public void setColor(int position) {
        // Any value outside the list's indices highlights nothing. notifyDataSetChanged rebinds
        // all rows, so the old row also reverts: flag 2 then setColor(4) turns row 2 grey and row
        // 4 blue.
        flag = position;
        notifyDataSetChanged();
    }
}
