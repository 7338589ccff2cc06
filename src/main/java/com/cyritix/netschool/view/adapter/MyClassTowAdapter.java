/*
 * Lists enrolled courses. Each row shows a fixed category label, the course date range, the course
 * name and a horizontal strip of its teachers. Rows whose shelf flag is "2" have their content
 * hidden. A tap on the row or on any teacher in the strip reports the row's position through
 * OnItmClick, so both paths reach the same handler.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MyCourseBean;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class MyClassTowAdapter extends RecyclerView.Adapter<MyClassTowAdapter.ViewHolder> {

    Context context;
    ArrayList<MyCourseBean.ListEntitiesBean> list;

    ViewHolder holder;
    //这是接口
    OnItmClick onItmClick;

    public MyClassTowAdapter(ArrayList<MyCourseBean.ListEntitiesBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyClassTowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.my_class_itm_tow, null);
        //将view传递给带参数的构造方法，并赋给ViewHolder对象
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyClassTowAdapter.ViewHolder holder, final int position) {
        // equals is called on getWhetherTheShelf(), so it must not be null. Setting VISIBLE in the
        // else branch undoes a GONE left on a recycled holder.
        if (list.get(position).getWhetherTheShelf().equals("2")) {
            holder.rl.setVisibility(View.GONE);
        } else {
            holder.rl.setVisibility(View.VISIBLE);
        }


        MyCourseBean.ListEntitiesBean listEntitiesBean = list.get(position);
        holder.yikaobtn.setText("医考");
        // The start and end times are each formatted with TimeUtlis.getNYD1 and joined with " - ".
        holder.time.setText(TimeUtlis.getNYD1(listEntitiesBean.getStartTime()) + " - " + TimeUtlis.getNYD1(listEntitiesBean.getEndTime()));
        holder.classname.setText(listEntitiesBean.getCourseName());

        // A new horizontal layout manager and MyTecherAdapter are built on every bind. They
        // replace whatever the recycled holder's inner list showed before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.recycel.setLayoutManager(linearLayoutManager);
        // The raw cast requires getTeacherParticularsEntityList() to return an ArrayList at
        // runtime; any other List type throws ClassCastException.
        MyTecherAdapter myTecherAdapter = new MyTecherAdapter((ArrayList) listEntitiesBean.getTeacherParticularsEntityList(), context);
        myTecherAdapter.setOnitem(new MyTecherAdapter.Onitem() {
            @Override
            public void start(int index) {
                // The teacher's index is dropped, and only the outer course position is reported.
                // onItmClick must be set before any tap, since it is used without a null check.
                onItmClick.setData(position);

            }
        });
        holder.recycel.setAdapter(myTecherAdapter);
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

        private TextView yikaobtn;
        private TextView time;
        private TextView classname;

        RelativeLayout rl;
        RecyclerView recycel;

        public ViewHolder(@NonNull View view) {
            super(view);
            recycel = view.findViewById(R.id.recycel);
            yikaobtn = view.findViewById(R.id.yikaobtn);
            time = view.findViewById(R.id.time);
            classname = view.findViewById(R.id.classname);
            rl = view.findViewById(R.id.rl);


        }
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int position);
    }
}
