/*
 * Shows a ranked list of users: each row has a round avatar, a nickname, a score and a rank
 * marker. The constructor's type picks the score: a count of questions done, or accuracy as a
 * percentage. The rank marker is a medal image for the first three rows and a number for all other
 * rows. Rows are bound in list order, so the list must already be sorted by rank.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.RankingBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.text.DecimalFormat;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHodel> {
    /**
     * 1 shows the done-question count in the score column; any other value shows accuracy as a
     * percentage.
     */
    int type=0;
    private Context context;
    private List<RankingBean.UserEntityListBean> listBeans;
    /**
     * Scratch text, reassigned on every bind that takes the accuracy branch; it only carries the
     * value from the branch to setText.
     */
    private String format;

    public RankingAdapter(Context context,List<RankingBean.UserEntityListBean> listBeans,int type){
        this.context=context;
        this.listBeans=listBeans;
        this.type=type;
    }
    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root layout_ attributes are not applied; RecyclerView
        // gives the row default layout params instead.
        return new ViewHodel(View.inflate(context, R.layout.adapter_examaination_ranking,null));
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {
        GlideUtil.GlideCircle(context,holder.mImHead,listBeans.get(position).getPhotoUrl());
        holder.mTxName.setText(listBeans.get(position).getNickName());
        if (type==1){
            holder.mTxNum.setText(listBeans.get(position).getDoNum()+"题");
        }else {
           // The accuracy is scaled by 100 and printed with two decimals, e.g. 0.8567 gives 85.67
           // and shows "85.67%", and 0.5 shows "50.00%".
           double  number=listBeans.get(position).getAccuracy()*100;
            DecimalFormat decimalFormat=new DecimalFormat("0.00");
            // Exactly zero gets its own text, shown as "0.0".
            if (number==0){
                format = "0.0";
            }else {
                format = decimalFormat.format(number);
            }
            holder.mTxNum.setText(format+"%");
        }
       // Both rank views get their visibility set on every bind, so a recycled holder never keeps
       // the medal or the number from its last row.
       switch (position){
           case 0:
               holder.mImPm.setVisibility(View.VISIBLE);
               holder.mTxPm.setVisibility(View.GONE);
               holder.mImPm.setImageResource(R.drawable.dy);
               break;
           case 1:
               holder.mImPm.setVisibility(View.VISIBLE);
               holder.mTxPm.setVisibility(View.GONE);
               holder.mImPm.setImageResource(R.drawable.de);
               break;
           case 2:
               holder.mImPm.setVisibility(View.VISIBLE);
               holder.mTxPm.setVisibility(View.GONE);
               holder.mImPm.setImageResource(R.drawable.ds);
               break;
           default:
               holder.mImPm.setVisibility(View.GONE);
               holder.mTxPm.setVisibility(View.VISIBLE);
               // The rank is 1-based, e.g. position 3 shows "4"; the empty-string concatenation
               // turns the int into text.
               holder.mTxPm.setText(position+1+"");
               break;
       }



    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }
    class ViewHodel extends RecyclerView.ViewHolder{
        private TextView mTxNum;
        private TextView mTxName;
        private TextView mTxPm;
        private ImageView mImHead;
        private ImageView mImPm;
        public ViewHodel(View itemView) {
            super(itemView);
            mImPm = itemView.findViewById(R.id.im_pm);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxNum = itemView.findViewById(R.id.tx_num);
            mTxName = itemView.findViewById(R.id.tx_name);
            mTxPm = itemView.findViewById(R.id.tx_pm);
        }
    }
}
