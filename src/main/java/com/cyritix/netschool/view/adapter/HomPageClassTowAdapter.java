/*
 * Binds ClassPageBean.ListBean entries into my_class_itm_tows rows. Each row shows a kind name, a
 * study date range formatted by TimeUtlis.getNYD1, the class name, the price, a limit count, and a
 * nested horizontal list of teachers. The caller registers one OnItmClick through setOnItmClick. A
 * tap on the row and a tap reported by the nested MyTecherAdapter2 both reach that listener with
 * the outer row index, so the caller learns which class was picked, not which teacher.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ClassPageBean;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class HomPageClassTowAdapter extends RecyclerView.Adapter<HomPageClassTowAdapter.ViewHolder> {
    ArrayList<ClassPageBean.ListBean> list;
    Context context;
    /**
     * Holds the holder most recently made by onCreateViewHolder; binding works on the holder
     * passed in as a parameter, not on this field.
     */
    ViewHolder holder;
    OnItmClick onItmClick;

    public HomPageClassTowAdapter(ArrayList<ClassPageBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.my_class_itm_tows, null);
        holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Concatenating "" turns a null name into the text "null" rather than handing null to
        // setText.
        holder.yikaobtn.setText(list.get(i).getKuponoKindEntity().getName() + "");
        // Start and end times each go through the same TimeUtlis.getNYD1 format and are joined
        // with " - ".
        holder.time.setText(TimeUtlis.getNYD1(list.get(i).getStudyStartTime()) + " - " + TimeUtlis.getNYD1(list.get(i).getStudyEndTime()));
        holder.classname.setText(list.get(i).getName() + "");
        // A new horizontal layout manager and teacher adapter are built on every bind, so a
        // recycled row shows the teachers of the class now at this position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recycel.setLayoutManager(linearLayoutManager);
        MyTecherAdapter2 myTecherAdapter = new MyTecherAdapter2(list.get(i).getSellTeacherEntities(), context);
        holder.recycel.setAdapter(myTecherAdapter);
        myTecherAdapter.setOnItmClick(new MyTecherAdapter2.OnItmClick() {
            @Override
            public void setData(int position) {
                // The teacher position is dropped; only the enclosing class index i is forwarded.
                onItmClick.setData(i);
            }
        });
        // A price of exactly 0 shows a fixed text label instead of a number; any other value is
        // shown after a ￥ sign.
        if (list.get(i).getPrice() == 0) {
            holder.price.setText("免费");
        } else {
            holder.price.setText("￥" + list.get(i).getPrice());
        }
        // The limit number is appended to a fixed text prefix.
        holder.xianshou.setText("限售" + list.get(i).getLimitNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int i);
    }

    /**
     * Looks up the row's child views once, so each bind only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView yikaobtn;
        private TextView yishou;
        private TextView xianshou;
        private TextView price;
        RecyclerView recycel;
        private TextView time;
        private TextView classname;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            yishou = itemView.findViewById(R.id.yishou);
            xianshou = itemView.findViewById(R.id.xianshou);
            price = itemView.findViewById(R.id.price);
            recycel = itemView.findViewById(R.id.recycel);
            yikaobtn = itemView.findViewById(R.id.yikaobtn);
            time = itemView.findViewById(R.id.time);
            classname = itemView.findViewById(R.id.classname);
        }
    }
}
