/*
 * Shows the comments on an information item in a list, with the same row layout, bindings and
 * callbacks as CollectinforcommentAdapter. Each row shows the author, school, time, text and the
 * like, collect and comment counts. Button taps are forwarded with the row's bind-time position to
 * an OnItmClick listener, which has to be set first. setSc and setzan store a new state in the
 * list entry and redraw the views of mholder. They reach the tapped row only if that row's click
 * was the last thing to set mholder, since creating a holder also overwrites it.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.InformationCommentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

//资讯的评论
public class CollectinforcommentTwoAdapter extends RecyclerView.Adapter<CollectinforcommentTwoAdapter.ViewHolder> {
    /**
     * Caller-owned comment list; positions given to the callbacks, setSc and setzan are indices
     * into it.
     */
    ArrayList<InformationCommentBean.ListBean> list;
    Context context;
    OnItmClick onItmClick;
    private int flag = -1;//点到了哪一个收藏状态
    /**
     * Target of setSc and setzan; set by onCreateViewHolder and again by the shoucang and zan
     * click handlers.
     */
    ViewHolder mholder;
    ChickenBean.ExamTimeEntityBean examTimeEntity;

    public CollectinforcommentTwoAdapter(ArrayList<InformationCommentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // No parent is passed to inflate, so the root's layout parameters from comment_itm11 are
        // dropped.
        View view = View.inflate(context, R.layout.comment_itm11, null);
         mholder = new ViewHolder(view);
        return mholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Whichever branch runs, including when no user is returned by spin(), delete ends up
        // GONE.
        if (SharedPreferencesUtil.spin(context) != null) {
            if (list.get(position).getUserEntity().getId() == SharedPreferencesUtil.spin(context).getId()) {
                holder.delete.setVisibility(View.GONE);

            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.GONE);

        }
        // Appending "" turns each count into a String, which keeps setText from treating the int
        // as a resource id.
        holder.zannumber.setText(list.get(position).getEntity().getLikeNumber() + "");
        holder.scnumber.setText(list.get(position).getEntity().getCollectNumber() + "");
        holder.plnumber.setText(list.get(position).getEntity().getNum() + "");
        // Both a null university and the text "null" fall back to the placeholder.
        if ((list.get(position).getUserEntity().getUniversity() != null) && (!list.get(position).getUserEntity().getUniversity().equals("null"))) {
            holder.school.setText(list.get(position).getUserEntity().getUniversity() + "");
        } else {
            holder.school.setText("暂无");
        }
        holder.username.setText(list.get(position).getUserEntity().getNickName() + "");
        holder.time.setText(TimeUtlis.getTimeData(list.get(position).getEntity().getCommentTime()) + "");
        holder.content.setText(list.get(position).getEntity().getContent() + "");
        GlideUtil.GlideCircle(context,holder.head,list.get(position).getUserEntity().getPhotoUrl());
        // Records this holder as mholder so the repaint done by setSc lands on this row.
        holder.shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mholder=holder;
                flag=position;
                onItmClick.setData(position);
            }
        });
        // Records this holder as mholder so the repaint done by setzan lands on this row.
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mholder=holder;
                flag=position;
                onItmClick.setData1(position);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClick.setData2(position);
            }
        });
        // isCollect "1" shows plysc; anything else shows pll.
        if (list.get(position).getEntity().getIsCollect().equals("1")) {
            holder.shoucang.setImageResource(R.drawable.plysc);
        } else {
            holder.shoucang.setImageResource(R.drawable.pll);
        }

        // isPraise "1" shows yzan; anything else shows dzl.
        if (list.get(position).getEntity().getIsPraise().equals("1")) {
            holder.zan.setImageResource(R.drawable.yzan);

        } else {
            holder.zan.setImageResource(R.drawable.dzl);
        }
        holder.jvbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClick.setData3(view,position);
            }
        });
        holder.plimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClick.setData4(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }
    /**
     * "2" means uncollect: isCollect is set to "2" and the count goes down by one, but 0 stays 0.
     * Other values mean collect: isCollect is "1" and the count goes up, for example from 2 to 3.
     * The adapter is not notified.
     */
    public void setSc(int position, String sc) {
        int nub = list.get(position).getEntity().getCollectNumber();
        if (sc .equals("2")) {
            list.get(position).getEntity().setIsCollect("2");
            if ((nub > 0)) {
                nub = nub - 1;
            }
            list.get(position).getEntity().setCollectNumber(nub);
            mholder.shoucang.setImageResource(R.drawable.plwsc);
            mholder.scnumber.setText(nub + "");


        } else {
            list.get(position).getEntity().setIsCollect("1");
            nub = (nub + 1);
            list.get(position).getEntity().setCollectNumber(nub);
            mholder.shoucang.setImageResource(R.drawable.plysc);

            mholder.scnumber.setText(nub + "");

        }
        flag=position;
    }

    /**
     * "1" adds a like, setting isPraise to "1" (7 becomes 8). Otherwise one like is removed, with
     * 0 staying 0, and isPraise becomes "2". Only the list entry and mholder's views are touched.
     */
    public  void setzan(int position, String zan) {
        int nubzan = list.get(position).getEntity().getLikeNumber();
        Log.e("你好", "setzan: "+position );
        if (zan.equals("1")) {
            nubzan = (nubzan + 1);
            list.get(position).getEntity().setLikeNumber(nubzan);
            list.get(position).getEntity().setIsPraise("1");
            mholder.zan.setImageResource(R.drawable.yzan);

            mholder.zannumber.setText(nubzan + "");

        } else {

            if ((nubzan > 0)) {
                nubzan = nubzan - 1;
            }
            list.get(position).getEntity().setLikeNumber(nubzan);
            list.get(position).getEntity().setIsPraise("2");
            mholder.zan.setImageResource(R.drawable.zan);
            mholder.zannumber.setText(nubzan + "");
        }
        flag=position;
    }
    /**
     * Row callbacks, each receiving the position captured at bind time; setData3 also receives the
     * tapped jvbao view.
     */
    public interface OnItmClick {
        void setData(int postion);
        void setData1(int postion);
        void setData2(int postion);
        void setData3(View view, int postion);
        void setData4(int postion);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView plimg;
        private ImageView jvbao;
        private TextView content;
        private TextView plnumber;
        private TextView school;
        private TextView zannumber;
        private TextView scnumber;
        private TextView time;
        private ImageView head;
        private ImageView zan;
        private TextView username;
        private TextView delete;
        private ImageView shoucang;

        public ViewHolder(View itemView) {
            super(itemView);
            zannumber = itemView.findViewById(R.id.zannumber);
            scnumber = itemView.findViewById(R.id.scnumber);
            plnumber = itemView.findViewById(R.id.plnumber);
            jvbao = itemView.findViewById(R.id.jvbao);
            plimg=itemView.findViewById(R.id.plimg);
            head = itemView.findViewById(R.id.head);
            zan = itemView.findViewById(R.id.zan);
            shoucang = itemView.findViewById(R.id.shoucang);
            username = itemView.findViewById(R.id.username);
            school = itemView.findViewById(R.id.school);
            delete = itemView.findViewById(R.id.delete);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
        }
    }

}
