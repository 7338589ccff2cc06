/*
 * Shows a list of exam time values as tappable text rows, one of which can be highlighted. Each
 * bind writes the row's value and, by comparing the position with flag, picks red bold text or
 * dark gray normal text. A tap only reports the position through the OnItem callback; the
 * highlight moves when the caller then calls setColor, which redraws every row. The listener is
 * read at tap time, so setOnItem is called before rows can be tapped.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.TimeBean;

import java.util.ArrayList;

public class ToProtAdapter2 extends RecyclerView.Adapter<ToProtAdapter2.ViewHodel> {
    private ArrayList<TimeBean.ListBean> list;
    private Context context;
    OnItem onItem;
    /**
     * -1 matches no position, so no row is highlighted until setColor is called.
     */
    int flag=-1;
    int examId;
    public ToProtAdapter2(ArrayList<TimeBean.ListBean> list, int examId, Context context) {
        this.list=list;
        this.examId=examId;
        this.context=context;
    }

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHodel(View.inflate(context, R.layout.adapter_bbs_toprot,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, final int position) {
        // Appending "" hands setText a String, so a numeric value is shown as text rather than
        // read as a resource id.
        hodel.mTx.setText(list.get(position).getExamTimeValue()+"");
        // Both branches set color and boldness, so a recycled view never keeps another row's
        // highlight.
        if(flag==position){
            hodel.mTx.setTextColor(Color.parseColor("#ff5a5a"));
            hodel.mTx.getPaint().setFakeBoldText(true);
        }else {
            hodel.mTx.setTextColor(Color.parseColor("#333333"));
            hodel.mTx.getPaint().setFakeBoldText(false);

        }
        hodel.mTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed to the listener unchanged.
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

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTx=itemView.findViewById(R.id.tx);
        }
    }

    public interface  OnItem{
        void data(int position);

    }
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;

    }

    /**
     * Stores the position to highlight and rebinds all rows, so the old row loses the highlight
     * and the new one gains it; -1 clears it.
     */
    public void setColor(int position){
        this.flag=position;
        notifyDataSetChanged();
    }
}
