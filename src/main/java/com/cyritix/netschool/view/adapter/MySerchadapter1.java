/*
 * Shows DserchBean.CourseListBean entries as serch_result_itm rows, one course name each. The
 * adapter keeps the caller's list reference, so a new search result appears once that list is
 * changed and the adapter notified. Taps go to the OnItmClicks listener as an index into that same
 * list.
 */
package com.cyritix.netschool.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.DserchBean;

import java.util.ArrayList;

/**
 * The courses whose names match the search. A tap reports the row position.
 */
public class MySerchadapter1 extends RecyclerView.Adapter<MySerchadapter1.ViewHolder> {
    ArrayList<DserchBean.CourseListBean> list;
    Activity activity;
    OnItmClicks onItmClick;

    public MySerchadapter1(ArrayList<DserchBean.CourseListBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.serch_result_itm, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null course name prints as the word null, because the empty-string concatenation
        // converts it before setText.
        holder.name.setText("" + list.get(position).getCourseName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after the rows were
                // bound still gets the taps; with none set, taps are dropped.
                if (onItmClick != null) {
                    onItmClick.setData(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItmClicks {
        void setData(int position);
    }

    public void setOnItmClick(OnItmClicks onItmClick) {
        this.onItmClick = onItmClick;
    }
}
