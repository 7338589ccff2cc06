/*
 * Binds the teacher entries of a MyCourseBean course into my_techer_itm rows. Each teacher's
 * headPortrait is loaded through GlideUtil.GlideCircle into the head image, and the name goes into
 * the text view. The list reference from the constructor is used directly, and getItemCount
 * reports zero for a null list, so no row is bound then. A tap calls Onitem.start with the row
 * index, which the owner resolves against the same list.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MyCourseBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.ArrayList;

/**
 * The teachers of one of my courses, avatar and name side by side. A tap reports the row position.
 */
public class MyTecherAdapter extends RecyclerView.Adapter<MyTecherAdapter.ViewHolder> {
    ArrayList<MyCourseBean.ListEntitiesBean.TeacherParticularsEntityListBean> list;
    Context context;
    Onitem onitem;

    public MyTecherAdapter(ArrayList<MyCourseBean.ListEntitiesBean.TeacherParticularsEntityListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.my_techer_itm, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MyCourseBean.ListEntitiesBean.TeacherParticularsEntityListBean teacher = list.get(position);
        // The portrait is passed as "" + value, so a missing portrait reaches GlideUtil as the
        // string null instead of a null reference.
        GlideUtil.GlideCircle(context, holder.head, "" + teacher.getHeadPortrait());
        holder.name.setText("" + teacher.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null onitem means taps do nothing; setOnitem can be called before or after
                // binding, since the field is read on each click.
                if (onitem != null) {
                    onitem.start(position);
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

    public interface Onitem {
        void start(int index);
    }

    public void setOnitem(Onitem onitem) {
        this.onitem = onitem;
    }
}
