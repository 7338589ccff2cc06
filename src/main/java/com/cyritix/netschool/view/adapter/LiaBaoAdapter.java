/*
 * Shows LBaoBean.CurriculumListEntitiesBean courses as checkable rows. Each item carries a
 * selection flag (isBoo/setBoo) that taps keep in step with the row's CheckBox. Bought items,
 * those with isBuy above 0, are greyed out and disabled. Taps on a row or its box report the index
 * and checked state to OnItmClick. setTrue flags every unbought item, and setboo(id) clears one
 * item by id, using mid so that row's next bind unchecks its box. When property is 2 the rows only
 * show the stored flags and cannot be changed.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.LBaoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LiaBaoAdapter extends RecyclerView.Adapter<LiaBaoAdapter.Viewhodel> {
    Context context;
    ArrayList<LBaoBean.CurriculumListEntitiesBean> list;
    OnItmClick onItmClick;
    /**
     * The value 2 turns the list into a read-only display of each item's stored flag.
     */
    int property;
    Viewhodel viewhodel;
    /**
     * -1 means no pending uncheck; setboo stores the id of the item whose box must be cleared on
     * its next bind.
     */
    int mid = -1;

    public LiaBaoAdapter(Context context, ArrayList<LBaoBean.CurriculumListEntitiesBean> list, int property) {
        this.context = context;
        this.list = list;
        this.property = property;
    }

    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        viewhodel = new Viewhodel(View.inflate(context, R.layout.liabao_itm, null));
        return viewhodel;
    }


    @Override
    public void onBindViewHolder(Viewhodel holder, int i) {
        // Both branches set colour and enabled state because a recycled row may carry the look of
        // a bought or an unbought item from before.
        if (list.get(i).getIsBuy() > 0) {
            holder.cousename.setTextColor(Color.parseColor("#D6D8DA"));
            holder.price.setTextColor(Color.parseColor("#D6D8DA"));
            // A disabled item view and CheckBox do not deliver clicks, so bought courses cannot be
            // selected.
            holder.itemView.setEnabled(false);
            holder.select.setEnabled(false);
        } else {
            holder.cousename.setTextColor(Color.parseColor("#333333"));
            holder.price.setTextColor(Color.parseColor("#333333"));
            holder.itemView.setEnabled(true);
            holder.select.setEnabled(true);
        }
        holder.cousename.setText(list.get(i).getCourseName() + "");
        holder.price.setText("￥" + list.get(i).getActualAmount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap toggles the box by hand first, then reports the new state and stores
                // it on the item, so the flag and the box agree.
                holder.select.setChecked(!holder.select.isChecked());
                onItmClick.setData(i, holder.select.isChecked());
                list.get(i).setBoo(holder.select.isChecked());
            }
        });
        // uncheck the item that was deselected through setboo
        if (mid == list.get(i).getId() && !list.get(i).isBoo()) {
            holder.select.setChecked(false);
            // mid goes back to -1 after one use, so only the first bind of that row after setboo
            // forces the box off.
            mid = -1;
        }
        // A CheckBox click has already toggled the box by the time this runs, so its current state
        // is the new one and is reported and stored as is.
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(i, holder.select.isChecked());
                list.get(i).setBoo(holder.select.isChecked());
            }
        });
        // Applied last so it overrides the enabled states set above and shows each item's stored
        // flag.
        if (property == 2) {
            holder.select.setChecked(list.get(i).isBoo());
            holder.itemView.setEnabled(false);
            holder.select.setEnabled(false);
        }
    }

    /**
     * 时间戳转字符串
     */
    public static String getDate2String(long milSecond, String pattern) {
        // Treats milSecond as milliseconds since the epoch and formats it with pattern in the
        // default locale; a new SimpleDateFormat is made on each call.
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Every item whose id matches has its flag cleared, its id recorded in mid, and only its own
     * position redrawn; an id with no match changes nothing.
     */
    public void setboo(int id) {
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId()) {
                mid = list.get(i).getId();
                list.get(i).setBoo(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Flags each unbought item and clears the flag on each bought one, then rebinds all rows.
     */
    public void setTrue() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsBuy() > 0) {
                list.get(i).setBoo(false);
            } else {
                list.get(i).setBoo(true);
            }
        }
        notifyDataSetChanged();
    }

    public interface OnItmClick {
        /**
         * i is the bound row index; boo is the CheckBox state after the tap.
         */
        void setData(int i, boolean boo);
    }

    /**
     * Finds the course name, price and CheckBox views once per row.
     */
    class Viewhodel extends RecyclerView.ViewHolder {
        private TextView cousename;
        private TextView price;
        private CheckBox select;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            cousename = itemView.findViewById(R.id.cousename);
            price = itemView.findViewById(R.id.price);
            select = itemView.findViewById(R.id.select);
        }
    }
}
