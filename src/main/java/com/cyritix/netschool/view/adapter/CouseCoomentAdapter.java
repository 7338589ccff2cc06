/*
 * Lists the comments on a course, each row with the author's avatar and nickname, a formatted time
 * and the text. Each row also holds a nested RecyclerView that shows that comment's replies
 * through CouseCoomentTowAdapter. A new layout manager and a new nested adapter are created every
 * time a row is bound, so a recycled row always shows the replies of its current comment.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CouseCoomentBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

//课程的评论
public class CouseCoomentAdapter extends RecyclerView.Adapter<CouseCoomentAdapter.Viewhodel> {
    Context context;
    ArrayList<CouseCoomentBean.ListBean> list;

    public CouseCoomentAdapter(Context context, ArrayList<CouseCoomentBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Viewhodel onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.couseadpter_itm, null);
        return new Viewhodel(view);
    }

    @Override
    public void onBindViewHolder(Viewhodel viewhodel, int i) {
        viewhodel.time.setText(TimeUtlis.getNYHMS(list.get(i).getCommentTime()));
        viewhodel.content.setText(list.get(i).getContent() + "");
        viewhodel.cousename.setText(list.get(i).getUserEntity().getNickName() + "");
        GlideUtil.GlideCircle(context, viewhodel.head, list.get(i).getUserEntity().getPhotoUrl() + "");
        // The layout manager and the nested adapter are recreated on every bind rather than reused
        // from the previous item.
        viewhodel.recycel.setLayoutManager(new LinearLayoutManager(context));
        // The reply list is handed over as is, so the nested adapter reads the same list object
        // this comment holds.
        CouseCoomentTowAdapter couseCoomentTowAdapter = new CouseCoomentTowAdapter(context, list.get(i).getCommentList());
        viewhodel.recycel.setAdapter(couseCoomentTowAdapter);
    }

    /**
     * 将时间戳转为时间字符串
     *
     * @param millis 毫秒时间戳
     */
    public static String getDate2String(long millis, String pattern) {
        Date date = new Date(millis);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's text views, the avatar and the nested reply list found in couseadpter_itm.
     */
    class Viewhodel extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView cousename;
        private TextView content;
        ImageView head;
        RecyclerView recycel;


        public Viewhodel(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            recycel = itemView.findViewById(R.id.recycel);
            head = itemView.findViewById(R.id.head);
            time = itemView.findViewById(R.id.time);
            cousename = itemView.findViewById(R.id.cousename);
        }
    }
}
