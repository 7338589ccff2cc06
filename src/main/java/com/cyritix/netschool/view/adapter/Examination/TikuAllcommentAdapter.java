/*
 * Shows comments with the author's avatar, name, school, time, text, like and reply counts, and an
 * optional 3-column grid of pictures. Taps on like, delete and reply are passed to the OnItmClick
 * listener with the row position, and the listener then reports the new like state back through
 * setzan. setzan draws on the holder in mholder, which the like tap points at the tapped row, so
 * setzan has to follow a like tap. The delete control is shown only on the logged-in user's own
 * comments.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.pohoview.PohoviewActivity;
import com.cyritix.netschool.view.adapter.ClassPicAdapter;

import java.util.ArrayList;

public class TikuAllcommentAdapter extends RecyclerView.Adapter<TikuAllcommentAdapter.ViewHolder> {
    private int flag = -1;
    ArrayList<ClassCoomentBean.ListBean> list;
    /**
     * Holder that setzan draws on: each new holder replaces it in onCreateViewHolder, and a like
     * tap sets it to the tapped row.
     */
    ViewHolder mholder;
    Context context;
    ChickenBean.ExamTimeEntityBean examTimeEntity;
    /**
     * One flag for the whole adapter, so every row's jvbao icon toggles from the same state, not
     * from its own.
     */
    boolean sc = false;
    /**
     * Must be set through setOnItmClick before any like, delete or reply tap; the click handlers
     * call it without a check.
     */
    OnItmClick onItmClick;
    public TikuAllcommentAdapter(ArrayList<ClassCoomentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.classcomment_itm, null);
        mholder = new ViewHolder(view);
        return mholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // contentPicture is a comma-separated list of URLs shown in a 3-column grid; each bind
        // builds a new ClassPicAdapter for the row.
        if (list.get(position).getContentPicture() != null) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            String[] url = list.get(position).getContentPicture().split(",");
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            ClassPicAdapter classPicAdapter = new ClassPicAdapter(url, context);
            holder.recyclerView.setAdapter(classPicAdapter);
            classPicAdapter.setOnItmClick(new ClassPicAdapter.OnItmClick() {
                @Override
                public void see(View view, int i) {
                    // The viewer gets the whole URL string and the tapped index i, so it can page
                    // through every picture of the comment.
                    Intent intent = new Intent(context, PohoviewActivity.class);
                    intent.putExtra("url", list.get(position).getContentPicture());
                    intent.putExtra("position", i);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        // Delete shows only when a logged-in user is stored and their id matches the comment
        // author's id; in every other case it is hidden, so recycled rows do not keep it.
        if (SharedPreferencesUtil.spin(context) != null && list.get(position).getUserEntity() != null) {
            if (list.get(position).getUserEntity().getId().intValue() == SharedPreferencesUtil.spin(context).getId()) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        holder.zannumber.setText(list.get(position).getLikeNumber() + "");
        holder.plnumber.setText(list.get(position).getNum() + "");
        // School falls back to "暂无" when there is no author, no university, or the text "null".
        if (list.get(position).getUserEntity()== null) {
            holder.school.setText("暂无");
        } else if (list.get(position).getUserEntity().getUniversity() == null || list.get(position).getUserEntity().getUniversity().equals("null")) {
            holder.school.setText("暂无");
        } else {
            holder.school.setText(list.get(position).getUserEntity().getUniversity()+"");
        }
        holder.username.setText(list.get(position).getUserEntity() == null ? "" : list.get(position).getUserEntity().getNickName() + "");
        holder.time.setText(TimeUtlis.getTimeData(list.get(position).getCommentTime()) + "");
        holder.content.setText(list.get(position).getContent() + "");
        GlideUtil.GlideCircle(context, holder.head, list.get(position).getUserEntity() == null ? null : list.get(position).getUserEntity().getPhotoUrl());
        // Records the tapped holder in mholder before notifying the listener, so that the setzan
        // call that follows updates this row's views.
        holder.rezan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mholder = holder;
                flag = position;
                onItmClick.setData1(position);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData2(position);
            }
        });
        // isPraise "1" means the user has liked the comment, which shows the filled icon; any
        // other value shows the empty one.
        if (list.get(position).getIsPraise().equals("1")) {
            holder.zan.setImageResource(R.drawable.yzan);
        } else {
            holder.zan.setImageResource(R.drawable.zan);
        }
        holder.jvbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the icon from sc before flipping it, so the first tap anywhere in the
                // list shows yes_sc.
                if (!sc) {
                    holder.jvbao.setImageResource(R.drawable.yes_sc);
                } else {
                    holder.jvbao.setImageResource(R.drawable.no_sc);
                }
                sc = !sc;
            }
        });
        holder.repls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public interface OnItmClick {
        void setData(int i);

        void setData1(int i);

        void setData5(int i);

        void setData2(int i);

        void setData3(View view, int i);

        void setData4(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rezan,repls;
        private RecyclerView recyclerView;
        private TextView plnumber, zannumber;
        private ImageView jvbao, plimg, head, zan;
        private TextView username, school, delete, time, content;

        public ViewHolder(View itemView) {
            super(itemView);
            repls = itemView.findViewById(R.id.repls);
            recyclerView=itemView.findViewById(R.id.recycel);
            zannumber = itemView.findViewById(R.id.zannumber);
            rezan = itemView.findViewById(R.id.rezan);
            plnumber = itemView.findViewById(R.id.plnumber);
            jvbao = itemView.findViewById(R.id.jvbao);
            plimg = itemView.findViewById(R.id.plimg);
            head = itemView.findViewById(R.id.head);
            zan = itemView.findViewById(R.id.zan);

            username = itemView.findViewById(R.id.username);
            school = itemView.findViewById(R.id.school);
            delete = itemView.findViewById(R.id.delete);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);

        }

    }
    /**
     * Applies the like state on the list entry and on mholder's views; "1" adds one like and any
     * other value removes one and stores "2". e.g. likeNumber 5 with "1" becomes 5 + 1 = 6.
     */
    public void setzan(int position, String isprice) {
        int number = list.get(position).getLikeNumber();
        Log.e("你好", "setzan: "+position );

        if (isprice.equals("1")) {
            number += 1;
            list.get(position).setLikeNumber(number);
            list.get(position).setIsPraise("1");
            mholder.zan.setImageResource(R.drawable.yzan);
            mholder.zannumber.setText(number + "");
        } else {
            // The count never goes below zero: likeNumber 0 with an unlike stays 0.
            if (number > 0) {
                number -= 1;
            }
            list.get(position).setLikeNumber(number);
            list.get(position).setIsPraise("2");
            mholder.zan.setImageResource(R.drawable.zan);
            mholder.zannumber.setText(number + "");
        }
        flag = position;
    }
}
