/*
 * Renders numbered question labels as CheckBoxes and colours each one from a parallel status list.
 * A ztList entry of 1 gets the filled text_yuan_true background with white text, and any other
 * value or null gets text_yuan with black text. Clicks only forward the row position to the OnItem
 * callback, so the caller decides what happens. ztList must be at least as long as list, because
 * binding reads both at the same position.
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

import java.util.List;

public class ExaminationMenuAdapterextends extends RecyclerView.Adapter<ExaminationMenuAdapterextends.Viewhodel> {
    private Context context;
    private List<String> list;
    private List<Integer> ztList;
    private Integer selected;
    private Integer checked;

    public ExaminationMenuAdapterextends(Context context, List<String> list, List<Integer> ztList) {
        this.context=context;
        this.list=list;
        this.ztList = ztList;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodel(View.inflate(context, R.layout.adapter_examaination_menu,null));
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewhodel holder, final int position) {
        // Null counts as not done, like 0 or any value other than 1. For example, ztList [1, null,
        // 2] fills row 0 and leaves rows 1 and 2 plain. Every branch sets both background and text
        // colour because a recycled holder keeps its previous styling.
        if (this.ztList.get(position) != null){
            if (this.ztList.get(position).intValue() == 1){
                holder.textView.setBackgroundResource(R.drawable.text_yuan_true);
                holder.textView.setTextColor(Color.WHITE);
            }else {
                holder.textView.setBackgroundResource(R.drawable.text_yuan);
                holder.textView.setTextColor(Color.BLACK);
            }
        }else {
            holder.textView.setBackgroundResource(R.drawable.text_yuan);
            holder.textView.setTextColor(Color.BLACK);
        }
        // Concatenating with "" shows a null label as the text "null" instead of throwing.
        holder.textView.setText(""+list.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItem must be called before the first click, or this line throws
                // NullPointerException.
                onItem.setDate(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public class Viewhodel extends RecyclerView.ViewHolder{
        /**
         * Because the label is a CheckBox, a tap also toggles its checked state, but the
         * background shown here comes only from ztList.
         */
        private final CheckBox textView;
        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
    ExaminationMenuAdapterextends.OnItem onItem;
    public void setOnItem( ExaminationMenuAdapterextends.OnItem onItem) {
        this.onItem = onItem;
    }
    public interface OnItem{
        void setDate(int position);
    }
    int flag=-1;
    /**
     * Stores flag and calls notifyDataSetChanged, so every visible row rebinds from the current
     * contents of the shared ztList.
     */
    public void setColor(int flag) {
        this.flag = flag;
        this.notifyDataSetChanged();
    }
}
