/*
 * Shows the teachers of a TowclassBean course as my_techer_itm rows: an avatar loaded through
 * GlideUtil.GlideCircle and the name as text. The adapter reads straight from the List handed to
 * its constructor, so the caller must notify it after changing that list. Taps report the bound
 * position to the OnItmClick listener, whose owner looks the teacher up in its own list.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.TowclassBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.List;

/**
 * The teachers of a course in a sell group, avatar and name side by side. A tap reports the teacher's position.
 */
public class MyTecherAdapter1 extends RecyclerView.Adapter<MyTecherAdapter1.ViewHolder> {
    List<TowclassBean.ListBean.TeacherParticularsEntityListBean> list;
    Context context;
    OnItmClick onItmClick;

    public MyTecherAdapter1(List<TowclassBean.ListBean.TeacherParticularsEntityListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row gets no parent, so its XML root size attributes are ignored and
        // RecyclerView sets default layout params.
        View view = View.inflate(context, R.layout.my_techer_itm, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The teacher is fetched once and used for both image and name; a position past the list's
        // end would throw, so getItemCount and the list must agree.
        TowclassBean.ListBean.TeacherParticularsEntityListBean teacher = list.get(position);
        GlideUtil.GlideCircle(context, holder.head, "" + teacher.getHeadPortrait());
        holder.name.setText("" + teacher.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        ImageView head;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItmClick {
        void setData(int position);
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }
}
