/*
 * Shows a list of strings as checkable buttons, one of them highlighted as selected, and records
 * the clicked row's index as a string in MApplication's Ly value. The selected position is kept in
 * flag. onBindViewHolder paints the row equal to flag highlighted and every other row plain,
 * setColor changes flag and rebinds all rows, and a click sets flag directly. Each click clears
 * Ly, stores the position only if the box ended checked, then calls the registered OnItemClick, so
 * setOnItemClick must be called before any row is clicked.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;

import java.util.List;

public class ExaminationRandomNumThreeAdapter extends RecyclerView.Adapter<ExaminationRandomNumThreeAdapter.ViewHodel> {
    private Context context;
    private List<String> list;

    public ExaminationRandomNumThreeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        // Clears the shared Ly value when a row view is created while no row is selected, so a
        // fresh list starts with nothing recorded.
        if (flag == -1) {
            MApplication.setLy("");
        }
        return new ViewHodel(View.inflate(context, R.layout.adapter_examintion_random, null));
    }

    /**
     * Position of the highlighted row, with -1 meaning none. Example: after setColor(2), row 2
     * binds with white text on button_yuanjiao_color and rows 0, 1 and 3 bind plain.
     */
    private int flag = -1;
    private int i = 0;

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {

        holder.mTitle.setText(list.get(position));

        // The highlight comes only from flag, not from the checkbox state, so any rebind repaints
        // rows from flag.
        if (flag == position) {
            holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
            holder.mTitle.setTextColor(Color.WHITE);
            i = 0;
        } else {
            holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
            holder.mTitle.setTextColor(Color.parseColor("#333333"));
            i = 1;
        }
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ly is cleared before the checked test, so unchecking a row leaves Ly empty.
                // Example: checking row 3 gives Ly "3", and clicking it again to uncheck gives Ly
                // "".
                MApplication.setLy("");
                if (holder.mTitle.isChecked()) {
                    holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
                    holder.mTitle.setTextColor(Color.WHITE);
                    // Concatenation turns the int index into its decimal string, so 3 becomes "3".
                    MApplication.setLy(position + "");
                } else {
                    holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
                    holder.mTitle.setTextColor(Color.parseColor("#333333"));
                }
                // flag changes on every click, including one that unchecks, but nothing is rebound
                // here, so other rows keep their look until setColor or a data change rebinds
                // them.
                flag = position;
                // position is the value captured when this row was bound, so the same index goes
                // to getPosition and getChecked, in that order.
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
        private CheckBox mTitle;
        private RecyclerView mRc;


        public ViewHodel(View itemView) {
            super(itemView);
            mTitle = (CheckBox) itemView.findViewById(R.id.text);

        }
    }

    public interface OnItemClick {
        void getPosition(int position);

        void getChecked(int position);
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    /**
     * Sets the highlighted row and rebinds every row; passing -1 clears the highlight.
     */
    public void setColor(int i) {
        this.flag = i;
        notifyDataSetChanged();
    }

}
