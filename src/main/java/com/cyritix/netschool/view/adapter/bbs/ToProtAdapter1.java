/*
 * Lists the content text of TickBean items in adapter_bbs_toprot rows and draws the one at the
 * position given to setColor in a highlight color with fake-bold text. A tap only reports its
 * position through OnItem.data, and the caller moves the highlight with setColor.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.TickBean;

import java.util.ArrayList;

public class ToProtAdapter1 extends RecyclerView.Adapter<ToProtAdapter1.ViewHodel> {
    private Context context;
    private ArrayList<TickBean.ListBean> list;
    int flag = -1;

    public ToProtAdapter1(ArrayList<TickBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ToProtAdapter1.ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_bbs_toprot, null));
    }

    @Override
    public void onBindViewHolder(ToProtAdapter1.ViewHodel holder, final int position) {
        // Content is passed straight to setText, where a null shows as empty text.
        holder.mTx.setText(list.get(position).getContent());
        // Only the row equal to flag is highlighted; -1, the initial value, matches none, and the
        // else branch resets color and bold on recycled holders.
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
    ToProtAdapter1.OnItem onItem;

    public void setOnItem(ToProtAdapter1.OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        public void data(int pos);
    }

    //点击变色
    public void setColor(int flag) {
        // Stores the position and rebinds all rows, so only the new row shows the highlight; a
        // value outside the list clears it.
        this.flag = flag;
        notifyDataSetChanged();
    }
}
