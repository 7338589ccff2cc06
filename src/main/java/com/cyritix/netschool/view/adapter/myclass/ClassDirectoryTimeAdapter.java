/*
 * Binds a list of lesson entries to rows that show a 1-based index, the course name, a start–end
 * time, the teacher and a comment count, and turns each entry's state code into status labels and
 * backgrounds. Each row has a comment button, a status button and the row itself as click targets.
 * They open the comment screen, the live player or the replay player. The status button's text,
 * set during binding, is the shared state: both click handlers compare it against the same literal
 * labels to choose what to open, so the labels in the switch and in the handlers must stay
 * identical.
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

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.ClassDiretoryTimeBean;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.Live.PlayLiveActivity;
import com.cyritix.netschool.view.activity.Live.PlayVideoActivity;
import com.cyritix.netschool.view.activity.myclass.ClassPlActivity;

import java.util.List;

public class ClassDirectoryTimeAdapter extends RecyclerView.Adapter<ClassDirectoryTimeAdapter.ViewHodel> {

    private Context context;
    /**
     * Kept as the caller's reference, not copied; getItemCount and every click handler read from
     * it.
     */
    private List<ClassDiretoryTimeBean.ListBean> listBeans;

    public ClassDirectoryTimeAdapter(Context context, List<ClassDiretoryTimeBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the row root is built without parent layout params;
        // RecyclerView attaches it afterwards.
        return new ViewHodel(View.inflate(context, R.layout.adapter_class_directory_time, null));
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {

        ClassDiretoryTimeBean.ListBean chapterListBean = listBeans.get(position);

        // Position is zero-based, so the entry at position 0 shows "1".
        holder.mTxXh.setText((position + 1) + "");
        holder.mTxContent.setText(chapterListBean.getCourseName());
        // Start and end come from two different TimeUtlis helpers and are joined with " - ".
        holder.mTxTime.setText(TimeUtlis.getYHMS(chapterListBean.getStartCourse()) + " - " + TimeUtlis.getHM(chapterListBean.getEndCourse()));
        // getTeacher() is dereferenced directly here and in both click paths, so every entry needs
        // a teacher.
        holder.mTxName.setText(chapterListBean.getTeacher().getName());
        // The count is appended only when it is nonzero; otherwise the button shows the plain
        // label.
        if(chapterListBean.getCommentNum()!=0){
            holder.mBtPl.setText("评论("+chapterListBean.getCommentNum()+")");
        } else {
            holder.mBtPl.setText("评论");
        }

        // State code of the lesson decides the label and the background of the status views
        String state = chapterListBean.getState();
        // A null state or a code outside 0–4 skips every case, and recycled holders then keep the
        // labels, colours and backgrounds of whatever entry they showed before.
        if (state != null) {
            switch (state) {
                case "0":
                    holder.mBtTk.setText("即将开播");
                    holder.mTxHf.setText("即将开播");
                    holder.mTxHf.setTextColor(Color.parseColor("#F8093B"));
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb0);
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_0);
                    break;
                case "1":
                    holder.mBtTk.setText("直播中");
                    holder.mTxHf.setText("直播中");
                    holder.mTxHf.setTextColor(Color.parseColor("#fc8703"));
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb1);
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_1);
                    break;
                case "2":
                    holder.mBtTk.setText("已结束");
                    // Only a non-null, non-empty play link gives the online-course label; null or
                    // "" gives the replay-generating label, which the click handlers later read to
                    // block playback.
                    if (listBeans.get(position).getPlayTheLink() != null &&
                            !"".equals(listBeans.get(position).getPlayTheLink())){
                        holder.mTxHf.setText("在线课程");
                    }else{
                        holder.mTxHf.setText("回放生成中");
                    }
                    // The colour and backgrounds are shared by both sub-cases; only the secondary
                    // label differs.
                    holder.mTxHf.setTextColor(Color.parseColor("#618cfd"));
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb2);
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_2);
                    break;
                case "3":
                    holder.mBtTk.setText("待开课");
                    holder.mTxHf.setText("待开课");
                    holder.mTxHf.setTextColor(Color.parseColor("#999999"));
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb3);
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_3);
                    break;
                case "4":
                    holder.mBtTk.setText("未开课");
                    holder.mTxHf.setText("未开课");
                    holder.mTxHf.setTextColor(Color.parseColor("#999999"));
                    holder.mRlHf.setBackgroundResource(R.drawable.bt_zb4);
                    holder.mBtTk.setBackgroundResource(R.drawable.bt_zb_4);
                    break;
            }
        }


        // The listener captures the bind-time position and reads the entry from the list when
        // clicked; ids are turned into strings by concatenating with "".
        holder.mBtPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ClassPlActivity.class)
                        .putExtra("subjectId", "" + listBeans.get(position).getCourseId())
                        .putExtra("phonto", listBeans.get(position).getTeacher().getHeadPortrait())
                        .putExtra("name", listBeans.get(position).getTeacher().getName())
                        .putExtra("time", listBeans.get(position).getStartCourse())
                        .putExtra("chapterId", "" + listBeans.get(position).getId())
                        .putExtra("detail", listBeans.get(position).getCourseName()));
            }
        });
        // The action is chosen from the button's current text, not from the entry's state, so only
        // the live and ended labels react; the other three labels do nothing.
        holder.mBtTk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mBtTk.getText().equals("直播中")) {
                    // A null result from SharedObject.spin sends the user to login instead of the
                    // live player.
                    if (SharedObject.spin(context) != null) {
                        Intent intent = new Intent(context, PlayLiveActivity.class);
                        intent.putExtra("cover", chapterListBean.getTeacher().getHeadPortrait());
                        intent.putExtra("playTime", "" + chapterListBean.getStartTime());
                        intent.putExtra("usernum", chapterListBean.getUserNum());
                        intent.putExtra("zjid", listBeans.get(position).getId());
                        intent.putExtra("couseId", chapterListBean.getCourseId());
                        intent.putExtra("coseName", chapterListBean.getCourseName());
                        intent.putExtra(MApplication.USER_ID, MApplication.mUserID);
                        intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);
                        // The live room id is parsed from getLiveId(); a null or non-numeric value
                        // throws NumberFormatException and the player is not started.
                        intent.putExtra(MApplication.USER_ROOM, Integer.parseInt(chapterListBean.getLiveId()));
                        Log.e("你的", MApplication.mUserID + "," + chapterListBean.getLiveId());
                        context.startActivity(intent);
                    } else {
                        SharedObject.getLogin(context);
                    }
                } else if (holder.mBtTk.getText().equals("已结束")) {
                    // The label checked here was set by state "2" during binding, so replay opens
                    // only when a non-empty play link existed at that time.
                    if (!holder.mTxHf.getText().toString().trim().equals("回放生成中")) {
                        Intent intent = new Intent(context, PlayVideoActivity.class);
                        // Index over total, e.g. position 2 in a 10-item list gives "3/10".
                        intent.putExtra("zjindex", (position + 1) + "/" + listBeans.size());
                        intent.putExtra("cover", listBeans.get(position).getCover());
                        intent.putExtra("cousname", listBeans.get(position).getCourseName());
                        intent.putExtra("couseid", listBeans.get(position).getCourseId());
                        intent.putExtra("zjid", listBeans.get(position).getId());
                        intent.putExtra("videourl", listBeans.get(position).getPlayTheLink());
                        // Concatenation with "" turns a null getExtPara3() into the string "null";
                        // this path does not check it first, unlike the row click.
                        intent.putExtra("vid", "" + listBeans.get(position).getExtPara3());
                        context.startActivity(intent);
                    }
                }
            }
        });

        // The row click mirrors the status button: a live lesson goes through the button itself,
        // login check included. It opens replay only when the play link and getExtPara3() are
        // both non-null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status button's listener also checks login, so the row reuses it instead of
                // building its own live intent.
                if (holder.mBtTk.getText().equals("直播中")) {
                    holder.mBtTk.performClick();
                } else if (holder.mBtTk.getText().equals("已结束")) {
                    if (!holder.mTxHf.getText().toString().trim().equals("回放生成中") &&
                            listBeans.get(position).getPlayTheLink()!=null) {

                        if(listBeans.get(position).getExtPara3()!=null){
                            Intent intent = new Intent(context, PlayVideoActivity.class);
                            intent.putExtra("zjindex", (position + 1) + "/" + listBeans.size());
                            intent.putExtra("cover", listBeans.get(position).getCover());
                            intent.putExtra("cousname", listBeans.get(position).getCourseName());
                            intent.putExtra("couseid", listBeans.get(position).getCourseId());
                            intent.putExtra("zjid", listBeans.get(position).getId());
                            intent.putExtra("videourl", listBeans.get(position).getPlayTheLink());
                            intent.putExtra("vid", "" + listBeans.get(position).getExtPara3());
                            context.startActivity(intent);
                        }
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list gives no rows, and a null list would throw here.
        return listBeans.size();
    }

    /**
     * Looks up every child view once per inflated row so binding does not repeat findViewById.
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
        private Button mBtTk;
        private Button mBtPl;

        /**
         * Casts assume the layout declares each id with these widget types; a missing id leaves
         * the field null.
         */
        public ViewHodel(View view) {
            super(view);
            mTxXh = (TextView) view.findViewById(R.id.tx_xh);
            mTxContent = (TextView) view.findViewById(R.id.tx_content);
            mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
            mTxHf = (TextView) view.findViewById(R.id.tx_hf);
            mRlHf = (RelativeLayout) view.findViewById(R.id.rl_hf);
            mTxName = (TextView) view.findViewById(R.id.tx_name);
            mRlBody = (RelativeLayout) view.findViewById(R.id.rl_body);
            mRl = (RelativeLayout) view.findViewById(R.id.rl);
            mTxTime = (TextView) view.findViewById(R.id.tx_time);
            mBtTk = (Button) view.findViewById(R.id.bt_tk);
            mBtPl = (Button) view.findViewById(R.id.bt_pl);
        }
    }

    /**
     * Replaces any listener set earlier; passing null clears it.
     */
    public void setOnItem(ClassDirectoryTimeAdapter.OnItem onItem) {
        this.onItem = onItem;
    }

    ClassDirectoryTimeAdapter.OnItem onItem;

    public interface OnItem {

        public void data(int i);
    }
}
