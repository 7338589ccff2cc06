/*
 * Binds course entries to cards showing the kind name, study period, course name, a horizontal
 * strip of teachers, the price and the sale limit. A tap on the card, or on any teacher in its
 * strip, reports the card's position through OnItmClick.setData, so both taps reach the host with
 * the same value. A new TeacherPublicAdapter is built on every bind. The list is held by
 * reference, and getItemCount returns its size.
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
import com.cyritix.netschool.bean.MyCourseBean;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.List;

public class ClassPublicAdapter extends RecyclerView.Adapter<ClassPublicAdapter.ViewHolder> {


    OnItmClick onItmClick;
    List<MyCourseBean.ListBean> list;
    Context context;
    ViewHolder holder;

    public ClassPublicAdapter(List<MyCourseBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ClassPublicAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the item root's layout params.
        View inflate = View.inflate(context, R.layout.my_class_itm_tows, null);
        holder = new ClassPublicAdapter.ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassPublicAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            // The kind entity is read directly, so each entry is expected to carry one.
            holder.yikaobtn.setText(list.get(position).getKuponoKindEntity().getName()+"");

            // The study start and end times are each formatted by TimeUtlis.getNYD1 and joined as
            // "start - end".
            holder.time.setText( TimeUtlis.getNYD1(list.get(position).getStudyStartTime())+ " - " + TimeUtlis.getNYD1(list.get(position).getStudyEndTime()));
            holder.classname.setText(list.get(position).getName()+"");

            // A horizontal layout manager and a new teacher adapter are created on each bind,
            // replacing whatever the recycled holder showed before.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recycel.setLayoutManager(linearLayoutManager);
            TeacherPublicAdapter   myTecherAdapter1=new TeacherPublicAdapter(list.get(position).getSellTeacherEntities(),context);
            holder.recycel.setAdapter(myTecherAdapter1);
            // The teacher's own index posi1 is dropped, and the host receives the outer card
            // position.
            myTecherAdapter1.setOnItmClick(new TeacherPublicAdapter.OnItmClick() {
                @Override
                public void setData(int posi1) {
                    onItmClick.setData(position);
                }
            });

            // A price of exactly 0 shows the free label. Any other value is shown after a yuan
            // sign.
            if (list.get(position).getPrice() == 0) {
                holder.price.setText("免费");
            } else {
                holder.price.setText("￥"+list.get(position).getPrice() + "");
            }
            // The sale limit is appended to a fixed prefix label.
            holder.xianshou.setText("限售" + list.get(position).getLimitNumber() + "");
            // A tap on the whole card reports the same position as a teacher tap in its strip.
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

    public void   setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    /**
     * A single callback that receives the card position for both card taps and teacher taps.
     */
    public interface OnItmClick {
        void setData(int posi1);
    }

}
