/*
 * Shows the chapters of a course as a list in which each row displays its position label, course
 * name, time range, teacher name and comment count, and styles a status button and a replay area
 * by the chapter's state code. A row tap reads back the status button's text to decide what to
 * open. A live chapter opens the live player, or the login flow when SharedObject.spin returns
 * null. An ended chapter with a replay link opens the video player. The comment button opens
 * ClassPlActivity for that chapter.
 */
package com.cyritix.netschool.view.adapter.myclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.ClassDiretoryBean;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.Live.PlayLiveActivity;
import com.cyritix.netschool.view.activity.Live.PlayVideoActivity;
import com.cyritix.netschool.view.activity.myclass.ClassPlActivity;

import java.util.List;

/**
 * Adapter over a caller-supplied chapter list held by reference, so getItemCount and every bind
 * see changes the caller makes to that list.
 */
public class ClassDirectoryTwoAdapter extends RecyclerView.Adapter<ClassDirectoryTwoAdapter.ViewHodel> {
    private Context context;
    private List<ClassDiretoryBean.ListBean.ChapterListBean> listBeans;
    /**
     * Total chapter count given by the caller, used only as the denominator of the "zjindex"
     * extra, so the player receives e.g. "3/10" for the third of ten chapters.
     */
    int cout;
    public ClassDirectoryTwoAdapter(Context context, List<ClassDiretoryBean.ListBean.ChapterListBean> listBeans, int i) {
        this.context = context;
        this.listBeans = listBeans;
        cout = i;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates adapter_class_directory_two, and the holder caches its child views
        // once.
        ViewHodel viewHodel = new ViewHodel(View.inflate(context, R.layout.adapter_class_directory_two,null));
        return viewHodel;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, int position) {
        // Holders are recycled, so the divider is made visible again before deciding whether to
        // hide it; otherwise a row that was once last would keep it hidden.
        holder.line.setVisibility(View.VISIBLE);
        if (listBeans.size()==1){
            holder.line.setVisibility(View.GONE);
        }
        // Hides the divider under the last row; with 5 chapters, position 4 gives size 5 == 4 + 1.
        if (listBeans.size()==position+1){
            holder.line.setVisibility(View.GONE);
        }
        ClassDiretoryBean.ListBean.ChapterListBean chapterListBean = listBeans.get(position);
        // The location is turned into text by concatenation; when it is null the label keeps its
        // existing text.
        if (chapterListBean.getLocation()!=null){
            holder.mTxXh.setText(chapterListBean.getLocation()+"");
        }
        holder.mTxContent.setText(chapterListBean.getCourseName());
        // The start is formatted with TimeUtlis.getYHMS and the end with getHM, joined with " - ".
        holder.mTxTime.setText(TimeUtlis.getYHMS(chapterListBean.getStartCourse())+" - "+TimeUtlis.getHM(chapterListBean.getEndCourse()));
            // Assumes every chapter has a teacher, as the name is read without a check.
            holder.mTxName.setText(chapterListBean.getTeacher().getName());
        // With zero comments the button keeps its existing text.
        if (chapterListBean.getCommentNum()!=0){
            holder.mBtPl.setText("评论("+chapterListBean.getCommentNum()+")");
        }
        // Each state code from "0" to "4" sets the button label, the replay-area label, that
        // label's color and both backgrounds; a null or any other code leaves all of them
        // unchanged.
        if (chapterListBean.getState()!=null){
            String state = chapterListBean.getState();
            switch (state){
                case "0":
                    holder.mBtTk.setText("即将开播");
                    holder.mTxHf.setText("即将开播");
                    holder.mTxHf.setTextColor(Color.parseColor("#F8093B"));
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_0);
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb0);
                    break;
                case "1":
                    holder.mBtTk.setText("直播中");
                    holder.mTxHf.setText("直播中");
                    holder.mTxHf.setTextColor(Color.parseColor("#fc8703"));
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_1);
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb1);
                    break;
                case "2":
                    holder.mBtTk.setText("已结束");
                    // For an ended chapter, a non-empty playTheLink shows the online-course label;
                    // otherwise the replay-generating label is shown, which the click handler
                    // treats as not playable yet.
                    if (listBeans.get(position).getPlayTheLink()!=null&&!listBeans.get(position).getPlayTheLink().equals("")){
                        holder.mTxHf.setText("在线课程");
                    }else {
                        holder.mTxHf.setText("回放生成中");

                    }
                    holder.mTxHf.setTextColor(Color.parseColor("#618cfd"));
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_2);
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb2);
                    break;
                case "3":
                    holder.mBtTk.setText("待开课");
                    holder.mTxHf.setText("待开课");
                    holder.mTxHf.setTextColor(Color.parseColor("#999999"));
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_3);
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb3);
                    break;
                case "4":
                    holder.mBtTk.setText("未开课");
                    holder.mTxHf.setText("未开课");
                    holder.mTxHf.setTextColor(Color.parseColor("#999999"));
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_4);
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb4);
                    break;
            }
        }
        // The handler decides from the displayed button text rather than the bean's state, so it
        // relies on the switch above having set that text; position is captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mBtTk.getText().equals("直播中")){
                    // A non-null result from spin is taken as logged in; otherwise getLogin is
                    // called instead of opening the player.
                    if (SharedObject.spin(context)!=null){
                        Intent play = new Intent(context, PlayLiveActivity.class);
                        play.putExtra("cover",chapterListBean.getTeacher().getHeadPortrait());
                        play.putExtra("playTime",chapterListBean.getStartTime()+"");
                        play.putExtra("usernum",listBeans.get(position).getUserNum());
                        play.putExtra("couseId",chapterListBean.getCourseId());
                        play.putExtra("zjid",listBeans.get(position).getId());
                        play.putExtra("coseName",chapterListBean.getCourseName());
                        play.putExtra(MApplication.USER_ID,MApplication.mUserID);
                        play.putExtra(MApplication.USER_SIG,MApplication.mUserSig);
                        // liveId must be a decimal integer string, since Integer.parseInt throws
                        // NumberFormatException on anything else; the parsed value is passed under
                        // USER_ROOM.
                        play.putExtra(MApplication.USER_ROOM,Integer.parseInt(chapterListBean.getLiveId()));
                        Log.e("你的",MApplication.mUserID+","+chapterListBean.getLiveId());
                        context.startActivity(play);
                    }else {
                        //未登录
                        SharedObject.getLogin(context);
                    }
                }else {
                    if (holder.mBtTk.getText().equals("已结束")){
                        // While the replay label shows the replay-generating text, the tap does
                        // nothing.
                        if (holder.mTxHf.getText().toString().trim().equals("回放生成中")){
                        }else {
                            // The video player opens only when both playTheLink and extPara3 are
                            // non-null; the link goes under "videourl" and extPara3 as text under
                            // "vid".
                            if (listBeans.get(position).getPlayTheLink()!=null&&listBeans.get(position).getExtPara3()!=null){
                                Intent intent = new Intent(context, PlayVideoActivity.class);
                                intent.putExtra("cover",listBeans.get(position).getCover());
                                intent.putExtra("zjindex",(position+1)+"/"+cout);
                                intent.putExtra("cousname",listBeans.get(position).getCourseName());
                                intent.putExtra("couseid",listBeans.get(position).getCourseId());
                                intent.putExtra("zjid",listBeans.get(position).getId());
                                intent.putExtra("videourl",listBeans.get(position).getPlayTheLink());
                                intent.putExtra("vid",listBeans.get(position).getExtPara3()+"");
                                context.startActivity(intent);
                            }
                        }
                        }
                }
            }
        });
        // Opens the comment screen for this chapter, also passing the teacher's photo, name and
        // start time for display.
        holder.mBtPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subjectId carries the course id and chapterId the lesson id.
                context.startActivity(new Intent(context, ClassPlActivity.class)
                        .putExtra("subjectId",listBeans.get(position).getCourseId()+"")
                        .putExtra("phonto",listBeans.get(position).getTeacher().getHeadPortrait())
                        .putExtra("name",listBeans.get(position).getTeacher().getName())
                        .putExtra("time",listBeans.get(position).getStartCourse())
                        .putExtra("chapterId",listBeans.get(position).getId()+"")
                        .putExtra("detail",listBeans.get(position).getCourseName())
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Looks up each child view of the row layout once by id so that later binds reuse them.
     */
    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mTxXh;
        private TextView mTxContent;
        private RelativeLayout mRlTitle;
        private TextView mTxHf;
        private RelativeLayout mRlHf;
        private TextView mTxName;
        private RelativeLayout mRlBody;
        private RelativeLayout mRl;
        private TextView mTxTime;
        private View line;
        private Button mBtTk;
        private Button mBtPl;

        public ViewHodel(@NonNull View view) {
            super(view);
            mTxXh = (TextView)view.findViewById( R.id.tx_xh );
            mTxContent = (TextView)view.findViewById( R.id.tx_content );
            mRlTitle = (RelativeLayout)view.findViewById( R.id.rl_title );
            mTxHf = (TextView)view.findViewById( R.id.tx_hf );
            mRlHf = (RelativeLayout)view.findViewById( R.id.rl_hf );
            mTxName = (TextView)view.findViewById( R.id.tx_name );
            mRlBody = (RelativeLayout)view.findViewById( R.id.rl_body );
            mRl = (RelativeLayout)view.findViewById( R.id.rl );
            mTxTime = (TextView)view.findViewById( R.id.tx_time );
            line = view.findViewById( R.id.line );
            mBtTk = (Button)view.findViewById( R.id.bt_tk );
            mBtPl = (Button)view.findViewById( R.id.bt_pl );
        }
    }
    OnItem onItem;
    /**
     * Stores a callback taking an int in the onItem field.
     */
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }
    public interface OnItem{
        void data(int i);
    }
}
