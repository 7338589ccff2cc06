/*
 * Shows a list of CanShuBean parameters as rows, each holding one name and its value in two text
 * views, filled by position from the list the constructor receives.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CanShuBean;

import java.util.ArrayList;

public class CanShuAdapter extends RecyclerView.Adapter {

    private ArrayList<CanShuBean.ParamtersBean> paramters;
    private Context context;

    public CanShuAdapter(ArrayList<CanShuBean.ParamtersBean> paramters, Context context) {
        this.paramters = paramters;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row's layout params come from RecyclerView rather than
        // from the layout's root.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_canshu_recycler, null);

        MyView myView = new MyView(inflate);


        return myView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder returns a MyView for every view type.
        MyView myView = (MyView) holder;
        myView.name.setText(this.paramters.get(position).getName());
        myView.value.setText(this.paramters.get(position).getValue());

    }

    @Override
    public int getItemCount() {
        // One row per parameter; an empty list shows no rows.
        return paramters.size();
    }


    class MyView extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView value;

        public MyView(@NonNull View itemView) {
            super(itemView);
            // textView45 holds the name and textView46 the value.
            name = itemView.findViewById(R.id.textView45);
            value = itemView.findViewById(R.id.textView46);
        }
    }
}
