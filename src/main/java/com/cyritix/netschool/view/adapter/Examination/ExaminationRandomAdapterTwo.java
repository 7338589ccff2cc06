/*
 * Shows exam years as chips whose selected state lives in each item's extPara1 field rather than
 * in the adapter. Items with "1" are drawn filled with white text, and anything else or null is
 * drawn plain. A click neither changes the field nor restyles the chip. It calls getcheck for a
 * selected item and setdata otherwise, leaving the caller to update extPara1 and notify the
 * adapter.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ExaminationRandomBena;

import java.util.List;

public class ExaminationRandomAdapterTwo extends RecyclerView.Adapter<ExaminationRandomAdapterTwo.ViewHodel> {
    int isPosition = -1;
    int ii=0;
    private Context context;
    private List<ExaminationRandomBena.TopicYearListBean> list;

    public ExaminationRandomAdapterTwo(Context context, List<ExaminationRandomBena.TopicYearListBean> list) {
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_examintion_random,null));
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
        // extPara1 == "1" marks a selected year
        if (list.get(position).getExtPara1() != null){
            // equals runs only on a non-null value, and "1" is the only value that selects. For
            // example, "0" or "" is drawn plain.
            if (list.get(position).getExtPara1().equals("1")){
                holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
                holder.mTitle.setTextColor(Color.WHITE);
            }else {
                holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
                holder.mTitle.setTextColor(Color.parseColor("#333333"));
            }
        }else {
            holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
            holder.mTitle.setTextColor(Color.parseColor("#333333"));
        }
        holder.mTitle.setText(list.get(position).getYears());
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // extPara1 is read again at click time, so the callback chosen matches the item's
                // current state even if the row has not been rebound since that state changed.
                if (list.get(position).getExtPara1() != null){
                    if (list.get(position).getExtPara1().equals("1")){
                        // getcheck is how the caller learns that an already selected year was
                        // tapped, so it can clear that year.
                        onItemClick.getcheck(position);
                    }else {
                        onItemClick.setdata(position);
                    }
                }else {
                    onItemClick.setdata(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    class ViewHodel extends RecyclerView.ViewHolder {
        /**
         * The CheckBox toggles its own checked state on a tap, but the background and text colour
         * here come only from extPara1.
         */
        private CheckBox mTitle;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.text);
        }
    }
    public interface OnItemClick{
        public void setdata(int position);
        public void getcheck(int position);
    }
    public void setOnItemClick(ExaminationRandomAdapterTwo.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    /**
     * Must be set through setOnItemClick before the first click, or onClick throws
     * NullPointerException.
     */
    ExaminationRandomAdapterTwo.OnItemClick onItemClick;
}
