/*
 * Shows numbered question labels, where ztList holds the positions to highlight rather than a
 * status for each row. A row whose position appears anywhere in ztList gets text_yuan_true with
 * white text. Other rows keep the background and text colours the layout had when the holder was
 * created. Clicks forward the row position to the OnItem callback, and setColor forces a rebind so
 * changes to the shared ztList show up.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

import java.util.List;

public class ExaminationMenuOneAdapterextends extends RecyclerView.Adapter<ExaminationMenuOneAdapterextends.Viewhodel> {
    private Context context;
    private List<String> list;
    private List<Integer> ztList;
    private Integer selected;
    private Integer checked;

    public ExaminationMenuOneAdapterextends(Context context, List<String> list, List<Integer> ztList) {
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
        // Resets to the captured defaults first, so a recycled holder that was highlighted for
        // another position does not keep that highlight.
        holder.textView.setBackground(holder.defaultBackground);
        holder.textView.setTextColor(holder.defaultTextColors);
        // Highlight this item when its position is in the answered list
        for (int i = 0; i < this.ztList.size(); i++) {
            // Scans the whole ztList for every bound row. For example, ztList [0, 3] with five
            // rows highlights rows 0 and 3. Duplicate entries just apply the same style again, and
            // a null entry throws on intValue().
            if (this.ztList.get(i).intValue() == position){
                holder.textView.setBackgroundResource(R.drawable.text_yuan_true);
                holder.textView.setTextColor(Color.WHITE);
            }
        }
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
        /**
         * These defaults are taken from the freshly inflated view, before any bind changes it, so
         * they hold the look defined by adapter_examaination_menu.
         */
        private final Drawable defaultBackground;
        private final ColorStateList defaultTextColors;
        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            defaultBackground = textView.getBackground();
            defaultTextColors = textView.getTextColors();
        }
    }
    ExaminationMenuOneAdapterextends.OnItem onItem;
    public void setOnItem( ExaminationMenuOneAdapterextends.OnItem onItem) {
        this.onItem = onItem;
    }
    public interface OnItem{
        void setDate(int position);
    }
    int flag=-1;
    /**
     * Stores flag and calls notifyDataSetChanged, so every row re-runs the ztList scan against the
     * list's current contents.
     */
    public void setColor(int flag) {
        this.flag = flag;
        this.notifyDataSetChanged();
    }
}
