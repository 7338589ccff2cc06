/*
 * Shows an exam ranking list. Each row has the user's photo, nickname, points, rank text and, for
 * ranks 1 to 3, a medal image. Every value is read from the bean at the bound position, and the
 * medal view's visibility is set in every branch so that recycled holders never keep an earlier
 * row's state.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ExaminationRankBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.List;

public class ExamationRankAdapter extends RecyclerView.Adapter<ExamationRankAdapter.ViewHodel> {
    private Context context;
    private List<ExaminationRankBean.ExaminationRankListBean> list;

    public ExamationRankAdapter(Context context, List<ExaminationRankBean.ExaminationRankListBean> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row root take layout params from the
        // RecyclerView without being added to it; RecyclerView attaches it itself.
        return new ViewHodel(LayoutInflater.from(context).inflate(R.layout.adapter_examation_rank, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {
        // Loads the row's photo URL into the avatar view through GlideUtil.
        GlideUtil.GlideCircle(context,hodel.mIamge,list.get(position).getPhotoUrl());
        hodel.mName.setText(list.get(position).getNickName());
        // Points and rank are shown with unit text appended, e.g. rank 4 becomes "第4名".
        hodel.mFen.setText(list.get(position).getExaminationPoints()+"分");
        hodel.mMc.setText("第"+list.get(position).getRankNo()+"名");
        // Ranks 1, 2 and 3 each choose their own medal drawable; any other rank, including 0 or a
        // negative value, falls to the else branch.
        if (list.get(position).getRankNo()==1){
            hodel.mIamgeXz.setVisibility(View.VISIBLE);
            hodel.mIamgeXz.setImageResource(R.drawable.first);
        }else if(list.get(position).getRankNo()==2){
            hodel.mIamgeXz.setVisibility(View.VISIBLE);
            hodel.mIamgeXz.setImageResource(R.drawable.two);
        }else if(list.get(position).getRankNo()==3){
            hodel.mIamgeXz.setVisibility(View.VISIBLE);
            hodel.mIamgeXz.setImageResource(R.drawable.three);
        }else {
            // Hides the medal for rank 4 and below. Without this, a recycled holder that last
            // showed a top-three row would keep its medal.
            hodel.mIamgeXz.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private ImageView mIamge;
        private ImageView mIamgeXz;
        private TextView mName;
        private TextView mFen;
        private TextView mMc;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mIamge=itemView.findViewById(R.id.iamge);
            mIamgeXz=itemView.findViewById(R.id.iamge_xz);
            mName=itemView.findViewById(R.id.name);
            mFen=itemView.findViewById(R.id.fen);
            mMc=itemView.findViewById(R.id.mc);
        }
    }
}
