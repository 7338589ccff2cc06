/*
 * Lists plain strings in adapter_bbs_toprot rows and draws the one at the position given to
 * setColor in a highlight color with fake-bold text. A tap only reports its position through
 * OnItem.data; the highlight moves when setColor is called, which rebinds every row.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

import java.util.List;

public class ToProtAdapter extends RecyclerView.Adapter<ToProtAdapter.ViewHodel> {
    private Context context;
    private List<String> list;
    int flag = -1;

    public ToProtAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ToProtAdapter.ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_bbs_toprot, null));
    }

    @Override
    public void onBindViewHolder(ToProtAdapter.ViewHodel holder, final int position) {
        holder.mTx.setText(list.get(position));
        // flag starts at -1, which matches no position, so a new adapter shows no highlight; both
        // branches reset color and bold on recycled holders.
        if (flag == position) {
            holder.mTx.setTextColor(Color.parseColor("#ff5a5a"));
            holder.mTx.getPaint().setFakeBoldText(true);
        } else {
            holder.mTx.setTextColor(Color.parseColor("#333333"));
            holder.mTx.getPaint().setFakeBoldText(false);
        }
        holder.mTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.data(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mTx;

        public ViewHodel(View itemView) {
            super(itemView);
            mTx = (TextView) itemView.findViewById(R.id.tx);
        }
    }

    //点击回调
    ToProtAdapter.OnItem onItem;

    /**
     * Must be set before any row is tapped, because the click handler calls it directly.
     */
    public void setOnItem(ToProtAdapter.OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        public void data(int pos);
    }

    //点击变色
    public void setColor(int flag) {
        // notifyDataSetChanged rebinds every visible row, so the previously highlighted row
        // returns to the normal style.
        this.flag = flag;
        notifyDataSetChanged();
    }
}
