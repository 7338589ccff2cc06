/*
 * Shows the courses a user owns in a RecyclerView. Each row has the cover image, course name,
 * formatted creation time and whether the course was bought or given. Taps and long presses report
 * the row position through OnItmClick, so setOnItmClick must be called before the list is used.
 * The type field decides the labels: "1" means bought, and any other value, including null, means
 * given.
 */
package com.cyritix.netschool.view.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MyClassBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.ViewHolder> {
    Context context;
    ArrayList<MyClassBean.ListBean> list;

    public MyClassAdapter(ArrayList<MyClassBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.studayclass_itm, null);
        // Also stores the most recently created holder in a field.
        holder = new ViewHolder(view);
        return holder;
    }

    ViewHolder holder;

    @Override
    public void onBindViewHolder(MyClassAdapter.ViewHolder holder, final int position) {

        // Hands the course cover URL and target view to GlideUtil.GldeFillet.
        GlideUtil.GldeFillet(context, holder.img, list.get(position).getCurriculum().getSurfacePlot());
        holder.content.setText(list.get(position).getCurriculum().getCourseName() + "");
        // The creation time is passed to TimeUtlis.getYHMS, and its result is shown in the money
        // view.
        holder.money.setText(TimeUtlis.getYHMS(list.get(position).getCreationTime()));
        // Calling equals on the literal is null-safe, so a null type shows 赠送 instead of throwing.
        if ("1".equals(list.get(position).getType())) {
            holder.gmumber.setText("购买");
        } else {
            holder.gmumber.setText("赠送");
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItmClick.setData1(position);
                // Returning false leaves the long press unconsumed, so Android also delivers a
                // normal click when the finger lifts. A long press therefore calls both setData1
                // and setData.
                return false;
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onItmClick must be set by then, or the tap throws a NullPointerException.
                onItmClick.setData(position);
            }
        });

        // "1" shows 购买 and other values, including null, show 赠送课程.
        if (list.get(position).getType() != null) {
            if (list.get(position).getType().equals("1")) {
                holder.tx_type.setText("购买");
            } else {
                holder.tx_type.setText("赠送课程");
            }
        } else {
            holder.tx_type.setText("赠送课程");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row view once when the row is inflated and keeps it for later binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView money;
        private final TextView gmumber;
        private final ImageView img;
        private final TextView content;
        private final ImageView moenyimg;
        private final TextView tx_type;

        public ViewHolder(View itemView) {
            super(itemView);

            money = itemView.findViewById(R.id.money);
            gmumber = itemView.findViewById(R.id.gmumber);
            img = itemView.findViewById(R.id.img);
            content = itemView.findViewById(R.id.content);
            moenyimg = itemView.findViewById(R.id.moenyimg);
            tx_type = itemView.findViewById(R.id.tx_type);
        }
    }

    MyClassAdapter.OnItmClick onItmClick;

    public void setOnItmClick(MyClassAdapter.OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * setData is called for a normal tap and setData1 for a long press, each with the adapter
     * position that was bound.
     */
    public interface OnItmClick {
        void setData(int position);

        void setData1(int position);
    }

}
