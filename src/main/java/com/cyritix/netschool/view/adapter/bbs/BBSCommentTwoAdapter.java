/*
 * Renders CommentTwoBean comments into bbs_comment_two_two rows: author avatar and nickname,
 * university, time, text, like count and icon, an optional picture, and a delete-or-report action.
 * No action is handled here; each click is forwarded to the OnItmClick listener with the row
 * position, and the host screen handles it. The signed-in user from SharedPreferencesUtil.spin
 * decides whether the action reads "删除" or "举报", and that label is read back on click to choose
 * the callback.
 */
package com.cyritix.netschool.view.adapter.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CommentTwoBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.List;

/**
 * 评论和二级评论
 */
public class BBSCommentTwoAdapter extends RecyclerView.Adapter<BBSCommentTwoAdapter.ViewHolder> {
    List<CommentTwoBean.ListBean> list;
    Context context;
    /**
     * Holds the most recently created holder until a like click replaces it with the clicked row's
     * holder just before setData1 runs, so code that reads this field inside that callback sees
     * that row's views.
     */
    ViewHolder mholder;
    public BBSCommentTwoAdapter(List<CommentTwoBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.bbs_comment_two_two, null);

        mholder = new ViewHolder(inflate);
        return mholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A row with no author or no author id gets no action; the label is still reset so a
        // reused holder does not keep a stale "删除".
        if(list.get(position).getUserEntity()==null ||list.get(position).getUserEntity().getId()==null ){
            holder.mDelete.setText("举报");
            holder.mDelete.setVisibility(View.GONE);
        }else {
            // The row offers delete only when a user is signed in and that user's id equals the
            // author's id; any other author gets the report action.
            if(SharedPreferencesUtil.spin(context)!=null&&SharedPreferencesUtil.spin(context).getId()==list.get(position).getUserEntity().getId()){
                holder.mDelete.setText("删除");
                holder.mDelete.setVisibility(View.VISIBLE);
            }else {
                holder.mDelete.setText("举报");
                holder.mDelete.setVisibility(View.VISIBLE);
            }
        }
        holder.mZannumber.setText(list.get(position).getLikeNumber() + "");
        if(list.get(position).getUserEntity()==null){
            holder.mSchool.setText("暂无");
        }else {
            // Both a Java null and the literal text "null" fall back to "暂无", so a missing
            // university never shows as the word null.
            if(list.get(position).getUserEntity().getUniversity()==null||"null".equals(list.get(position).getUserEntity().getUniversity())){
                holder.mSchool.setText("暂无");
            }else {
                holder.mSchool.setText("" + list.get(position).getUserEntity().getUniversity());
            }
        }

        // Nickname and avatar are written when present. Otherwise they are cleared, so a reused
        // holder does not show its previous row's author.
        holder.mUsername.setText("");
        holder.mHead.setImageDrawable(null);
        if(list.get(position).getUserEntity()!=null){
            if(list.get(position).getUserEntity().getNickName()!=null){
                holder.mUsername.setText("" + list.get(position).getUserEntity().getNickName());
            }
            if(list.get(position).getUserEntity().getPhotoUrl()!=null){
                GlideUtil.GlideCircle(context, holder.mHead,
                        list.get(position).getUserEntity().getPhotoUrl());
            }
        }

        holder.mTime.setText("" + TimeUtlis.getTimeData(list.get(position).getCommentTime()));
        holder.mContent.setText(""+list.get(position).getContent());
        // The like area forwards the row position and the tapped view; the count and icon shown
        // here change only when the row is bound again.
        holder.mRezan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mholder = holder;
                onItmClick.setData1(position, v);
            }
        });
//删除
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible label set during binding is the only state that chooses between the
                // delete callback setData2 and the report callback jb.
                if("删除".equals(holder.mDelete.getText())){
                    onItmClick.setData2(position);
                }else {
                    //举报
                    onItmClick.jb(position);
                }
            }
        });
        // A praise count above zero selects the ydzl icon and zero or less selects dzl; both
        // branches set an icon, so a reused holder never keeps the old one.
        if (list.get(position).getUserPraiseCount()>0) {
            holder.mZan.setImageResource(R.drawable.ydzl);
        } else {
            holder.mZan.setImageResource(R.drawable.dzl);
        }
        // The picture view is shown only when the item has a picture and is hidden otherwise, so
        // recycled rows do not keep an image slot from an earlier row.
        if(list.get(position).getContentPicture()!=null){
            GlideUtil.GlideSquare(context, holder.mImBc, list.get(position).getContentPicture());
            holder.mImBc.setVisibility(View.VISIBLE);
        }else {
            holder.mImBc.setVisibility(View.GONE);
        }
        holder.mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.see(position, v);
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
        private View mLin;
        private ImageView mIm;
        private TextView mTime;
        private ImageView mZan;
        private TextView txqb;
        private TextView mZannumber;
        private LinearLayout mRezan;
        private RelativeLayout mRepl;

        public ViewHolder(View itemView) {
            super(itemView);
            mHead = (ImageView) itemView.findViewById(R.id.head);
            mUsername = (TextView) itemView.findViewById(R.id.username);
            mSchool = (TextView) itemView.findViewById(R.id.school);
            mDelete = (TextView) itemView.findViewById(R.id.delete);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mImBc = (ImageView) itemView.findViewById(R.id.im_bc);
            mLin = itemView.findViewById(R.id.lin);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mZan = (ImageView) itemView.findViewById(R.id.zan);
            mZannumber = (TextView) itemView.findViewById(R.id.zannumber);
            mRezan = (LinearLayout) itemView.findViewById(R.id.rezan);
            mRepl = (RelativeLayout) itemView.findViewById(R.id.repl);
            txqb = itemView.findViewById(R.id.txqb);
        }
    }

    //点击回调
    OnItmClick onItmClick;

    /**
     * Must be called before the user can tap any row, because every click handler in
     * onBindViewHolder calls the listener directly.
     */
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Callbacks by row position: setData1 for the like area, setData2 for delete, jb for report,
     * and see for the comment picture.
     */
    public interface OnItmClick {
        public void setData1(int pos, View view);

        public void setData2(int pos);

        public void jb(int pos);

        public void see(int pos, View v);
    }
}
