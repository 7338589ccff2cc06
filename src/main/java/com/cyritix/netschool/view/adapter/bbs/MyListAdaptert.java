/*
 * Lists BBSficationBean types as chips in adapter_bbs_fl rows with at most one highlighted row,
 * the one at the position last passed to setColor. A tap only reports its position through
 * OnItem.data. The highlight moves only when setColor runs, which rebinds every row so the old row
 * reverts.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.BBSficationBean;

import java.util.ArrayList;

public class MyListAdaptert extends RecyclerView.Adapter<MyListAdaptert.ViewHOdel> {
    private ArrayList<BBSficationBean.ListBean> list;
    private Context context;
    private int flag = -1;

    public MyListAdaptert(ArrayList<BBSficationBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHOdel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHOdel(View.inflate(context, R.layout.adapter_bbs_fl, null));
    }

    @Override
    public void onBindViewHolder(ViewHOdel holder, final int position) {
        // Concatenating with "" turns any value into text, so a null type shows as "null".
        holder.mText.setText(list.get(position).getType() + "");
        // Both branches set the background and the text color, so a recycled holder never keeps a
        // stale highlight; flag -1 highlights nothing.
        if (flag == position) {
            holder.mText.setBackgroundResource(R.drawable.bbs_bt);
            holder.mText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.mText.setBackgroundResource(R.drawable.button_backgroud);
            holder.mText.setTextColor(Color.parseColor("#212121"));
        }
        holder.mText.setOnClickListener(new View.OnClickListener() {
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


    class ViewHOdel extends RecyclerView.ViewHolder {
        private CheckBox mText;

        public ViewHOdel(View itemView) {
            super(itemView);
            mText = (CheckBox) itemView.findViewById(R.id.text);
        }
    }

    //点击回调
    OnItem onItem;

    /**
     * Must be set before any row is tapped, because the click handler calls it directly.
     */
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        public void data(int pos);
    }

    //点击变色
    public void setColor(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }
}
