/*
 * Binds topic comments to RecyclerView rows with an avatar, nickname, school, time, text, a
 * three-column picture grid and three counters. The comment's author id is compared with the
 * logged-in user from SharedPreferencesUtil.spin to decide whether the action label offers delete
 * or report. Taps are forwarded to OnItmClick. setzan and setSc update both the bean at a position
 * and the holder saved in mholder by the like and collect taps, so they draw into the right row
 * only when called after such a tap on that row.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;

import java.util.ArrayList;

public class ZtPlAdapter extends RecyclerView.Adapter<ZtPlAdapter.ViewHolder> {
    ArrayList<ClassCoomentBean.ListBean> list;
    Context context;
    /**
     * Starts as the newest created holder and is then replaced by the holder of the last like or
     * collect tap; setzan and setSc draw into it.
     */
    ViewHolder mholder;
    /**
     * Position of the last like or collect tap or update, and -1 before any.
     */
    private int flag = -1;
    /**
     * Not filled during bind. Each row bound with a picture string keeps its own picture list.
     */
    ArrayList<UserViewInfo> urllist = new ArrayList<>();
    boolean sc = false;
    ChickenBean.ExamTimeEntityBean examTimeEntity;

    public ZtPlAdapter(ArrayList<ClassCoomentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.classcomment_itm_zt, null);

        mholder = new ViewHolder(view);
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null picture string hides the grid. Otherwise the string is split on commas, so
        // "a.jpg,b.jpg" gives two cells and an empty string gives one cell with an empty URL.
        if (list.get(position).getContentPicture() != null) {

            holder.recyclerView.setVisibility(View.VISIBLE);
            String[] imgarray = list.get(position).getContentPicture().split(",");

            // A new layout manager and ClassPicAdapter are built on every bind, so a recycled grid
            // shows this comment's pictures.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);

            ClassPicAdapter classPicAdapter = new ClassPicAdapter(imgarray, context);
            holder.recyclerView.setAdapter(classPicAdapter);

            //查看大图片
            final ArrayList<UserViewInfo> rowUrls = new ArrayList<>();
            // UserViewInfo entries follow the grid order, so the tapped index post selects the
            // same picture in the viewer.
            for (int i = 0; i < imgarray.length; i++) {
                rowUrls.add(new UserViewInfo(imgarray[i]));
            }
            // The viewer call casts context to Activity, so the adapter must be built with an
            // Activity context.
            classPicAdapter.setOnItmClick(new ClassPicAdapter.OnItmClick() {
                @Override
                public void see(View view, int post) {
                    //加载图片大图
                    ImageUtli.getpicNum(rowUrls, post, (Activity) context,
                            gridLayoutManager);
                }
            });
        } else {
            // Hiding the grid here keeps a recycled row from showing the previous comment's
            // pictures.
            holder.recyclerView.setVisibility(View.GONE);
        }

        // When no user is logged in, or the comment has no user entity, none of the fields in this
        // block are set, so a recycled row keeps the previous row's label, school, text and icons.
        if (SharedPreferencesUtil.spin(context) != null) {
            if (list.get(position).getUserEntity() != null) {
                // The delete click handler reads this label back to choose between setData2 and
                // setData3, so the text here and in the handler must stay identical.
                if (list.get(position).getUserEntity().getId().intValue() == SharedPreferencesUtil.spin(context).getId()) {
                    holder.delete.setText("删除");
                } else {
                    holder.delete.setText("举报");
                }

                //设置学校
                if (list.get(position).getUserEntity().getUniversity() != null &&!list.get(position).getUserEntity().getUniversity().equals("null")) {
                    holder.school.setText(list.get(position).getUserEntity().getUniversity() + "");

                } else {
                    holder.school.setText("暂无");

                }
                holder.username.setText(list.get(position).getUserEntity().getNickName() + "");
                holder.time.setText("" + TimeUtlis.getTimeData(list.get(position).getCommentTime()));

                holder.content.setText(list.get(position).getContent() + "");

                //判断评论是否收藏
                if (list.get(position).getIsCollect().equals("1")) {
                    // An isCollect value of "1" means collected, the same value setSc writes when
                    // collecting; anything else shows the uncollected icon.
                    holder.shoucang.setImageResource(R.drawable.plysc);
                } else {
                    //设置收藏
                    holder.shoucang.setImageResource(R.drawable.sc_pl);
                }

                //判断是否赞
                if (list.get(position).getIsPraise().equals("1")) {
                    // An isPraise value of "1" means liked; setzan writes "1" or "2", and any
                    // value other than "1" shows the unliked icon.
                    holder.likeIcon.setImageResource(R.drawable.yzan);
                } else {
                    //设置赞
                    holder.likeIcon.setImageResource(R.drawable.dzl);
                }
            }
        }

        // The three counters are set outside the login check, so they show for every row.
        holder.zannumber.setText(list.get(position).getLikeNumber() + "");
        holder.scnumber.setText(list.get(position).getCollectNumber() + "");
        holder.plnumber.setText(list.get(position).getUserPraiseCount() + "");
        // getUserEntity() is dereferenced here without a check, so each comment needs a user
        // entity for the row to bind.
        GlideUtil.GlideCircle(context, holder.head, list.get(position).getUserEntity().getPhotoUrl());

        holder.shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the holder and position lets setSc update this row once the collect
                // result arrives.
                mholder = holder;
                flag = position;
                onItmClick.setData(position);
            }
        });
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the collect tap, but setzan is the update that uses the saved holder.
                mholder = holder;
                flag = position;
                onItmClick.setData1(position);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set during bind decides the action: delete for the user's own comment,
                // otherwise report with the tapped view.
                if (holder.delete.getText().toString().equals("删除")) {
                    onItmClick.setData2(position);

                } else {
                    onItmClick.setData3(v, position);

                }
            }
        });

        //个人评论点击
        holder.plimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData4(position);
            }
        });

        //头像跳转个人主页
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyZyAcrivity.class);
                // Passes the author id to MyZyAcrivity as the extra "userId".
                intent.putExtra("userId", list.get(position).getUserEntity().getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head, likeIcon, shoucang, reportIcon, plimg;
        private TextView username, school, time, content, zannumber, scnumber, plnumber, delete;
        private RecyclerView recyclerView;
        RelativeLayout rezan, repls;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            repls = itemView.findViewById(R.id.repls);
            recyclerView = itemView.findViewById(R.id.recycel);
            zannumber = itemView.findViewById(R.id.zannumber);
            rezan = itemView.findViewById(R.id.rezan);
            plnumber = itemView.findViewById(R.id.plnumber);
            reportIcon = itemView.findViewById(R.id.jvbao);
            plimg = itemView.findViewById(R.id.plimg);
            head = itemView.findViewById(R.id.head);
            likeIcon = itemView.findViewById(R.id.zan);
            username = itemView.findViewById(R.id.username);
            school = itemView.findViewById(R.id.school);
            delete = itemView.findViewById(R.id.delete);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            shoucang = itemView.findViewById(R.id.shoucang);
            scnumber = itemView.findViewById(R.id.scnumber);
        }
    }

    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;

    }

    //点赞
    public void setzan(int position, String flag) {
        // Works on mholder rather than on a holder found by position, so position must be the row
        // whose like icon was tapped last.
        ViewHolder holder = mholder;
        int number = list.get(position).getLikeNumber();

        Log.e("你好","setzan: "+position);
        // Flag "1" adds a like, for example 4 becomes 5 and isPraise becomes "1". Any other flag
        // removes one with a floor of zero, so 0 stays 0 and isPraise becomes "2".
        if (flag.equals("1")) {
            //状态1代表点赞
            number++;
            list.get(position).setLikeNumber(number);
            list.get(position).setIsPraise("1");
            holder.likeIcon.setImageResource(R.drawable.yzan);
            holder.zannumber.setText(number + "");
        } else {
            number = number > 0 ? number - 1 : number;
            list.get(position).setLikeNumber(number);
            list.get(position).setIsPraise("2");
            holder.likeIcon.setImageResource(R.drawable.dzl);
            holder.zannumber.setText(number + "");
        }
        this.flag = position;

    }

    public void setSc(int position, String flag) {
        ViewHolder holder = mholder;

        int number = list.get(position).getCollectNumber();

        // Unlike setzan, the special value here is "2", which uncollects with a floor of zero, for
        // example 3 becomes 2. Any other flag collects and adds one.
        if (flag.equals("2")){
            //取消收藏
            list.get(position).setIsCollect("2");

            number = (number > 0) ? number - 1 : number;
            list.get(position).setCollectNumber(number);

            holder.shoucang.setImageResource(R.drawable.sc_pl);

            holder.scnumber.setText(number + "");

        }else {
            //收藏
            list.get(position).setIsCollect("1");
            ++number;
            list.get(position).setCollectNumber(number);
            holder.shoucang.setImageResource(R.drawable.plysc);
            holder.scnumber.setText(number + "");
        }
        this.flag = position;
    }


    /**
     * setData is the collect tap, setData1 the like tap, setData2 delete on the user's own
     * comment, setData3 report with the tapped view, and setData4 the plimg tap.
     */
    public interface OnItmClick {

        void setData(int position);

        void setData1(int position);

        void setData2(int position);

        void setData3(View v, int position);

        void setData4(int position);

        void setData5(int position);

        void setData6(int position);

    }

}
