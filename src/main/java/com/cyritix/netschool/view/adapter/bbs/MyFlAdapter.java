/*
 * Shows BBSficationBean types as checkable chips in adapter_examintion_random rows and keeps the
 * ids of checked chips as one comma-joined string stored through MApplication.setYear. Checking a
 * chip appends ",id" and calls setdata; unchecking removes every copy of that id and calls
 * getcheck. A separate single highlight, chosen by position through setColor, paints one row.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.BBSficationBean;

import java.util.List;

public class MyFlAdapter extends RecyclerView.Adapter<MyFlAdapter.ViewHodel> {
    private Context context;
    private List<BBSficationBean.ListBean> list;
    private int flag = -1;
    int ii = 0;

    public MyFlAdapter(Context context, List<BBSficationBean.ListBean> list) {
        this.context = context;
        this.list = list;
        // A new adapter starts with no collected selections.
        MApplication.setYear("");
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_examintion_random, null));
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, final int position) {
        holder.mTitle.setText(list.get(position).getType());
        // Only the row whose position equals flag gets the filled background and white text; -1,
        // the initial value, matches no row.
        if (flag == position) {
            holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
            holder.mTitle.setTextColor(Color.WHITE);
            i = 0;
        } else {
            holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
            holder.mTitle.setTextColor(holder.mDefaultColors);
            i = 1;
        }
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不为true
                if (holder.mTitle.isChecked() == false) {
                    // A CheckBox toggles before its click listener runs, so isChecked already
                    // gives the new state. Each callback fires before the stored string changes,
                    // so it still sees the old selection.
                    onItemClick.getcheck(position);
                    holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
                    MApplication.setYear(removeId(MApplication.getYear(), "" + list.get(position).getId()));
                } else {
                    holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
                    onItemClick.setdata(position);
                    // Example: starting from "" and checking ids 3 and then 7 stores ",3" and then
                    // ",3,7".
                    MApplication.setYear(MApplication.getYear() + "," + list.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Rebuilds the string without the given id and skips the empty piece left by the leading
     * comma; for example ",3,7,3" without "3" gives ",7", and an id that is absent leaves the
     * entries as they were.
     */
    private static String removeId(String year, String id) {
        StringBuilder sb = new StringBuilder();
        for (String part : year.split(",")) {
            if (!part.isEmpty() && !part.equals(id)) {
                sb.append(",").append(part);
            }
        }
        return sb.toString();
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private CheckBox mTitle;
        private ColorStateList mDefaultColors;

        public ViewHodel(View itemView) {
            super(itemView);
            mTitle = (CheckBox) itemView.findViewById(R.id.text);
            // Read before any rebind recolors the text, so unhighlighted rows can return to the
            // layout's own colors.
            mDefaultColors = mTitle.getTextColors();
        }
    }

    //回调
    OnItemClick onItemClick;

    /**
     * Must be set before any chip is tapped, because the click handler calls the listener
     * directly.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        public void setdata(int pos);

        public void getcheck(int pos);
    }

    private int i = 0;

    //点击变色
    public void setColor(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

}
