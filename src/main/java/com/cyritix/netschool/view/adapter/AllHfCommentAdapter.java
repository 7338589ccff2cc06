/*
 * Lists reply comments from an ArrayList of AllCoomentBean.ListBean entries, one hfcomment_itm row
 * each, with author, school, time, text, avatar and like and collect counts. Taps on collect,
 * like, delete and report go by row position to the OnItmClick listener set through setOnItmClick,
 * and the adapter sends no requests itself. A collect or like tap first stores that row's holder
 * in mholder. The host can then call setSc or setzan with the new state, which updates both the
 * list entry and that visible row in place, without a rebind.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.AllCoomentBean;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class AllHfCommentAdapter extends RecyclerView.Adapter<AllHfCommentAdapter.ViewHolder> {
    /**
     * Stored by reference, not copied, and read by every bind and by getItemCount, so the caller
     * must notify the adapter after adding or removing entries.
     */
    ArrayList<AllCoomentBean.ListBean> list;
    Context context;
    ChickenBean.ExamTimeEntityBean examTimeEntity;


    public AllHfCommentAdapter(ArrayList<AllCoomentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with no parent means layout params on the row root are not resolved against
        // the RecyclerView.
        View inflate = View.inflate(context, R.layout.hfcomment_itm, null);
        // Each new holder also becomes mholder until a collect or like tap replaces it.
        mholder = new ViewHolder(inflate);
        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The delete button shows only when a user is stored in preferences and that user's id
        // equals the comment author's id. Every branch sets visibility explicitly because recycled
        // rows keep the previous row's state.
        if (SharedPreferencesUtil.spin(context) != null) {
            if (list.get(position).getUserEntity().getId() == SharedPreferencesUtil.spin(context).getId()) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        // Prefixing "" turns the int into text, so the setText(CharSequence) overload runs rather
        // than the one that takes a string resource id.
        holder.zannumber.setText("" + list.get(position).getLikeNumber());
        holder.scnumber.setText("" + list.get(position).getCollectNumber());
        // Both a null university and the literal string "null" get the fixed placeholder.
        if (list.get(position).getUserEntity().getUniversity() == null || list.get(position).getUserEntity().getUniversity().equals("null")) {
            holder.school.setText("暂无");
        } else {
            holder.school.setText("" + list.get(position).getUserEntity().getUniversity());
        }
        holder.username.setText("" + list.get(position).getUserEntity().getNickName());
        holder.time.setText("" + TimeUtlis.getTimeData(list.get(position).getCommentTime()));
        holder.content.setText("" + list.get(position).getContent());

        GlideUtil.GlideCircle(context, holder.head, list.get(position).getUserEntity().getPhotoUrl());

        // Listeners capture position when the row is bound, so the adapter must be notified after
        // list changes for taps to report current indexes.
        holder.shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers this row's holder so setSc can redraw its icon and count once the host
                // has the new collect state.
                mholder = holder;
                flag = position;
                onItmClick.setData(position);

            }
        });
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers this row's holder for setzan.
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
        // isCollect and isPraise must be non-null: "1" selects the filled icon and any other value
        // the empty one.
        if (list.get(position).getIsCollect().equals("1")) {
            holder.shoucang.setImageResource(R.drawable.plysc);
        } else {
            holder.shoucang.setImageResource(R.drawable.plwsc);
        }
        if (list.get(position).getIsPraise().equals("1")) {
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
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Called by every row button without a null check, so set it before rows can be tapped.
     */
    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Position callbacks: setData for collect, setData1 for like, setData2 for delete, and
     * setData3 for report, which also passes the tapped view.
     */
    public interface OnItmClick {
        void setData(int position);

        void setData1(int position);

        void setData2(int position);

        void setData3(View v, int positiom);

        void setData4(int position);
    }

    /**
     * Holder of the row last created or last tapped for collect or like; setSc and setzan draw
     * into its views.
     */
    ViewHolder mholder;
    private int flag = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView zannumber;
        private TextView scnumber;
        private TextView plnumber;
        private ImageView jvbao;
        private ImageView head;
        private ImageView zan;
        private ImageView shoucang;
        private TextView username;
        private TextView school;
        private TextView delete;
        private TextView time;
        private TextView content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            zannumber = (TextView) itemView.findViewById(R.id.zannumber);
            scnumber = (TextView) itemView.findViewById(R.id.scnumber);
            plnumber = (TextView) itemView.findViewById(R.id.plnumber);
            jvbao = (ImageView) itemView.findViewById(R.id.jvbao);
            head = (ImageView) itemView.findViewById(R.id.head);
            zan = (ImageView) itemView.findViewById(R.id.zan);
            shoucang = (ImageView) itemView.findViewById(R.id.shoucang);
            username = (TextView) itemView.findViewById(R.id.username);
            school = (TextView) itemView.findViewById(R.id.school);
            delete = (TextView) itemView.findViewById(R.id.delete);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    /**
     * Writes a collect result to entry flag and draws it through mholder, so flag must be the row
     * whose holder the last tap stored. "2" means not collected: the count drops by one but not
     * below zero, so 0 stays 0. Any other value means collected and adds one, so 3 becomes 4.
     */
    public void setSc(int flag, String iscollect) {
        int collectNumber = list.get(flag).getCollectNumber();
        if (iscollect.equals("2")) {
            list.get(flag).setIsCollect("2");
            if (collectNumber > 0) {
                collectNumber--;
            }
            list.get(flag).setCollectNumber(collectNumber);
            mholder.shoucang.setImageResource(R.drawable.plwsc);
            mholder.scnumber.setText("" + collectNumber);
        } else {
            list.get(flag).setIsCollect("1");
            collectNumber++;
            list.get(flag).setCollectNumber(collectNumber);
            mholder.shoucang.setImageResource(R.drawable.plysc);
            mholder.scnumber.setText("" + collectNumber);
        }
        this.flag = flag;

    }

    /**
     * Writes a like result: "1" adds one and marks the entry praised. Any other value stores "2"
     * and subtracts one with a floor of zero, so 5 becomes 4 and 0 stays 0. The test here is on
     * "1", while setSc tests for "2".
     */
    public void setzan(int flag, String ispraise) {
        int likeNumber = list.get(flag).getLikeNumber();
        Log.e("你好", "setzan: " + flag);
        if (ispraise.equals("1")) {
            likeNumber++;
            list.get(flag).setLikeNumber(likeNumber);
            list.get(flag).setIsPraise("1");
            mholder.zan.setImageResource(R.drawable.yzan);
            mholder.zannumber.setText("" + likeNumber);
        } else {
            if (likeNumber > 0) {
                likeNumber--;
            }
            list.get(flag).setLikeNumber(likeNumber);
            list.get(flag).setIsPraise("2");
            mholder.zan.setImageResource(R.drawable.zan);
            mholder.zannumber.setText("" + likeNumber);
        }

        this.flag = flag;


    }
}
