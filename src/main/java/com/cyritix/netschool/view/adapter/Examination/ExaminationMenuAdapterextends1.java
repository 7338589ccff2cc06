/*
 * Shows the same numbered question labels as ExaminationMenuAdapterextends, but with one fixed
 * style: every row gets the text_yuan_false background and white text. list alone supplies the row
 * count and labels. Clicks forward the row position to the OnItem callback.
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

public class ExaminationMenuAdapterextends1 extends RecyclerView.Adapter<ExaminationMenuAdapterextends1.Viewhodel> {
    private Context context;
    private List<String> list;
    private List<Integer> ztList;
    private Integer selected;
    private Integer checked;

    public ExaminationMenuAdapterextends1(Context context, List<String> list, List<Integer> ztList) {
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

        // Every row gets identical styling, so a recycled holder never keeps a different look from
        // an earlier position.
        holder.textView.setBackgroundResource(R.drawable.text_yuan_false);
        holder.textView.setTextColor(Color.WHITE);

        // Concatenating with "" shows a null label as "null" instead of throwing.
        holder.textView.setText(""+list.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItem must be called before the first click, or this throws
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
        private final CheckBox textView;
        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
    ExaminationMenuAdapterextends1.OnItem onItem;
    public void setOnItem( ExaminationMenuAdapterextends1.OnItem onItem) {
        this.onItem = onItem;
    }
    public interface OnItem{
        void setDate(int position);
    }
    int flag=-1;
    /**
     * Stores flag and rebinds all rows; because styling is fixed, a rebind only reapplies labels
     * and click listeners.
     */
    public void setColor(int flag) {
        this.flag = flag;
        this.notifyDataSetChanged();
    }
}
