/*
 * Binds reply comments to RecyclerView rows much like ClassAllcommentAdapter, with its own item
 * layout and unliked icon, and with no reply count or reply button. The like, delete and report
 * controls pass the position to the OnItmClick callback. Tapping the avatar opens the author's
 * page directly, with the author id as the userId extra. After a like is processed, the host calls
 * setzan, which updates the list entry and repaints mholder, the holder stored by the most recent
 * like tap. The list is held by reference.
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

public class ClassHfcommentAdapter extends RecyclerView.Adapter<ClassHfcommentAdapter.ViewHolder> {

    ArrayList<ClassCoomentBean.ListBean> list;
    Context context;
    /**
     * Holder that setzan repaints. It is set on each view-holder creation and again by each like
     * tap.
     */
    ViewHolder mholder;
    private int flag = -1;
    OnItmClick onItmClick;
    ChickenBean.ExamTimeEntityBean examTimeEntity;

    public ClassHfcommentAdapter(ArrayList<ClassCoomentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ClassHfcommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the root view's layout params.
        View inflate = View.inflate(context, R.layout.classhfcomment_itm, null);
        mholder = new ViewHolder(inflate);
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassHfcommentAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Delete is shown only when a logged-in user's id equals the comment author's id. With no
        // login or no author, it stays hidden.
        if (SharedPreferencesUtil.spin(context) != null) {
            if (list.get(position).getUserEntity() != null && list.get(position).getUserEntity().getId() == SharedPreferencesUtil.spin(context).getId()) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        holder.zannumber.setText(list.get(position).getLikeNumber() + "");
        if (list.get(position).getUserEntity() == null) {
            holder.school.setText("暂无");
        } else {
            // Both a null university and the literal text "null" fall back to the placeholder.
            if (list.get(position).getUserEntity().getUniversity() == null || list.get(position).getUserEntity().getUniversity().equals("null")) {
                holder.school.setText("暂无");
            } else {
                holder.school.setText(list.get(position).getUserEntity().getUniversity() + "");
            }
        }
        // When the comment has no author, the name is left empty.
        holder.username.setText(list.get(position).getUserEntity() == null ? "" : list.get(position).getUserEntity().getNickName() + "");
        holder.time.setText(TimeUtlis.getTimeData(list.get(position).getCommentTime()) + "");
        holder.content.setText(list.get(position).getContent() + "");
        // The avatar is loaded only when the comment has an author.
        if (list.get(position).getUserEntity() != null) {
            GlideUtil.GlideCircle(context, holder.head, list.get(position).getUserEntity().getPhotoUrl());
        }

        // The tapped row's holder is stored so that the setzan call that follows updates this
        // row's views.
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
        // Only "1" counts as liked. Any other value shows the dzl drawable, matching what setzan
        // uses for "2".
        if (list.get(position).getIsPraise().equals("1")) {
            holder.zan.setImageResource(R.drawable.yzan);
        } else {
            holder.zan.setImageResource(R.drawable.dzl);
        }
        holder.jvbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData3(v, position);
            }
        });
        // Pictures are split on commas. A string of commas only, such as ",,", gives an empty
        // array, so no picture adapter is attached.
        if (list.get(position).getContentPicture() != null) {
            ArrayList<UserViewInfo> arrayList = new ArrayList<>();
            String[] splits = list.get(position).getContentPicture().split(",");
            for (int i1 = 0; i1 < splits.length; i1++) {
                arrayList.add(new UserViewInfo(splits[i1]));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            if (splits.length > 0) {
                ClassPicAdapter classPicAdapter = new ClassPicAdapter(splits, context);
                holder.recyclerView.setAdapter(classPicAdapter);
                classPicAdapter.setOnItmClick(new ClassPicAdapter.OnItmClick() {
                    @Override
                    public void see(View view, int posi1) {

                        // Opens the previewer at the tapped index, with this row's own URL
                        // list.
                        ImageUtli.getpicNum(arrayList, posi1, (Activity) context, gridLayoutManager);

                    }
                });
            }
        } else {
            // When there are no pictures, the nested list loses its adapter and shows no cells,
            // but it stays visible.
            holder.recyclerView.setAdapter(null);
        }
        // Opens the author's profile activity with the author id as "userId". A tap on a row with
        // no author does nothing.
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getUserEntity() == null) {
                    return;
                }
                Intent intent = new Intent(context, MyZyAcrivity.class);
                intent.putExtra("userId",list.get(position).getUserEntity().getId());
                context.startActivity(intent);
            }
        });

    }

    ArrayList<UserViewInfo> arrayList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView zannumber;
        private RecyclerView recyclerView;
        private ImageView head;
        private ImageView jvbao, zan;
        private TextView username, school, content, delete, time;
        RelativeLayout rezan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycel);
            zannumber = (TextView) itemView.findViewById(R.id.zannumber);
            rezan = (RelativeLayout) itemView.findViewById(R.id.rezan);
            jvbao = (ImageView) itemView.findViewById(R.id.jvbao);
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
     * Applies a like result: "1" adds one like and sets the state to "1". Anything else subtracts
     * one, stopping at zero, and sets the state to "2". For example, 3 likes with "1" becomes 4,
     * and 0 likes with "2" stays 0. Views are changed through mholder, so the call should follow
     * the like tap on that same row.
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
            mholder.zan.setImageResource(R.drawable.dzl);
            mholder.zannumber.setText(itemp + "");
        }

        flag = position;
    }


    /**
     * Callbacks that carry the row position. The adapter fires setData1 for like, setData2 for
     * delete and setData3 for report, the last together with the tapped view.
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
