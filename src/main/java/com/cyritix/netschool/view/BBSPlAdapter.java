/*
 * Binds a list of comments into RecyclerView rows, each with a nested, non-scrolling list of its
 * replies. A row shows the author, school, relative time, text, like count and icon, and an
 * optional picture. Every tap goes to the single OnItmClick registered through setOnItmClick,
 * which must be set before the first tap or the call throws a NullPointerException. Taps on the
 * comment itself report (position, 0, 1), while taps inside the nested BBSPlTwoAdapter are
 * forwarded as (position, reply index, 2). Tapping an avatar opens MyZyAcrivity with the author's
 * id instead of going through the listener.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;

import java.util.ArrayList;

public class BBSPlAdapter extends RecyclerView.Adapter<BBSPlAdapter.ViewHolder>{
    OnItmClick onItmClick;
    /**
     * Read by position in every bind and in every click handler, so after changing it the caller
     * must notify the adapter for rows to match.
     */
    ArrayList<ClassCoomentBean.ListBean> list;
    Context context;
    /**
     * Overwritten each time a holder is created, so it only refers to the most recently inflated
     * row.
     */
    ViewHolder mholder;
    ChickenBean.ExamTimeEntityBean examTimeEntity;
    private int flag=-1;
    /**
     * Replaced by a new nested adapter whenever a row with replies is bound, so it refers to the
     * last such row bound, not to any fixed row.
     */
    private BBSPlTwoAdapter bbsPlTwoAdapter;

    public BBSPlAdapter(ArrayList<ClassCoomentBean.ListBean> list,Context context) {
        this.list=list;
        this.context=context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       // Inflated with a null parent, so the layout params of the row's root are not resolved
       // against the RecyclerView.
       View view = View.inflate(context, R.layout.bbs_comment_itm,null);
       mholder=new ViewHolder(view);
       return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Rows without an author id hide the action button; the label is still reset because a
        // reused holder may carry the delete label from an earlier row.
        if (list.get(position).getUserEntity()==null||list.get(position).getUserEntity().getId()==null){
            holder.mDelete.setText("举报");
            holder.mDelete.setVisibility(View.GONE);
        }else {
            // The button label picks the click action below. It reads "删除" (delete) only when the
            // stored login user from SharedPreferencesUtil.spin wrote this comment, and "举报"
            // (report) for any other author. The button is shown in both cases.
            if (SharedPreferencesUtil.spin(context)!=null&&SharedPreferencesUtil.spin(context).getId()==list.get(position).getUserEntity().getId()){
                holder.mDelete.setText("删除");
                holder.mDelete.setVisibility(View.VISIBLE);
            }else {
                holder.mDelete.setText("举报");
                holder.mDelete.setVisibility(View.VISIBLE);
            }
        }
        holder.mZannumber.setText(list.get(position).getLikeNumber()+"");

        // Falls back to the placeholder 暂无 when there is no author or no university, or when the
        // university is the literal text "null".
        if (list.get(position).getUserEntity()==null){
            holder.mSchool.setText("暂无");
        }else if (list.get(position).getUserEntity().getUniversity()==null||"null".equals(list.get(position).getUserEntity().getUniversity())){
            holder.mSchool.setText("暂无");
        }else {
            holder.mSchool.setText(list.get(position).getUserEntity().getUniversity()+"");
        }
        // Name and avatar are cleared first, then set when present.
        holder.mUsername.setText("");
        holder.mHead.setImageDrawable(null);
        if (list.get(position).getUserEntity()!=null){
            if (list.get(position).getUserEntity().getNickName()!=null){
                holder.mUsername.setText(list.get(position).getUserEntity().getNickName()+"");
            }
            if (list.get(position).getUserEntity().getPhotoUrl()!=null){
                GlideUtil.GlideCircle(context,holder.mHead,list.get(position).getUserEntity().getPhotoUrl());
            }
        }

        holder.mTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCommentTime()));
        holder.mContent.setText(list.get(position).getContent()+"");
        // Like tap on the comment itself: reply index 0 and type 1 mark the top level, and the
        // tapped view is passed along.
        holder.mRezan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData1(position ,0 ,1 ,v);
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the label set above rather than a second id check, so a
                // change to either label text must be matched here.
                if ("删除".equals(holder.mDelete.getText())){
                    onItmClick.setData2(position ,0 ,1);
                }else {
                    onItmClick.jb(position ,0 ,1);
                }

            }
        });
        // Picture tap, reported with the same top-level markers as the like tap.
        holder. mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.see(position,0,1,v);
            }
        });
        // Each comment must carry a non-null reply list, because its size is both the shown reply
        // count and the test below for showing the nested list.
        holder.mTxPl.setText(""+           list.get(position).getCommentList().size());
        // Any positive getUserPraiseCount selects the ydzl icon; zero or less selects dzl.
        if ( list.get(position).getUserPraiseCount()>0){
            holder.mZan.setImageResource(R.drawable.ydzl);
        }else {
            holder.mZan.setImageResource(R.drawable.dzl);
        }
        // The picture is shown only for a non-null, non-empty URL; otherwise it is hidden so a
        // reused row does not keep showing an earlier picture.
        if (  list.get(position).getContentPicture()!=null&&!list.get(position).getContentPicture().equals("")){
            GlideUtil.GlideSquare(context,holder.mImBc,  list.get(position).getContentPicture());
            holder.mImBc.setVisibility(View.VISIBLE);
        }else {
            holder.mImBc.setVisibility(View.GONE);
        }

        // With replies, the nested list takes the place of mLin; without replies, mLin is shown
        // and the nested list is hidden.
        if ( list.get(position).getCommentList().size()>0){
            holder.mRcTwo.setVisibility(View.VISIBLE);
            holder.mLin.setVisibility(View.GONE);
            // Nested reply list does not scroll on its own
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
                @Override
                public boolean  canScrollVertically() {
                    return false;
                }
            };
            holder. mRcTwo.setLayoutManager(linearLayoutManager);
            holder. mRcTwo.setEnabled(false);
            // Built anew on every bind of this row. Its callbacks capture this row's position, so
            // each reply event reaches the outer listener with the comment position, the reply
            // index and type 2. Example: tapping the like on reply 1 under comment 4 calls
            // setData1(4, 1, 2, v).
            bbsPlTwoAdapter=new BBSPlTwoAdapter( list.get(position).getCommentList(),context);
            bbsPlTwoAdapter.setOnItmClick(new BBSPlTwoAdapter.OnItmClick(){
                @Override
                public void setData1(int i,View v) {
                    onItmClick.setData1(position,i,2 ,v);
                }
                @Override
                public void setData2(int i) {
                    onItmClick.setData2(position,i,2);
                }

                @Override
                public void see(int i,View view) {
                    onItmClick.see(position,i,2 ,view);
                }

                @Override
                public void jb(int i) {
                    onItmClick.jb(position,i,2);
                }

                // The nested view-all link reports only the comment position; the reply index it
                // carries is dropped.
                @Override
                public void start(int i) {
                    onItmClick.onstart(position);
                }
            });
            holder. mRcTwo.setAdapter(bbsPlTwoAdapter);
        }else {
            holder.mRcTwo.setVisibility(View.GONE);
            holder.mLin.setVisibility(View.VISIBLE);
        }

        // The comment icon reports only the position, with no reply index or type.
        holder.mImPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.comments(position);
            }
        });
        holder.mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when this row has no user entity.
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
     * Methods with f and type receive the comment position, the reply index (0 for the comment
     * itself) and the level, 1 for a comment and 2 for a reply.
     */
    public interface OnItmClick{
        void setData(int i);
        void setData1(int i,int f,int type,View v);
        void setData2(int i,int f,int type);
        void see(int i,int f,int type,View view);
        void comments(int i);
        void jb(int i,int f,int type);
        void onstart(int i);
     }
    /**
     * Looks up the child views of bbs_comment_itm once per inflated row so that binding does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private  android.widget.ImageView mHead;
        private  TextView mUsername;
        private  TextView mSchool;
        private  TextView mDelete;
        private  TextView mContent;
        private  android.widget.ImageView mImBc;
        private  android.widget.ImageView mImPl;
        private  TextView mTime;
        private  android.widget.ImageView mZan;
        private  TextView mZannumber;
        private  LinearLayout mRezan;
        private  RelativeLayout mRepl;
        private  RecyclerView mRcTwo;
        private  View mLin;
        private  TextView mTxPl;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.head);
            mUsername = itemView.findViewById(R.id.username);
            mSchool = itemView.findViewById(R.id.school);
            mDelete = itemView.findViewById(R.id.delete);
            mContent = itemView.findViewById(R.id.content);
            mImBc = itemView.findViewById(R.id.im_bc);
            mImPl = itemView.findViewById(R.id.im_pl);
            mTime = itemView.findViewById(R.id.time);
            mZan = itemView.findViewById(R.id.zan);
            mZannumber = itemView.findViewById(R.id.zannumber);
            mRezan = itemView.findViewById(R.id.rezan);
            mRepl = itemView.findViewById(R.id.repl);
            mRcTwo = itemView.findViewById(R.id.rc_two);
            mLin = itemView.findViewById(R.id.lin);
            mTxPl = itemView.findViewById(R.id.tx_pl);
        }
    }
}
