/*
 * Lists year groups of wrong or collected questions, showing each year with a count, and opens a
 * year-specific square screen when a row is tapped. Mode 0 chooses the first count label and
 * WrongSquareYearActivity; any other value chooses the second label and CollectSquareYearActivity.
 * Each launch carries the year's id and its years text as strings, plus the mode under "i". The
 * holder also looks up an arrow image and a nested list from the layout, but binding fills only
 * the year text and the count.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.Yearbean;
import com.cyritix.netschool.view.activity.examination.CollectSquareYearActivity;
import com.cyritix.netschool.view.activity.examination.WrongSquareYearActivity;

import java.util.List;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.Viewhodel> {

    private Context context;
    private List<Yearbean.CollectTopicClassListBean> list;
    private boolean expanded = false;
    private int mode;

    public YearAdapter(Context context, List<Yearbean.CollectTopicClassListBean> list, int mode) {
        this.context = context;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodel(View.inflate(context, R.layout.adapter_examaination_year, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, int position) {

        holder.textView.setText(list.get(position).getYears());
        if (mode == 0){
            holder.mList.setText("错" + list.get(position).getAmount() + "题");
        }else {
            holder.mList.setText("收藏" + list.get(position).getAmount() + "题");
        }

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reads the list entry for the position captured at bind time, so the
                // list must not change order unless the adapter is told and the rows are bound
                // again.
                if (mode == 0){
                    Intent intent = new Intent(context, WrongSquareYearActivity.class);
                    intent.putExtra("subjectId", "" + list.get(position).getId());
                    intent.putExtra("title", "" + list.get(position).getYears());
                    // In this branch the "i" extra is always 0, since only mode 0 reaches it.
                    intent.putExtra("i",mode);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, CollectSquareYearActivity.class);
                    intent.putExtra("subjectId", "" + list.get(position).getId());
                    intent.putExtra("title", "" + list.get(position).getYears());
                    intent.putExtra("i",mode);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final RelativeLayout rl;
        private final ImageView im_xx;
        private final RecyclerView rc;
        private TextView mList;
        RelativeLayout mylog;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            // mylog and rl are both found by the same id, so they refer to the same view.
            mylog = itemView.findViewById(R.id.rl);
            rl = itemView.findViewById(R.id.rl);
            im_xx = itemView.findViewById(R.id.im_xx);
            rc = itemView.findViewById(R.id.rc);
            mList = itemView.findViewById(R.id.list);
        }
    }
}
