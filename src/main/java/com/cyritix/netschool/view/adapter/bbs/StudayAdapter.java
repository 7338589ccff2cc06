/*
 * Lists SetTypeBean names in adapter_bbs_toprot rows and draws the one at the position given to
 * setColor in a highlight color with fake-bold text. A tap only reports its position through
 * OnItem.data and leaves the highlight alone until setColor runs.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.SetTypeBean;

import java.util.List;

public class StudayAdapter extends RecyclerView.Adapter<StudayAdapter.ViewHodel> {
    private Context context;
    private List<SetTypeBean.ListBean> list;
    int examId;
    /**
     * Position of the highlighted row; -1 means none, since no position can match it.
     */
    int flag = -1;

    public StudayAdapter(List<SetTypeBean.ListBean> list, int examId, Context context) {
        this.list = list;
        this.examId = examId;
        this.context = context;
    }

    @Override
    public StudayAdapter.ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudayAdapter.ViewHodel(View.inflate(context, R.layout.adapter_bbs_toprot, null));
    }

    @Override
    public void onBindViewHolder(StudayAdapter.ViewHodel holder, final int position) {
        holder.mTx.setText(list.get(position).getName() + "");
        // Fake bold is set on the TextView's paint and cleared in the other branch, because a
        // recycled holder keeps its paint flags.
        if (flag == position) {
            holder.mTx.setTextColor(Color.parseColor("#1fc29b"));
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
    StudayAdapter.OnItem onItem;

    public void setOnItem(StudayAdapter.OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        public void data(int pos);
    }

    //点击变色
    public void setColor(int flag) {
        // Records the new position and rebinds all rows so the previous highlight is cleared; any
        // value outside the list range clears every highlight.
        this.flag = flag;
        notifyDataSetChanged();
    }
}
