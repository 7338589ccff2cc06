/*
 * Binds a list of class comments to RecyclerView rows, each showing the author, school, time,
 * text, like and reply counts, an optional 3-column grid of pictures, and like, delete, report and
 * reply controls. Taps are not handled here: each control passes the row position to the
 * OnItmClick callback set through setOnItmClick, which must be set before any tap. After the host
 * processes a like tap it calls setzan. setzan updates the list entry and redraws the icon and
 * count on mholder, the holder that the like tap stored. The list is held by reference, so the
 * caller's edits appear after a notify call.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;

public class ClassAllcommentAdapter extends RecyclerView.Adapter<ClassAllcommentAdapter.ViewHolder> {

    /**
     * Rows are read from this list by position, and getItemCount returns its size.
     */
    ArrayList<ClassCoomentBean.ListBean> list;
    Context context;
    /**
     * Holder whose like icon and count setzan repaints. onCreateViewHolder points it at each new
     * holder, and a like tap points it at the tapped row's holder.
     */
    ViewHolder mholder;
    private int flag = -1;
    OnItmClick onItmClick;
    ChickenBean.ExamTimeEntityBean examTimeEntity;

    public ClassAllcommentAdapter(ArrayList<ClassCoomentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ClassAllcommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater does not apply the layout params of the
        // item's root view.
        View inflate = View.inflate(context, R.layout.classcomment_itm, null);
        mholder = new ViewHolder(inflate);
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassAllcommentAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // A non-null picture field is split on commas into URLs. For example,
        // "a.jpg,b.jpg,c.jpg,d.jpg" gives four cells, which a 3-column grid lays out in two rows.
        // Without pictures the nested list is hidden.
        if (list.get(position).getContentPicture() != null) {
            // The preview list is built on each bind, so a preview opened from this row holds only
            // this row's images.
            ArrayList<UserViewInfo> arrayList = new ArrayList<>();
            arrayList.clear();
            holder.recyclerView.setVisibility(View.VISIBLE);
            String[] splits = list.get(position).getContentPicture().split(",");
            for (int i1 = 0; i1 < splits.length; i1++) {
                arrayList.add(new UserViewInfo(splits[i1]));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            ClassPicAdapter classPicAdapter = new ClassPicAdapter(splits, context);
            holder.recyclerView.setAdapter(classPicAdapter);
            classPicAdapter.setOnItmClick(new ClassPicAdapter.OnItmClick() {
                @Override
                public void see(View view, int posi1) {

                    // Opens the image preview at the tapped index together with the grid's layout
                    // manager. The cast requires the adapter's context to be an Activity.
                    ImageUtli.getpicNum(arrayList, posi1, (Activity) context, gridLayoutManager);

                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        // Delete is visible only when a user is logged in and the comment carries an author whose id
        // equals that user's id.
        if (SharedPreferencesUtil.spin(context) != null) {//判断用户登录
            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedPreferencesUtil.spin(context).getId()) {//判断当前的评论是否为自己的评论
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        // Counts are concatenated with "" so setText receives a String rather than an int, which
        // TextView would treat as a resource id.
        holder.zannumber.setText(list.get(position).getLikeNumber() + "");
        holder.plnumber.setText(list.get(position).getNum() + "");
        if (list.get(position).getUserEntity() == null) {
            holder.school.setText("暂无");
        } else {
            // A missing university and the literal text "null" both show the placeholder.
            if (list.get(position).getUserEntity().getUniversity() == null || list.get(position).getUserEntity().getUniversity().equals("null")) {
                holder.school.setText("暂无");
            } else {
                holder.school.setText(list.get(position).getUserEntity().getUniversity() + "");
            }
        }

        if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getNickName() != null) {
            holder.username.setText(list.get(position).getUserEntity().getNickName() + "");
        } else {
            holder.username.setText("匿名用户");
        }

        holder.time.setText(TimeUtlis.getTimeData(list.get(position).getCommentTime()) + "");
        holder.content.setText(list.get(position).getContent() + "");
        // When the comment has no author, a null photo URL is passed and GlideUtil decides how it
        // renders.
        GlideUtil.GlideCircle(context, holder.head, list.get(position).getUserEntity() != null ? list.get(position).getUserEntity().getPhotoUrl() : null);

        // Each listener captures the position it was bound with. A like tap also stores this
        // holder in mholder so that the following setzan repaints this row.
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
        // Only the value "1" shows the liked icon. setzan writes either "1" or "2".
        if (list.get(position).getIsPraise().equals("1")) {//判断用户是否点赞
            holder.zan.setImageResource(R.drawable.yzan);
        } else {
            holder.zan.setImageResource(R.drawable.zan);
        }
        holder.jvbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData3(v, position);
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout repls;
        private ImageView plimg;
        RelativeLayout rezan;
        private TextView plnumber;
        private TextView zannumber;
        private RecyclerView recyclerView;
        private ImageView head;
        private ImageView jvbao, zan;
        private TextView username, school, content, delete, time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            repls = (RelativeLayout) itemView.findViewById(R.id.repls);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycel);
            zannumber = (TextView) itemView.findViewById(R.id.zannumber);
            rezan = (RelativeLayout) itemView.findViewById(R.id.rezan);
            plnumber = (TextView) itemView.findViewById(R.id.plnumber);
            jvbao = (ImageView) itemView.findViewById(R.id.jvbao);
            plimg = (ImageView) itemView.findViewById(R.id.plimg);
            head = (ImageView) itemView.findViewById(R.id.head);
            zan = (ImageView) itemView.findViewById(R.id.zan);
            username = (TextView) itemView.findViewById(R.id.username);
            school = (TextView) itemView.findViewById(R.id.school);
            delete = (TextView) itemView.findViewById(R.id.delete);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }


    public void setOnItmClick(OnItmClick onItmClick) {

        this.onItmClick = onItmClick;
    }

    /**
     * Applies the outcome of a like action to the given row. Index "1" adds one like and marks the
     * row "1". Any other index removes one like, never going below zero, and marks the row "2".
     * For example, 4 likes with "1" gives 5, and 0 likes with "0" stays 0. The icon and count are
     * written to mholder, so the call should follow a like tap on the same row.
     */
    public void setzan(int position, String index) {

        int itemp = list.get(position).getLikeNumber();

        Log.e("你好", "setzan: " + position);
        if (index.equals("1")) {
            itemp = itemp + 1;
            list.get(position).setLikeNumber(itemp);
            list.get(position).setIsPraise("1");
            mholder.zan.setImageResource(R.drawable.yzan);
            mholder.zannumber.setText(itemp + "");
        } else {
            if (itemp > 0) {
                itemp = itemp - 1;
            }
            list.get(position).setLikeNumber(itemp);
            list.get(position).setIsPraise("2");
            mholder.zan.setImageResource(R.drawable.zan);
            mholder.zannumber.setText(itemp + "");
        }

        flag = position;
    }


    /**
     * Row callbacks that receive the adapter position: setData1 for like, setData2 for delete,
     * setData3 for report together with the tapped view, and setData4 for reply.
     */
    public interface OnItmClick {
        void setData5(int position);

        void setData(int position);

        void setData1(int position);

        void setData2(int position);

        void setData3(View view, int posi1);

        void setData4(int position);
    }
}
