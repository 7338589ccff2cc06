/*
 * Shows a list of comment rows, each with the author's name, school and avatar, the time, the
 * text, the like state, any attached pictures and a nested list of replies drawn by
 * MyCommentTwoAdapter. onBindViewHolder fills one row from list and sends each tap to a method of
 * the OnItmClick listener. It passes the row index plus a reply index and a level flag, so one
 * listener serves both top-level comments and replies. The pictures in a comment come as one
 * comma-separated string: several names go to a three-column grid through BBSImageAdapter, and a
 * single name goes to one image view. setOnItmClick must be called before the user can tap,
 * because clicks call the listener without a null check.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.MyCommentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.adapter.BBSImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {
    List<MyCommentBean.CommentEntityListBean> list;
    Context context;
    private int flag=-1;
    ViewHolder mholder;
    private MyCommentTwoAdapter bbsPlTwoAdapter;
    private GridLayoutManager gridLayoutManager;
    OnItmClick onItmClick;
    List<String> imageList=new ArrayList<>();
    ChickenBean.ExamTimeEntityBean examTimeEntity;
    /**
     * Where three ints appear, as onBindViewHolder passes them, position is the comment row, pos
     * is the reply index inside it (0 for the comment itself), and cpl is 1 for the comment or 2
     * for a reply.
     */
    public interface  OnItmClick {
        void setData(int position);
        void setData1( int position, int pos,int cpl,View view);
        void setData2( int position, int pos,int cpl);
        void comments(int position);
        void  jb(int position, int pos ,int cpl);
        void  onstart(int position);
        void see(View mSJ, int pos, GridLayoutManager gridLayoutManager, int position);
        void tz(int position);
    }
    public void  setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }

    /**
     * Keeps the caller's list reference, so later edits to it show once the caller notifies the
     * adapter. Every item's getCommentList must be non-null, because binding reads its size.
     */
    public MyCommentAdapter(List<MyCommentBean.CommentEntityListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without a parent, because RecyclerView attaches the view itself. The holder is
        // also stored in mholder.
        View view=View.inflate(context, R.layout.bbs_comment_itm_three,null);
        mholder=new ViewHolder(view);
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The action label depends on who wrote the comment. It reads 删除 and is visible when
            // the stored user from SharedPreferencesUtil.spin has the author's id. It reads 举报
            // when the ids differ or spin returns null. It is hidden when the comment has no
            // author. The click handler below picks its callback from this text.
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
            // The like count is shown as text, so 5 becomes "5".
            holder.mZannumber.setText(list.get(position).getLikeNumber() + "");
            if (list.get(position).getUserEntity() == null) {
                holder.mSchool.setText("暂无");
            } else {
                // A missing university and the literal text "null" both show 暂无.
                if (list.get(position).getUserEntity().getUniversity() == null
                        || "null".equals(list.get(position).getUserEntity().getUniversity())) {
                    holder.mSchool.setText("暂无");
                } else {
                    holder.mSchool.setText(list.get(position).getUserEntity().getUniversity() + "");
                }
            }
            // Rows are recycled, so the name and avatar are cleared first. Without this, a row
            // whose author has no nickname or photo would keep the previous row's values.
            holder.mUsername.setText("");
            holder.mHead.setImageDrawable(null);
            if (list.get(position).getUserEntity() != null) {
                if (list.get(position).getUserEntity().getNickName() != null) {
                    holder.mUsername.setText(list.get(position).getUserEntity().getNickName() + "");
                }
                if (list.get(position).getUserEntity().getPhotoUrl() != null) {
                    GlideUtil.GlideCircle(context, holder.mHead, list.get(position).getUserEntity().getPhotoUrl());
                }
            }

        // TimeUtlis.getTimeAgo turns the comment time into relative text.
        holder.mTime.setText(TimeUtlis.getTimeAgo(list.get(position).getCommentTime()));
        holder.mContent.setText(list.get(position).getContent() + "");
            // Tapping the like area reports the comment itself with reply index 0 and level 1,
            // plus the tapped view.
            holder.mRezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData1(position,0,1,v);
                }
            });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is chosen by the label text set above, so the two must stay in
                // step: 删除 calls setData2, and any other text calls jb.
                if ("删除".equals(holder.mDelete.getText())) {
                    onItmClick.setData2(position,0,1);
                } else {
                    onItmClick.jb(position,0,1);
                }
            }
        });

        // A tap on the single picture passes the row index in the pos slot, no grid manager, and 0
        // as position.
        holder.mImBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mSJ) {
                onItmClick.see(mSJ,position,null,0);
            }
        });

        // Shows how many replies the comment has, so three replies display "3".
        holder.mTxPl.setText(list.get(position).getCommentList().size() + "");
            // The liked icon is shown when the current user's praise count for this comment is
            // above zero, and the plain icon otherwise.
            if (list.get(position).getUserPraiseCount()>0){
                holder.mZan.setImageResource(R.drawable.ydzl);
            }else {
                holder.mZan.setImageResource(R.drawable.dzl);
            }


            // A null or empty picture string hides both picture views. A string with a comma is
            // split into names for the grid, so "a.jpg,b.jpg,c.jpg,d.jpg" gives four cells in two
            // rows of three columns. A string without a comma is loaded into the single square
            // image.
            if (list.get(position).getContentPicture()==null||("").equals(list.get(position).getContentPicture())){
                holder.mImBc.setVisibility(View.GONE);
                holder.mRc.setVisibility(View.GONE);
            }else {
                if (list.get(position).getContentPicture().contains(",")){
                    holder.mRc.setVisibility(View.VISIBLE);
                    holder.mImBc.setVisibility(View.GONE);
                    // A new GridLayoutManager is created on each bind and stored in the
                    // adapter-wide field. The picture-tap callback reads that field when it fires.
                    gridLayoutManager=new GridLayoutManager(context,3, GridLayoutManager.VERTICAL,false);
                    holder.mRc.setLayoutManager(gridLayoutManager);
                    String[] ss=    list.get(position).getContentPicture().split(",");
                    // Each row with several pictures gets its own imageList, filled here and
                    // then given to BBSImageAdapter.
                    List<String> imageList=new ArrayList<>();
                    for (int i=0;i<ss.length;++i){
                        imageList.add(ss[i]);
                        }

                        BBSImageAdapter adapter=new  BBSImageAdapter(imageList,context);
                    adapter.setOnItem(new BBSImageAdapter.OnItem() {
                        @Override
                        public void see(View view, int pos) {
                            // For a grid tap, pos is the picture's index in the split list and
                            // position is the comment row.
                            onItmClick.see(view,pos,gridLayoutManager,position);
                        }
                    });
                        holder.mRc.setAdapter(adapter);
                    }else {
                    holder.mRc.setVisibility(View.GONE);
                    holder.mImBc.setVisibility(View.VISIBLE);
                    GlideUtil.GlideSquare(context, holder.mImBc, list.get(position).getContentPicture());
                }

            }

        // With at least one reply the nested list is shown and mLin is hidden; with no replies it
        // is the other way round.
        if (list.get(position).getCommentList().size() > 0) {
            holder.mRcTwo.setVisibility(View.VISIBLE);
            holder.mLin.setVisibility(View.GONE);
            // The reply list is nested, so it must not scroll on its own
            LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.mRcTwo.setLayoutManager(layoutManager);
            holder.mRcTwo.setEnabled(false);
             // A fresh MyCommentTwoAdapter is built on each bind over this comment's replies. Its
             // callbacks are passed on to this adapter's listener with the outer row index and
             // level 2.
             bbsPlTwoAdapter = new MyCommentTwoAdapter(list.get(position).getCommentList(), context);
             bbsPlTwoAdapter.setOnItmClick(new MyCommentTwoAdapter.OnItmClick() {
                 @Override
                 public void setData1(int pos, View view) {
                     onItmClick.setData1(position,pos,2,view);
                 }

                 @Override
                 public void setData2(int pos) {
                     onItmClick.setData2( position,pos,2);
                 }

                 @Override
                 public void jb(int pos) {
                     onItmClick.jb(position,pos,2);
                     }

                 @Override
                 public void start(int pos) {
                    // The reply index is dropped, and only the comment row is reported.
                    onItmClick.onstart(position);
                 }

                 @Override
                 public void see(int pos, View view) {
                     // A tap on a reply's picture passes picture index 0, no grid manager and the
                     // comment row.
                     onItmClick.see(view,0,null,position);
                 }
             });
             holder.mRcTwo.setAdapter(bbsPlTwoAdapter);
        }else {
            holder.mRcTwo.setVisibility(View.GONE);
            holder.mLin.setVisibility(View.VISIBLE);
        }
            // Tapping the reply icon reports this row through comments.
            holder.mImPl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mSJ) {
                    onItmClick.comments(position);
                }
            });

        // The detail area is always made visible, and a tap on it reports the row through tz.
        holder.rl_ckxq.setVisibility(View.VISIBLE);
        holder.rl_ckxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.tz(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so an item added to the list shows only after
        // the caller notifies the adapter.
        return list.size();
    }

    /**
     * Looks up each child view once, when the row is created, so binding can set them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHead;
        private TextView mUsername;
        private TextView mSchool;
        private TextView mDelete;
        private TextView mContent;
        private ImageView mImBc;
        private ImageView mImPl;
        private TextView mTime;
        private RelativeLayout rl_ckxq;
        private ImageView mZan;
        private TextView mZannumber;
        private LinearLayout mRezan;
        private RelativeLayout mRepl;
        private RecyclerView mRcTwo;
        private View mLin;
        private TextView mTxPl;
        private RecyclerView mRc;


        public ViewHolder(View view) {
            super(view);
            mHead = (ImageView) view.findViewById(R.id.head);
            mUsername = (TextView) view.findViewById(R.id.username);
            mSchool = (TextView) view.findViewById(R.id.school);
            mDelete = (TextView) view.findViewById(R.id.delete);
            mContent = (TextView) view.findViewById(R.id.content);
            mImBc = (ImageView) view.findViewById(R.id.im_bc);
            mImPl = (ImageView) view.findViewById(R.id.im_pl);
            mTime = (TextView) view.findViewById(R.id.time);
            rl_ckxq = (RelativeLayout) view.findViewById(R.id.rl_ckxq);
            mZan = (ImageView) view.findViewById(R.id.zan);
            mZannumber = (TextView) view.findViewById(R.id.zannumber);
            mRezan = (LinearLayout) view.findViewById(R.id.rezan);
            mRepl = (RelativeLayout) view.findViewById(R.id.repl);
            mRcTwo = (RecyclerView) view.findViewById(R.id.rc_two);
            mLin = view.findViewById(R.id.lin);
            mTxPl = (TextView) view.findViewById(R.id.tx_pl);
            mRc = (RecyclerView) view.findViewById(R.id.rc);
        }
    }
}
