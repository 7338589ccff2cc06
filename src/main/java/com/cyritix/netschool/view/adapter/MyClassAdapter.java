/*
 * Shows up to three of the user's course chapters. Each is styled by the chapter's live state, and
 * a tap opens either the live room or the recorded video. onBindViewHolder first styles the
 * button, status label and backgrounds from the state code. It then attaches a click listener that
 * picks what to open by reading back the texts just set, and finally fills the time range, teacher
 * name and course name. getItemCount caps the row count, so items past the third are never bound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.MyCourseBean;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.Live.PlayLiveActivity;
import com.cyritix.netschool.view.activity.Live.PlayVideoActivity;

import java.util.List;

public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.ViewHolder> {

    Context context;
    List<MyCourseBean.ListsBean> list;
    ViewHolder holder;

    public MyClassAdapter(List<MyCourseBean.ListsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.my_class_itm, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MyClassAdapter.ViewHolder holder, final int position) {
        // mRl is set visible on every bind, so a recycled row is always shown.
        holder.mRl.setVisibility(RelativeLayout.VISIBLE);

        MyCourseBean.ListsBean listsBean = list.get(position);
        // A null state skips all styling. The button and label keep the texts from the holder's
        // previous binding, and the click listener below then acts on those texts.
        if (listsBean.getChaptersEntity().getState() != null) {


            // The state codes are "1" live now, "2" ended, "3" awaiting start, "4" not started and
            // "0" about to go live. Each sets the matching button text, label, label color and
            // both backgrounds. A code not listed here also leaves the previous styling in place.
            switch (listsBean.getChaptersEntity().getState()) {
                case "1":
                    holder.btn.setText("直播中");
                    holder.studas.setText("直播中");
                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb1);
                    holder.studas.setTextColor(Color.parseColor("#fc8703"));
                    holder.btn.setBackgroundResource(R.drawable.bt_zb_1);
                    break;
                case "2":
                    holder.btn.setText("已结束");

                    // An ended chapter with a non-empty play link is labelled as an online course.
                    // Without a link, its label says the replay is still being generated, and the
                    // click listener turns that label into a toast instead of playback.
                    if ((listsBean.getChaptersEntity().getPlayTheLink() != null)
                            && !(listsBean.getChaptersEntity().getPlayTheLink().equals(""))) {
                        holder.studas.setText("在线课程");
                    } else {

                        holder.studas.setText("回放生成中");

                    }

                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb2);

                    holder.studas.setTextColor(Color.parseColor("#618cfd"));
                    holder.btn.setBackgroundResource(R.drawable.bt_zb_2);
                    break;
                case "3":
                    holder.btn.setText("待开课");
                    holder.studas.setText("待开课");
                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb3);
                    holder.studas.setTextColor(Color.parseColor("#999999"));
                    holder.btn.setBackgroundResource(R.drawable.bt_zb_3);

                    break;
                case "4":
                    holder.btn.setText("未开课");
                    holder.studas.setText("未开课");

                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb4);
                    holder.studas.setTextColor(Color.parseColor("#999999"));
                    holder.btn.setBackgroundResource(R.drawable.bt_zb_4);
                    break;
                case "0":
                    holder.btn.setText("即将开播");
                    holder.studas.setText("即将开播");

                    holder.mRebc.setBackgroundResource(R.drawable.bt_zb0);
                    holder.studas.setTextColor(Color.parseColor("#F8093B"));
                    holder.btn.setBackgroundResource(R.drawable.bt_zb_0);
                    break;

            }

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branch is chosen from the displayed texts, not from the state code. The
                // labels set in the switch above must therefore stay exactly equal to the strings
                // compared here.
                if (holder.studas.getText().equals("回放生成中")) {
                    ToastUtils.showShort("回放生成中，请耐心等待");
                } else {

                    // Only a live chapter opens PlayLiveActivity, and only when SharedObject.spin
                    // returns non-null. Otherwise SharedObject.getLogin is called.
                    if (holder.btn.getText().equals("直播中")) {


                        if (SharedObject.spin(context) != null) {
                            Intent intent = new Intent(context, PlayLiveActivity.class);
                            // These extras need getTeacher() to be non-null. The user id and
                            // signature come from static fields of MApplication.
                            intent.putExtra("cover", listsBean.getChaptersEntity().getTeacher().getHeadPortrait());
                            intent.putExtra("playTime", listsBean.getChaptersEntity().getStartTime() + "");
                            intent.putExtra("usernum", listsBean.getChaptersEntity().getUserNum());
                            intent.putExtra("couseId", listsBean.getCourseId());
                            intent.putExtra("coseName", listsBean.getChaptersEntity().getCourseName());

                            intent.putExtra(MApplication.USER_ID, MApplication.mUserID);
                            intent.putExtra("zjid", listsBean.getChaptersEntity().getId());
                            intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);
                            // Integer.parseInt throws NumberFormatException if the live id is null
                            // or not a decimal integer, and the tap then ends before
                            // startActivity.
                            intent.putExtra(MApplication.USER_ROOM, Integer.parseInt(listsBean.getChaptersEntity().getLiveId()));

                            Log.e("你的", MApplication.mUserID + "," + listsBean.getChaptersEntity().getStartTime() + "," + listsBean.getChaptersEntity().getLiveId());
                            Log.e("w的", listsBean.getChaptersEntity().getTeacher().getHeadPortrait() + "," + listsBean.getChaptersEntity().getId());

                            context.startActivity(intent);
                        } else {
                            SharedObject.getLogin(context);

                        }
                    } else if (holder.btn.getText().equals("已结束")) {
                        // An ended chapter opens PlayVideoActivity with its play link and ids.
                        // extPara3 is appended to an empty string, so "vid" is sent as a String.
                        // Rows showing the states "3", "4" or "0" do nothing when tapped.
                        Intent intent = new Intent(context, PlayVideoActivity.class);
                        intent.putExtra("cover", listsBean.getChaptersEntity().getCover());
                        intent.putExtra("cousname", listsBean.getChaptersEntity().getCourseName());
                        intent.putExtra("couseid", listsBean.getChaptersEntity().getCourseId());
                        intent.putExtra("zjid", listsBean.getChaptersEntity().getId());
                        intent.putExtra("videourl", listsBean.getChaptersEntity().getPlayTheLink());
                        intent.putExtra("vid", listsBean.getChaptersEntity().getExtPara3() + "");
                        context.startActivity(intent);
                    }

                }
            }
        });
        // The start and end times are each formatted by TimeUtlis.getHMS and joined with a hyphen.
        holder.tx_time.setText(TimeUtlis.getHMS(listsBean.getChaptersEntity().getStartCourse()) + "-" + TimeUtlis.getHMS(listsBean.getChaptersEntity().getEndCourse()));
        // mytime holds the teacher's name, not a time.
        holder.mytime.setText(listsBean.getChaptersEntity().getTeacher().getName());//姓名

        holder.classname.setText(listsBean.getChaptersEntity().getCourseName());

    }

    @Override
    public int getItemCount() {
        // Caps the list at three rows: 5 items give 3, 2 items give 2, and an empty list gives 0.
        if (list.size() >= 3) {
            return 3;
        } else {
            return list.size();

        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRebc;
        private Button btn;
        private RelativeLayout mRl;
        private TextView studas;
        private TextView mytime;
        private TextView classname;
        private TextView tx_time;


        public ViewHolder(@NonNull View view) {
            super(view);
            btn = view.findViewById(R.id.btn);
            studas = view.findViewById(R.id.studas);
            mytime = view.findViewById(R.id.mytime);
            tx_time = view.findViewById(R.id.tx_time);
            classname = view.findViewById(R.id.classname);
            mRl = view.findViewById(R.id.rl);
            mRebc = view.findViewById(R.id.rebc);

        }
    }
}
