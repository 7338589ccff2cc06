/*
 * Draws the replies under one comment and serves as the nested list inside MyCommentAdapter.
 * onBindViewHolder fills the name, school, avatar, time, text, like icon and an optional single
 * picture from list. It forwards taps to the OnItmClick listener with the reply's index, and the
 * outer adapter maps these to its own callbacks with the comment row and level 2. setzan redraws
 * every row after the data has changed. The listener must be set before any tap, because clicks
 * call it without a null check.
 */
package com.cyritix.netschool.view.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.MyCommentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.List;

public class MyCommentTwoAdapter extends RecyclerView.Adapter<MyCommentTwoAdapter.ViewHolder> {
    List<MyCommentBean.CommentEntityListBean.CommentListBean> list;
    Context context;
    private int flag=-1;
    ViewHolder mholder;
    OnItmClick onItmClick;
    ChickenBean.ExamTimeEntityBean examTimeEntity;
    /**
     * Each method receives the reply's index in list, and setData1 and see also receive the tapped
     * view.
     */
    public interface  OnItmClick {
        void setData1( int pos,View view);
        void setData2( int pos);
        void  jb(int pos);
        void start(int pos);
        void see(int pos, View view);
    }
    public void  setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }

    /**
     * Holds the caller's reply list by reference, so changes to it appear after setzan or another
     * notify call.
     */
    public MyCommentTwoAdapter(List<MyCommentBean.CommentEntityListBean.CommentListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, because RecyclerView attaches the view. The holder is also
        // kept in mholder.
        View view=View.inflate(context, R.layout.bbs_comment_itm_two,null);
        mholder=new ViewHolder(view);
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the same labelling as the outer row. It reads 删除 when the stored user's id equals
        // the reply author's id, and 举报 when the ids differ or no user is stored. It is hidden
        // when the reply has no author.
        if (list.get(position).getUserEntity()!=null) {
            if (SharedPreferencesUtil.spin(context) != null) {
                if (SharedPreferencesUtil.spin(context).getId() == list.get(position).getUserEntity().getId()) {
                    holder.mDelete.setText("删除");
                    holder.mDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.mDelete.setText("举报");
                    holder.mDelete.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mDelete.setText("举报");
                holder.mDelete.setVisibility(View.VISIBLE);
            }
        }else {
            holder.mDelete.setText("举报");
            holder.mDelete.setVisibility(View.GONE);
        }


        holder.mZannumber.setText(list.get(position).getLikeNumber() + "");
        if (list.get(position).getUserEntity() == null) {
            holder.mSchool.setText("暂无");
        } else {
            // A null university and the text "null" both show 暂无.
            if (list.get(position).getUserEntity().getUniversity() == null
                    || "null".equals(list.get(position).getUserEntity().getUniversity())) {
                holder.mSchool.setText("暂无");
            } else {
                holder.mSchool.setText(list.get(position).getUserEntity().getUniversity() + "");
            }
        }
        // The name and avatar are set only when the author and each value are present.
        if (list.get(position).getUserEntity() != null) {
            if (list.get(position).getUserEntity().getNickName() != null) {
                holder.mUsername.setText(list.get(position).getUserEntity().getNickName() + "");
            }
            if (list.get(position).getUserEntity().getPhotoUrl() != null) {
                GlideUtil.GlideCircle(context, holder.mHead, list.get(position).getUserEntity().getPhotoUrl());
            }
        }

        holder.mTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCommentTime()));
        holder.mContent.setText(list.get(position).getContent() + "");

        holder.mRezan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before calling the listener, the tapped holder and its index are recorded in
                // mholder and flag.
                mholder=holder;flag=position;
                onItmClick.setData1(position,v);
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text picks the callback, so it must match what was set above: 删除 calls
                // setData2, and anything else calls jb.
                if ("删除".equals(holder.mDelete.getText())) {
                    onItmClick.setData2(position);
                } else {
                    onItmClick.jb(position);
                }
            }
        });

            // Shows the liked icon when the current user's praise count is above zero, and the
            // plain icon otherwise.
            if (list.get(position).getUserPraiseCount()>0){
                holder.mZan.setImageResource(R.drawable.ydzl);
            }else {
                holder.mZan.setImageResource(R.drawable.dzl);
            }

            // A reply holds at most one picture. A null or empty value hides the image view, and
            // any other value is loaded as is, without splitting on commas.
            if (list.get(position).getContentPicture()==null||"".equals(list.get(position).getContentPicture())){
                holder.mImBc.setVisibility(View.GONE);
            }else {
                GlideUtil.GlideSquare(context, holder.mImBc, list.get(position).getContentPicture());
                holder.mImBc.setVisibility(View.VISIBLE);
            }
            // A tap on txqb reports the reply index through start, and the outer adapter replaces
            // it with the comment row.
            holder.txqb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.start(position);
                }
            });
        holder.mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mSJ) {
                onItmClick.see(position,mSJ);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHead;
        private TextView mUsername;
        private TextView mSchool;
        private TextView mDelete;
        private TextView mContent;
        private ImageView mImBc;
        private View mLin2;
        private View mLin;
        private ImageView mIm;
        private TextView mTime;
        private ImageView mZan;
        private TextView mZannumber;
        private LinearLayout mRezan;
        private RelativeLayout mRepl;
        private TextView txqb;


        public ViewHolder(View view) {
            super(view);
            mHead = (ImageView) view.findViewById(R.id.head);
            mUsername = (TextView) view.findViewById(R.id.username);
            mSchool = (TextView) view.findViewById(R.id.school);
            mDelete = (TextView) view.findViewById(R.id.delete);
            mContent = (TextView) view.findViewById(R.id.content);
            mImBc = (ImageView) view.findViewById(R.id.im_bc);
            mLin2 = view.findViewById(R.id.lin2);
            mLin = view.findViewById(R.id.lin);
            mIm = (ImageView) view.findViewById(R.id.im);
            mTime = (TextView) view.findViewById(R.id.time);
            mZan = (ImageView) view.findViewById(R.id.zan);
            mZannumber = (TextView) view.findViewById(R.id.zannumber);
            mRezan = (LinearLayout) view.findViewById(R.id.rezan);
            mRepl = (RelativeLayout) view.findViewById(R.id.repl);
            txqb = (TextView) view.findViewById(R.id.txqb);
        }
    }
    /**
     * Redraws all rows, for example after the caller has updated a like count in list.
     */
    public void setzan(){
        notifyDataSetChanged();
    }
}
