/*
 * Lists entries of a WuliuBean result in logist_itm rows. Each row shows the entry's status text,
 * passed through SpannableStringUtil.setTelUrl into content, and its time in the money view. A tap
 * calls OnItmClick.setData and a long press calls setData1, both with the adapter position. A
 * listener must therefore be set through setOnItmClick before the user touches a row.
 */
package com.cyritix.netschool.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.WuliuBean;
import com.cyritix.netschool.utils.SpannableStringUtil;

import java.util.ArrayList;

public class LogistAdapter extends RecyclerView.Adapter<LogistAdapter.ViewHolder> {

    /**
     * Read directly by getItemCount and every bind, so changes need a notify call on the adapter
     * to appear.
     */
    ArrayList<WuliuBean.ResultBean.ListBean> list;

    Activity context;

    ViewHolder holder;

    public LogistAdapter(ArrayList<WuliuBean.ResultBean.ListBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.logist_itm, null);
        holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SpannableStringUtil.setTelUrl(context, holder.content, list.get(position).getStatus());
        // The view named money holds the entry's time here, not an amount.
        holder.money.setText(list.get(position).getTime());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws on tap if setOnItmClick was never called.
                onItmClick.setData(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItmClick.setData1(position);
                // Returning false leaves the long press unconsumed, so lifting the finger can also
                // deliver the ordinary click and call setData after setData1.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView money;
        private final TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.money);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int postion);

        void setData1(int postion);
    }
}
