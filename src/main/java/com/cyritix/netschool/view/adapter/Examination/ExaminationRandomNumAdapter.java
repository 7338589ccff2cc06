/*
 * Lets the user pick one question count from a list of strings. The chosen string is stored
 * through MApplication.setNum and its position is kept in flag. Binding fills only the row equal
 * to flag. Each click clears the stored count, writes the tapped value, records the position and
 * reports it through both OnItemClick methods. setColor moves the highlight from outside and
 * rebinds every row.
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
import com.cyritix.netschool.app.MApplication;

import java.util.List;

public class ExaminationRandomNumAdapter extends RecyclerView.Adapter<ExaminationRandomNumAdapter.ViewHodel> {
    private Context context;
    private List<String> list;

    public ExaminationRandomNumAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Runs whenever a new holder is created; the stored count is cleared only while no row
        // is selected.
        if (flag == -1) {
            MApplication.setNum("");
        }
        return new ViewHodel(View.inflate(context, R.layout.adapter_examintion_random,null));
    }
    /**
     * flag is -1 while nothing is selected; a click or setColor sets it to a row position.
     */
    private  int flag = -1;
    /**
     * selectState is overwritten on every bind, so it reflects only the last row bound.
     */
    private int selectState = 0;
    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
            holder.mTitle.setText(list.get(position));
            // For example, flag 2 with four rows fills row 2 with white text and leaves rows 0, 1
            // and 3 plain grey.
            if (this.flag == position) {
                holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
                holder.mTitle.setTextColor(Color.WHITE);
                this.selectState = 0;
            } else {
                holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
                holder.mTitle.setTextColor(Color.parseColor("#333333"));
                this.selectState = 1;
            }

        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is cleared and then written in both branches, so it always ends up as
                // the tapped value, whether the tap checked or unchecked the box.
                MApplication.setNum("");
                // CheckBox has already toggled its state before onClick runs; unchecking restyles
                // the chip plain but still stores its value.
                if (!holder.mTitle.isChecked()){
                    holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
                    MApplication.setNum(list.get(position));
                    holder.mTitle.setTextColor(Color.parseColor("#333333"));
                }else {
                    holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
                    holder.mTitle.setTextColor(Color.WHITE);
                    MApplication.setNum(list.get(position));
                }
                // Only flag changes here; the previously selected row keeps its filled style until
                // something rebinds it, such as setColor.
                flag = position;
                // setOnItemClick must be called before the first click, or this throws
                // NullPointerException.
                onItemClick.getPosition(position);
                onItemClick.getChecked(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    class ViewHodel extends RecyclerView.ViewHolder {
        private CheckBox  mTitle;
        private RecyclerView mRc;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.text);
        }
    }
    public interface OnItemClick{
        public void getPosition(int position);
        public void getChecked(int position);
    }
    ExaminationRandomNumAdapter.OnItemClick onItemClick;
    public void setOnItemClick(ExaminationRandomNumAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    public void setColor(int flag) {
        // Moves the single highlight to the given position and rebinds every row; -1 clears it, so
        // the next holder creation also clears the stored count.
        this.flag = flag;
        this.notifyDataSetChanged();
    }
}
