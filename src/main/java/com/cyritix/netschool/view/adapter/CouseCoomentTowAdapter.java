/*
 * Binds each reply to a course comment into a row of couseadptertow_itm showing the replier's
 * avatar and nickname, a formatted time and the text.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CouseCoomentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.List;

//课程的评论的评论
public class CouseCoomentTowAdapter extends RecyclerView.Adapter<CouseCoomentTowAdapter.Viewhodel> {
    Context context;
    List<CouseCoomentBean.ListBean.CommentListBean> list;

    public CouseCoomentTowAdapter(Context context, List<CouseCoomentBean.ListBean.CommentListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Viewhodel onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.couseadptertow_itm, null);
        return new Viewhodel(view);
    }

    @Override
    public void onBindViewHolder(Viewhodel viewhodel, int i) {
        // Joining a null nickname or content with "" shows the text "null" rather than failing.
        viewhodel.cousename.setText(list.get(i).getUserEntity().getNickName()+"");
        viewhodel.time.setText(TimeUtlis.getNYHMS(list.get(i).getCommentTime()));
        viewhodel.content.setText(list.get(i).getContent()+"");
        // A null photo URL becomes the string "null" before it is passed to GlideCircle.
        GlideUtil.GlideCircle(context, viewhodel.head, list.get(i).getUserEntity().getPhotoUrl() + "");
    }

    @Override
    public int getItemCount() {
        // Fails on a null reply list, so the parent comment must supply a list, even an empty one.
        return list.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView cousename;
        private TextView content;
        ImageView head;
        public Viewhodel(View itemView) {
            super(itemView);
            content=itemView.findViewById(R.id.content);
            head=itemView.findViewById(R.id.head);
            time=itemView.findViewById(R.id.time);
            cousename=itemView.findViewById(R.id.cousename);
        }
    }
}
