/*
 * Binds notification messages to RecyclerView rows, showing a title, creation time, content and an
 * unread indicator for each. The list passed to the constructor replaces the initial empty one and
 * is read by index on every bind. Row taps go to the OnItemclick listener set with setOnItemclick,
 * which must be set before a row is tapped.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.TzBean;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class TzAdapter extends RecyclerView.Adapter<TzAdapter.ViewHolder> {
    /**
     * The constructor overwrites this empty list, so the rows come from the caller's list.
     */
    ArrayList<TzBean.ListBean> list = new ArrayList<>();
    Context context;

    public TzAdapter(ArrayList<TzBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.tz_itm, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null title falls back to a fixed default label, and the else branch also overwrites
        // any title left in a recycled row.
        if (list.get(position).getTitle() != null) {
            holder.title.setText(list.get(position).getTitle() + "");
        } else {
            holder.title.setText("通知消息");
        }

        holder.time.setText(TimeUtlis.getNYHMS(list.get(position).getCreateTime()) + "");
        holder.money.setText(list.get(position).getContent() + "");
        // Logs the content and createTime at error level on every bind under the tag "haha".
        Log.e("haha", "onBindViewHolder: "+list.get(position).getContent()+"en:"+list.get(position).getCreateTime() );

        //已读，隐藏未读标记
        if (list.get(position).getIsRead().equals("1")) {
            // Only an isRead value equal to "1" hides the indicator; any other value shows it, and
            // a null isRead throws here.
            holder.unreadIndicator.setVisibility(View.GONE);

            //未读，显示未读标记
        } else {
            holder.unreadIndicator.setVisibility(View.VISIBLE);
        }





        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                onItemclick.getposition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title, time, money;
        private final ImageView unreadIndicator, head_img;
        RelativeLayout rexq;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rexq = itemView.findViewById(R.id.rexq);
            head_img = itemView.findViewById(R.id.head_img);
            // The unread indicator is the view with id hd in tz_itm.
            unreadIndicator = itemView.findViewById(R.id.hd);
            title = itemView.findViewById(R.id.title);
            money = itemView.findViewById(R.id.tzxx);
            time = itemView.findViewById(R.id.time);

        }
    }


    OnItemclick onItemclick;

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    public interface OnItemclick {
        void getposition(int position);
    }
}
