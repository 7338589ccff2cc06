/*
 * Shows one row per yearly topic entry, with the year and "年" plus a "userCount/amount" progress
 * line, and opens ExamationSquareActivity with the entry's id and year when a row whose amount is
 * above zero is tapped. Each row also has an overlay view that is visible only when extPara4 is
 * "1" and shareCount is 0. Tapping the overlay stores that row's holder in the adapter and passes
 * its position to the listener. The host can then call setstuast to hide the stored row's overlay.
 * setOnItmClick has to be called before an overlay can be tapped, because the click handler calls
 * the listener directly.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ExaminationYearBean;
import com.cyritix.netschool.view.activity.examination.ExamationSquareActivity;

import java.util.List;

/**
 * desc ：真题考试年份
 */
public class ExaminationYearAdapter extends RecyclerView.Adapter<ExaminationYearAdapter.Viewhodel> {
    private Context context;
    private List<ExaminationYearBean.TopicYearEntityListBean> list;
    /**
     * Typed as ExaminationXueAdapter's OnItmClick, not this class's own interface; setOnItmClick
     * accepts the same type.
     */
    ExaminationXueAdapter.OnItmClick onItmClick;
/**
 * The list reference is kept as given, so the caller must notify the adapter after changing it.
 */
public ExaminationYearAdapter(Context context,List<ExaminationYearBean.TopicYearEntityListBean> list){
    this.context=context;
    this.list=list;
}
    @Override
    public ExaminationYearAdapter.Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {
        ExaminationYearAdapter.Viewhodel viewhodel = new ExaminationYearAdapter.Viewhodel(View.inflate(context, R.layout.adapter_examaination_year, null));
        return viewhodel;
    }

    @Override
    public void onBindViewHolder(final ExaminationYearAdapter.Viewhodel holder, final int position) {
        // The overlay shows only for extPara4 "1" with shareCount 0; a positive shareCount or any
        // other extPara4 hides it. Every branch sets visibility, so a recycled holder never keeps
        // the previous row's state.
        if(list.get(position).getExtPara4().equals("1")){
            if(list.get(position).getShareCount()>0){
                holder.mylog.setVisibility(View.GONE);
            }else {
                holder.mylog.setVisibility(View.VISIBLE);
            }
        }else {
            holder.mylog.setVisibility(View.GONE);

        }

       holder.mylog.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The holder is stored before the listener runs, so the listener can call setstuast
               // at once to hide this same overlay.
               viewhodel=holder;
               onItmClick.setData(position);
           }
       });
        holder.textView.setText(list.get(position).getYears()+"年");
        // For example, userCount 3 and amount 20 show "3/20".
        holder.mList.setText(list.get(position).getUserCount()+"/"+list.get(position).getAmount());
        // Rows with amount 0 get a null listener, so a recycled holder does not keep the tap
        // action of an earlier row.
        if(list.get(position).getAmount()>0){
            holder.rll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent=new Intent(context, ExamationSquareActivity.class);
                  // The id is sent as a string by concatenation, and the year goes under "title".
                  intent.putExtra("id",list.get(position).getId()+"");
                  intent.putExtra("title",list.get(position).getYears());
                  context.startActivity(intent);
                }
            });
        }else {
            holder.rll.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Overwritten by every overlay tap, so it holds the row tapped last.
     */
    ExaminationYearAdapter.Viewhodel viewhodel;
    /**
     * Looks up the row views once per inflated layout, so binding only sets their state.
     */
    class Viewhodel extends RecyclerView.ViewHolder {
        private final RelativeLayout mylog;
        private final TextView textView;
        private final RelativeLayout rl;
        private final RelativeLayout rll;
        private TextView mList;

        public Viewhodel(View view) {
            super(view);
            mylog= (RelativeLayout) view.findViewById(R.id.mylog);
            textView = (TextView) view.findViewById(R.id.text);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            rll = (RelativeLayout) view.findViewById(R.id.rll);
            mList = (TextView) view.findViewById(R.id.list);
        }
    }

    public interface OnItmClick {
        void setData(int position);
    }

    public void setOnItmClick(ExaminationXueAdapter.OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    /**
     * Hides only the overlay of the holder stored by the latest overlay tap, and does nothing if
     * no overlay has been tapped yet.
     */
    public void setstuast(int pows){
        if (viewhodel != null) {
            viewhodel.mylog.setVisibility(View.GONE);
        }
    }
}
