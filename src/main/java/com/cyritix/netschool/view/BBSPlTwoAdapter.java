/*
 * Binds the replies under one comment into rows of a nested list, showing the first three in full
 * and turning the fourth row into a link that shows the total count. Each row repeats the fields
 * of the outer comment row: author, school, relative time, text, like icon and count, optional
 * picture, and a delete or report button chosen by comparing the author id with the stored login
 * user. Clicks go to the OnItmClick set by setOnItmClick with only the reply position;
 * BBSPlAdapter wraps that listener and adds the comment position and level. setzan rebinds every
 * row after data changes elsewhere.
 */
package com.cyritix.netschool.view;

import android.content.Context;
import android.content.Intent;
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
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;

import java.util.List;

public class BBSPlTwoAdapter extends RecyclerView.Adapter<BBSPlTwoAdapter.ViewHolder>{
    OnItmClick onItmClick;
    List<ClassCoomentBean.ListBean.CommentListBean> list;
    Context context;
    /**
     * Set when a holder is created and again when a like is tapped, so after a tap it holds the
     * row of the last liked reply.
     */
    ViewHolder mholder;
    ChickenBean.ExamTimeEntityBean examTimeEntity;
    /**
     * Stays -1 until the first like tap, then holds the position of the last liked reply.
     */
    private int flag=-1;
    public BBSPlTwoAdapter(List<ClassCoomentBean.ListBean.CommentListBean> list,Context context){
        this.list=list;
        this.context=context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context,R.layout.bbs_comment_itm_two,null);
        mholder=new ViewHolder(view);
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Only the first three replies are shown; the fourth row becomes a "show all" link
        if (position==3){
            holder.mRepl.setVisibility(View.GONE);
            holder.txqb.setVisibility(View.VISIBLE);
            // The link shows the full list size, so a comment with seven replies shows 查看全部(7).
            holder.txqb.setText("查看全部("+list.size()+")");
            holder.mLin2.setVisibility(View.GONE);
            holder.mLin.setVisibility(View.GONE);
        }else if (position>3){
            holder.mRepl.setVisibility(View.GONE);
            holder.txqb.setVisibility(View.GONE);
            holder.mLin2.setVisibility(View.GONE);
        }else {
            // Rows 0 to 2 show the full reply block and hide the link.
            holder.mRepl.setVisibility(View.VISIBLE);
            holder.txqb.setVisibility(View.GONE);
        }
        // Rows without an author id hide the button; the label is reset because holders are
        // reused.
        if (list.get(position).getUserEntity()==null||list.get(position).getUserEntity().getId()==null){
            holder.mDelete.setText("举报");
            holder.mDelete.setVisibility(View.GONE);
        }else {
            // Delete is offered only when the stored login user's id matches this reply's author;
            // any other author gets report.
            if (SharedPreferencesUtil.spin(context)!=null&&SharedPreferencesUtil.spin(context).getId()==list.get(position).getUserEntity().getId()){
                holder.mDelete.setText("删除");
                holder.mDelete.setVisibility(View.VISIBLE);
            }else {
                holder.mDelete.setText("举报");
                holder.mDelete.setVisibility(View.VISIBLE);
            }
        }
        holder.mZannumber.setText(list.get(position).getLikeNumber()+"");

        if (list.get(position).getUserEntity()==null){
            holder.mSchool.setText("暂无");
        }else if (list.get(position).getUserEntity().getUniversity()==null||"null".equals(list.get(position).getUserEntity().getUniversity())){
            // Placeholder for a missing university or the literal text "null", as in the outer
            // adapter.
            holder.mSchool.setText("暂无");
        }else {
            holder.mSchool.setText(list.get(position).getUserEntity().getUniversity()+"");
        }
        if (list.get(position).getUserEntity()!=null){
            if (list.get(position).getUserEntity().getNickName()!=null){
                holder.mUsername.setText(list.get(position).getUserEntity().getNickName()+"");
            }else {
                holder.mUsername.setText("");
            }
            if (list.get(position).getUserEntity().getPhotoUrl()!=null){
                GlideUtil.GlideCircle(context,holder.mHead,list.get(position).getUserEntity().getPhotoUrl());
            }else {
                holder.mHead.setImageDrawable(null);
            }
        }

