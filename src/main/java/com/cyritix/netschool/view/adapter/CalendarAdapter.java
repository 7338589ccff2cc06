/*
 * Shows a list of course chapters as rows with course name, teacher, a formatted start time,
 * chapter title, and a badge and button whose text, color and drawables come from the chapter's
 * state string. The tap handlers later read the button text set during binding. A row or button
 * tap on 直播中 opens PlayLiveActivity with the chapter's ids, MApplication's user id and signature,
 * and a numeric room parsed from the live id. A tap on 已结束 opens PlayVideoActivity with the
 * chapter's link and cover. Rows in other states react to no tap.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.CaleDarDetailBean;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.Live.PlayLiveActivity;
import com.cyritix.netschool.view.activity.Live.PlayVideoActivity;

import java.util.ArrayList;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
    /**
     * Rows read by position in every bind and click handler. The constructor keeps the caller's
     * list reference, so the caller's later edits show up here and need a notify call to redraw.
     */
    ArrayList<CaleDarDetailBean.ChaptersEntitiesBean> list;
    Context context;
    /**
     * Set to each holder made in onCreateViewHolder; onBindViewHolder works on its own parameter
     * of the same name.
     */
    ViewHolder holder;
    public CalendarAdapter(ArrayList<CaleDarDetailBean.ChaptersEntitiesBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates my_calendar_itm without a parent, then wraps it so the holder looks up its
        // child views once.
        View inflate = View.inflate(context, R.layout.my_calendar_itm, null);
        holder = new ViewHolder(inflate);
        return holder;
    }

    @SuppressLint({"NewApi", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the first row shows mViewd; visibility is set in both branches because a recycled
        // holder may come from row 0 with mViewd still shown.
        if (position==0){
            holder.mViewd.setVisibility(View.VISIBLE);
        }else {
            holder.mViewd.setVisibility(View.GONE);
        }

        holder.mClassname.setText(list.get(position).getCourseName());
        // getTeacher() and getCurriculumListEntity() are dereferenced without a check, so each row
        // needs both.
        holder.mUsername.setText(list.get(position).getTeacher().getName());
        holder.mTime.setText(TimeUtlis.getHM(list.get(position).getStartCourse()));
        holder.mContent.setText(list.get(position).getCurriculumListEntity().getCourseName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(position);
            }
        });
        holder.mYikaobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(position);
            }
        });
        // Text, colors and backgrounds are set only for states "0" to "4". A null or other value
        // clears both texts and leaves colors and backgrounds as they were.
        holder.mYikaobtn.setText("");
        holder.mStudas.setText("");
        // Each case sets the button text that the tap handlers below compare against, the badge
        // text and color, and one drawable each for mRebc and the button. State "2" is the one
        // case whose two texts differ: the badge reads 在线课程 and the button reads 已结束, which is the
        // text that enables video playback.
        if (list.get(position).getState() != null) {
            switch (list.get(position).getState()) {

                // Codes are matched as exact strings, so any other spelling falls outside every
                // case.
                case "0"://即将开播
                    holder.mYikaobtn.setText("即将开播");
                    holder.mStudas.setText("即将开播");
                    holder.mStudas.setTextColor(Color.parseColor("#F8093B"));
                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb0);
                    holder.mYikaobtn.setBackgroundResource(R.drawable.bt_zb_0);
                    break;
                case "1"://直播中
                    holder.mYikaobtn.setText("直播中");
                    holder.mStudas.setText("直播中");
                    holder.mStudas.setTextColor(Color.parseColor("#fc8703"));
                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb1);
                    holder.mYikaobtn.setBackgroundResource(R.drawable.bt_zb_1);
                    break;
                case "2"://在线课程
                    holder.mYikaobtn.setText("已结束");
                    holder.mStudas.setText("在线课程");
                    holder.mStudas.setTextColor(Color.parseColor("#618cfd"));
                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb2);
                    holder.mYikaobtn.setBackgroundResource(R.drawable.bt_zb_2);
                    break;
                case "3"://待开课

                    holder.mYikaobtn.setText("待开课");
                    holder.mStudas.setText("待开课");
                    holder.mStudas.setTextColor(Color.parseColor("#999999"));
                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb3);
                    holder.mYikaobtn.setBackgroundResource(R.drawable.bt_zb_3);
                    break;
                case "4"://未开课
                    holder.mYikaobtn.setText("未开课");
                    holder.mStudas.setText("未开课");
                    holder.mStudas.setTextColor(Color.parseColor("#999999"));
                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb4);
                    holder.mYikaobtn.setBackgroundResource(R.drawable.bt_zb_4);
                    break;
            }
        }
        // Dispatch goes by the button's current text, not by the state, so only state "1" (直播中)
        // and state "2" (已结束) start anything. The position used is the one captured in this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
            @Override
            public void onClick(View v) {
                if (holder.mYikaobtn.getText().equals("直播中")) {
                    // When SharedObject.spin returns null, the handler calls SharedObject.getLogin
                    // instead of starting the live screen.
                    if (SharedObject.spin(context) != null) {
                        Intent intent = new Intent(context, PlayLiveActivity.class);
                        intent.putExtra("cover", list.get(position).getTeacher().getHeadPortrait());
                        // Concatenation with an empty string sends the start time as a String
                        // extra.
                        intent.putExtra("playTime", "" + list.get(position).getStartTime());
                        intent.putExtra("usernum", 23);
                        intent.putExtra("couseId", list.get(position).getCourseId());
                        intent.putExtra("zjid", list.get(position).getId());
                        intent.putExtra("coseName", list.get(position).getCourseName());
                        // The user id and signature are read from MApplication's static fields at
                        // tap time, not at bind time.
                        intent.putExtra(MApplication.USER_ID, MApplication.mUserID);
                        intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);
                        // The live id must parse as a decimal int; otherwise Integer.parseInt
                        // throws NumberFormatException while the tap is handled, before the
                        // activity starts.
                        intent.putExtra(MApplication. USER_ROOM, Integer.parseInt(list.get(position).getLiveId()));
                        Log.e("你的",MApplication.mUserID+","+list.get(position).getLiveId());
                        context.startActivity(intent);
                    } else {
                        SharedObject.getLogin(context);
                    }
                } else if (holder.mYikaobtn.getText().equals("已结束")) {
                    // The video branch needs no login check, unlike the live branch.
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    intent.putExtra("cover", list.get(position).getCover());
                    // zjindex is the list size plus the 1-based row number, sent as a string: with
                    // 5 rows, a tap on position 2 sends "8".
                    intent.putExtra("zjindex",""+(list.size()+(position+1)));
                    intent.putExtra("cousname",list.get(position).getCourseName());
                    intent.putExtra("couseid", list.get(position).getCourseId());
                    intent.putExtra("zjid", list.get(position).getId());
                    intent.putExtra("videourl", list.get(position).getPlayTheLink());
                    // vid is sent as a String built by concatenation, like playTime.
                    intent.putExtra("vid", "" + list.get(position).getExtPara3());
                    context.startActivity(intent);
                }
            }
        });
        // The button repeats the row tap's dispatch on its own text with the same extras. It
        // starts the live activity only after the SharedObject.spin check.
        holder.mYikaobtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
            @Override
            public void onClick(View v) {

                if (holder.mYikaobtn.getText().equals("直播中")) {
                    if (SharedObject.spin(context) != null) {
                    Intent intent = new Intent(context, PlayLiveActivity.class);
                    intent.putExtra("cover", list.get(position).getTeacher().getHeadPortrait());
                    intent.putExtra("playTime", "" + list.get(position).getStartTime());
                    intent.putExtra("usernum", 23);
                    intent.putExtra("couseId", list.get(position).getCourseId());
                    intent.putExtra("zjid", list.get(position).getId());
                    intent.putExtra("coseName", list.get(position).getCourseName());
                    intent.putExtra(MApplication.USER_ID, MApplication.mUserID);
                    intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);
                    intent.putExtra(MApplication. USER_ROOM, Integer.parseInt(list.get(position).getLiveId()));
                    Log.e("你的",MApplication.mUserID+","+list.get(position).getLiveId());
                    context.startActivity(intent);
                    } else {
                        SharedObject.getLogin(context);
                    }
                } else if (holder.mYikaobtn.getText().equals("已结束")) {
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    // These are the same extras as the row handler's video branch, put in a
                    // different order, which has no effect on the Intent.
                    intent.putExtra("zjindex",""+(list.size()+(position+1)));
                    intent.putExtra("cover", list.get(position).getCover());
                    intent.putExtra("cousname",list.get(position).getCourseName());
                     intent.putExtra("couseid", list.get(position).getCourseId());
                    intent.putExtra("zjid", list.get(position).getId());
                    intent.putExtra("videourl", list.get(position).getPlayTheLink());
                    intent.putExtra("vid", "" + list.get(position).getExtPara3());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so it reflects the caller's edits once they are
        // notified.
        return list.size();
    }

    OnItmClick onItmClick;

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }


    /**
     * Callback type that receives a row position.
     */
    public interface OnItmClick {
        void setData(int postion);
    }


    /**
     * Finds every child view of my_calendar_itm once when the holder is made, so binding and click
     * handling reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mViewd;
        private TextView mClassname;
        private TextView mStudas;
        private RelativeLayout mRebc;
        private TextView mUsername;
        private View mView1;
        private TextView mTime;
        private RelativeLayout mRetitle;
        private TextView mContent;
        private Button mYikaobtn;
        private View mViews;
        private ImageView mQuanzi;
        private View mViewlins;
        private RelativeLayout mQuan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mViewd = itemView.findViewById(R.id.viewd);
            mClassname = itemView.findViewById(R.id.classname);
            mStudas = itemView.findViewById(R.id.studas);
            mRebc = itemView.findViewById(R.id.rebc);
            mUsername = itemView.findViewById(R.id.username);
            mView1 = itemView.findViewById(R.id.view1);
            mTime = itemView.findViewById(R.id.time);
            mRetitle = itemView.findViewById(R.id.retitle);
            mContent = itemView.findViewById(R.id.content);
            mYikaobtn = itemView.findViewById(R.id.yikaobtn);
            mViews = itemView.findViewById(R.id.views);
            mQuanzi = itemView.findViewById(R.id.quanzi);
            mViewlins = itemView.findViewById(R.id.viewlins);
            mQuan = itemView.findViewById(R.id.quan);
        }
    }
}
