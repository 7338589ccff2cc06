/*
 * Lists MyChapertBean names in adapter_bbs_toprot1 rows and marks each item whose boo flag is true
 * with a colored, fake-bold name and a visible duiimg image. The mark is stored on the items, not
 * in the adapter, so any number of rows can be marked at once. setColor writes a flag onto one
 * item and rebinds; a tap anywhere on a row only reports its position through OnItem.data.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MyChapertBean;

import java.util.List;

public class StudayAdapter1 extends RecyclerView.Adapter<StudayAdapter1.ViewHodel> {
    private Context context;
    private List<MyChapertBean.ListBean> list;
    String examId;
    int flag = -1;
    public StudayAdapter1(List<MyChapertBean.ListBean> list, String examId, Context context) {
        this.list = list;
        this.examId = examId;
        this.context = context;
    }

    @Override
    public StudayAdapter1.ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudayAdapter1.ViewHodel(View.inflate(context, R.layout.adapter_bbs_toprot1, null));
    }

    @Override
    public void onBindViewHolder(StudayAdapter1.ViewHodel holder, final int position) {
        holder.mTx.setText(list.get(position).getName() + "");
        if (flag == position) {
            if (list.get(position).isBoo()== true) {
                holder.mTx.setTextColor(Color.parseColor("#1fc29b"));
                holder.mTx.getPaint().setFakeBoldText(true);
                holder.duiimg.setVisibility(View.VISIBLE);
            }else {
                holder.mTx.setTextColor(Color.parseColor("#333333"));
                holder.mTx.getPaint().setFakeBoldText(false);
                holder.duiimg.setVisibility(View.GONE);
            }
        }
        // Every row, the flag row included, ends with the look chosen here from its own boo value,
        // so the mark follows the item and not the last index given to setColor.
        if(list.get(position).isBoo()== true){
            holder.mTx.setTextColor(Color.parseColor("#1fc29b"));
            holder.mTx.getPaint().setFakeBoldText(true);
            holder.duiimg.setVisibility(View.VISIBLE);
        }else {
            holder.mTx.setTextColor(Color.parseColor("#333333"));
            holder.mTx.getPaint().setFakeBoldText(false);
            holder.duiimg.setVisibility(View.GONE);
        }
        // The listener is on the whole row, not only on the text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        ImageView duiimg;
        public ViewHodel(View itemView) {
            super(itemView);
            duiimg = (ImageView) itemView.findViewById(R.id.duiimg);
            mTx = (TextView) itemView.findViewById(R.id.tx);
        }
    }

    //点击回调
    StudayAdapter1.OnItem  onItem;

    public void setOnItem(StudayAdapter1.OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        public void data(int pos);
    }

    //点击变色
    public void setColor(int flag, boolean bo) {
        // flag must be a valid index, because list.get(flag) throws otherwise. Example:
        // setColor(2, true) and then setColor(4, true) leave rows 2 and 4 both marked; setColor(2,
        // false) then unmarks only row 2.
        this.flag = flag;
        list.get(flag).setBoo(bo);
        notifyDataSetChanged();
    }
}
