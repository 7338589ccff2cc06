/*
 * Binds a user's course entries to the same card layout as ClassPublicAdapter, filling it from
 * different fields: kind name, start and end time, course name, teacher strip, actual amount and
 * purchase count. A tap on the card or on a teacher in its strip reports the card position through
 * OnItmClick.setData. A new MyTecherAdapter1 is built on every bind. The list is held by reference
 * and sized by getItemCount.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.TowclassBean;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class ClassTowAdapter extends RecyclerView.Adapter<ClassTowAdapter.ViewHolder> {


    OnItmClick onItmClick;
    /**
     * The entries shown, read by adapter position. getItemCount returns the size of this list.
     */
    ArrayList<TowclassBean.ListBean> list;
    Context context;
    ViewHolder holder;
    String name;

    public ClassTowAdapter(ArrayList<TowclassBean.ListBean> list, Context context, String name) {
        this.list = list;
        this.context = context;
        this.name = name;
    }

    @NonNull
    @Override
    public ClassTowAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the item root's layout params.
        View inflate = View.inflate(context, R.layout.my_class_itm_tows, null);
        holder = new ClassTowAdapter.ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassTowAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Falls back to the placeholder text when either the kind entity or its name is missing.
        if (list.get(position).getKuponoKindEntity() != null && list.get(position).getKuponoKindEntity().getName() != null) {
            holder.yikaobtn.setText(list.get(position).getKuponoKindEntity().getName() + "");
        } else {
            holder.yikaobtn.setText("暂无");
        }

            // Start and end times are each formatted by TimeUtlis.getNYD1 and joined with " - ".
            holder.time.setText( TimeUtlis.getNYD1(list.get(position).getStartTime()) + " - " + TimeUtlis.getNYD1(list.get(position).getEndTime()));
            holder.classname.setText(list.get(position).getCourseName()+"");
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recycel.setLayoutManager(linearLayoutManager);
            // Teachers come from the entry's particulars list and scroll horizontally. A teacher
            // tap forwards the outer card position and drops posi1.
            MyTecherAdapter1   myTecherAdapter1=new MyTecherAdapter1(list.get(position).getTeacherParticularsEntityList(),context);
            holder.recycel.setAdapter(myTecherAdapter1);
            myTecherAdapter1.setOnItmClick(new MyTecherAdapter1.OnItmClick() {
                @Override
                public void setData(int posi1) {
                    onItmClick.setData(position);
                }
            });
            // An actual amount of exactly 0 shows the free label. Any other amount is shown after
            // a yuan sign.
            if (list.get(position).getActualAmount() == 0) {
                holder.price.setText("免费");
            } else {
                holder.price.setText("￥"+list.get(position).getActualAmount() + "");
            }
            // The purchase count is appended to the limited-sale prefix label.
            holder.xianshou.setText("限售" + list.get(position).getPurchaseBuyNumber() + "");
            // A tap on the whole card reports the same position as a teacher tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData(position);
                }
            });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView yishou, xianshou, price, yikaobtn, time, classname;
        RecyclerView recycel;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            yishou = (TextView) itemView.findViewById(R.id.yishou);
            xianshou = (TextView) itemView.findViewById(R.id.xianshou);
            price = (TextView) itemView.findViewById(R.id.price);
            recycel = (RecyclerView) itemView.findViewById(R.id.recycel);
            yikaobtn = (TextView) itemView.findViewById(R.id.yikaobtn);
            time = (TextView) itemView.findViewById(R.id.time);
            classname = (TextView) itemView.findViewById(R.id.classname);
        }
    }

    /**
     * Must be called before the first tap, because both the card listener and the teacher listener
     * call this callback.
     */
    public void   setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    public interface OnItmClick {
        void setData(int posi1);
    }

}