        holder.mTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCommentTime()));
        holder.mContent.setText(list.get(position).getContent()+"");
        holder.mRezan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the holder and position of the tapped reply before reporting the like.
                mholder=holder;
                flag=position;
                onItmClick.setData1(position,v);
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set above decides between delete and report.
                if ("删除".equals(holder.mDelete.getText())){
                    onItmClick.setData2(position);
                }else {
                    onItmClick.jb(position);
                }

            }
        });
        // Any positive getUserPraiseCount selects the ydzl icon; zero or less selects dzl.
        if (list.get(position).getUserPraiseCount()>0){
            holder.mZan.setImageResource(R.drawable.ydzl);
        }else {
            holder.mZan.setImageResource(R.drawable.dzl);
        }
        // Only a null URL hides the picture; an empty string still shows the view and is passed to
        // GlideSquare.
        if (list.get(position).getContentPicture()!=null){
            GlideUtil.GlideSquare(context,holder.mImBc,list.get(position).getContentPicture());
            holder.mImBc.setVisibility(View.VISIBLE);
        }else {
            holder.mImBc.setVisibility(View.GONE);
        }
        // Attached on every row, but txqb is visible only on the fourth row, so only that row can
        // fire start.
        holder.txqb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.start(position);
            }
        });
        // Picture taps pass the view along with the reply position.
        holder.mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.see(position,v);
            }
        });
        holder.mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when this reply has no user entity.
                if (list.get(position).getUserEntity()==null){
                    return;
                }
                Intent intent = new Intent(context , MyZyAcrivity.class);
                intent.putExtra("userId",list.get(position).getUserEntity().getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick=onItmClick;
    }

    /**
     * Every callback receives only the reply's position in this list; start is fired by the
     * view-all link.
     */
    public interface OnItmClick{
        void setData1(int position,View v);
        void setData2(int position);
        void see(int position,View v);
        void jb(int position);
        void start(int position);
     }
    /**
     * Looks up the child views of bbs_comment_itm_two once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private  android.widget.ImageView mHead;
        private  TextView mUsername;
        private  TextView mSchool;
        private  TextView mDelete;
        private  TextView mContent;
        private  android.widget.ImageView mImBc;
        private  View mLin2;
        private  View mLin;
        private  ImageView mIm;
        private  TextView mTime;
        private  android.widget.ImageView mZan;
        private  TextView mZannumber;
        private  LinearLayout mRezan;
        private  RelativeLayout mRepl;
        private  TextView txqb;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHead = (android.widget.ImageView) itemView.findViewById(R.id.head);
            mUsername = (TextView) itemView.findViewById(R.id.username);
            mSchool = (TextView) itemView.findViewById(R.id.school);
            mDelete = (TextView) itemView.findViewById(R.id.delete);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mImBc = (android.widget.ImageView) itemView.findViewById(R.id.im_bc);
            mLin2 = itemView.findViewById(R.id.lin2);
            mLin = itemView.findViewById(R.id.lin);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mZan = (android.widget.ImageView) itemView.findViewById(R.id.zan);
            mZannumber = (TextView) itemView.findViewById(R.id.zannumber);
            mRezan = (LinearLayout) itemView.findViewById(R.id.rezan);
            mRepl = (RelativeLayout) itemView.findViewById(R.id.repl);
            txqb = (TextView) itemView.findViewById(R.id.txqb);
        }
    }
    /**
     * Rebinds all rows so that like icons and counts reflect the list after it has been changed
     * elsewhere; the list itself is not changed.
     */
    public void setzan(){
        notifyDataSetChanged();
    }
}
