/*
 * Shows a single-choice list of strings, each with a radio button. flag holds the checked
 * position, and -1 means none is checked. A tap on the row or on its radio only reports the
 * position to OnItmClick and does not move the check. The caller moves it with setboo, which
 * rebinds every row. OnItmClick is called without a null check, so it must be set first.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

import java.util.ArrayList;

public class ErrorAdapter extends RecyclerView.Adapter<ErrorAdapter.ViewHolder> {
    Context context;
    ArrayList<String> list;
    /**
     * Keeps only the last holder created; binding uses its parameter instead.
     */
    ViewHolder holder;
    OnItmClick onItmClick;
    int flag=-1;
    public ErrorAdapter(ArrayList<String> list, Context context) {
        this.list=list;
        this.context=context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = View.inflate(context, R.layout.error_itm, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Checked state is set both ways so a recycled holder does not carry a stale check.
        if(flag==position){
            holder.select.setChecked(true);
        }else {
            holder.select.setChecked(false);
        }
        holder.name.setText(""+list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(position);

            }
        });
        holder.select.setOnClickListener(new View.OnClickListener() {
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
        private TextView name;
        /**
         * Tapping the RadioButton checks it on its own, so it shows as checked before any setboo
         * call.
         */
        RadioButton select;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name=(TextView) itemView.findViewById(R.id.cousename);
            select=(RadioButton) itemView.findViewById(R.id.select);
        }
    }
    public  interface OnItmClick{
        public void setData(int position);
    }
    public void setOnItmClick(OnItmClick onItmClicks){
        this.onItmClick=onItmClicks;
    }
    /**
     * For example, setboo(2) checks the third row and unchecks the rest. A value of -1, or any
     * value outside the list, leaves every row unchecked.
     */
    public void setboo(int positions){
        flag=positions;
        notifyDataSetChanged();
    }

}
