/*
 * Shows one row per course, with its course name, a "￥"-prefixed price and a horizontal nested
 * list of that course's teachers built by MyTecherAdapter3. Each bind builds a fresh layout
 * manager and nested adapter, so a recycled row never keeps another course's teachers. Every tap
 * in a row is reported through the single OnItmClick callback with the outer row position, whether
 * it lands on the row itself or on a teacher inside it. Because of this, setOnItmClick must be
 * called before the user can tap.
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
import com.cyritix.netschool.bean.RemmentBean;

import java.util.ArrayList;

public class ClassTuiAdapter extends RecyclerView.Adapter<ClassTuiAdapter.ViewHolder> {

    Context context;
    ArrayList<RemmentBean.ListBean> list;
    OnItmClick onItmClick;

    ViewHolder holder;

    public ClassTuiAdapter(ArrayList<RemmentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.my_class_itm_tui,null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Appending "" turns a null course name into the text "null" instead of failing.
        holder.classname.setText(list.get(position).getCourseName()+"");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //设置方向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recycel.setLayoutManager(linearLayoutManager);

        MyTecherAdapter3 classmlAdapter = new MyTecherAdapter3(list.get(position).getTeacherParticularsEntityList(), context);

        holder.recycel.setAdapter(classmlAdapter);

        // The teacher index i is dropped: tapping the third teacher of row 2 reports 2, the same
        // as tapping row 2 itself.
        classmlAdapter.setOnItmClick(new MyTecherAdapter3.OnItmClick() {
            @Override
            public void setData(int i) {

                onItmClick.setData(position);
            }
        });

        holder.price.setText("￥"+list.get(position).getPrice());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which is held by reference, so
        // the caller must notify the adapter after changing it.
        return list.size();
    }

    /**
     * Looks up the row's views once, so binding only has to set their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView price;
        private final TextView time;
        private final TextView classname;
        RecyclerView recycel;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            price = (TextView)itemView.findViewById( R.id.price );
            recycel = (RecyclerView)itemView.findViewById( R.id.recycel );
            time = (TextView)itemView.findViewById( R.id.time );
            classname = (TextView)itemView.findViewById( R.id.classname );
        }
    }

    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }

    public interface OnItmClick{
        void setData(int position);
    }
}
