/*
 * Shows one row per examination type with its type name, and a click on a row opens
 * ExaminationWaitActivity with that type's topic type under the "topicType" extra. The constructor
 * keeps the caller's list reference, so the row count and labels come from whatever that list
 * holds at bind time, and the caller must notify the adapter after changing it.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ExaminationTopicBean;
import com.cyritix.netschool.view.activity.examination.ExaminationWaitActivity;

import java.util.List;

public class ExaminationAdapter extends RecyclerView.Adapter<ExaminationAdapter.Viewhodel>{
    private Context context;
    private List<ExaminationTopicBean.ExaminationTypeEntityListBean> list;

    public ExaminationAdapter(Context context, List<ExaminationTopicBean.ExaminationTypeEntityListBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null parent does not apply the item root's layout_* params, so the
        // row uses default layout params from the RecyclerView.
        return new Viewhodel(View.inflate(context, R.layout.adapter_examaination,null));
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewhodel holder, final int position) {
        holder.textView.setText(list.get(position).getTypeName());
        // The listener goes on the whole row container and is set again on every bind, so a
        // recycled holder opens the type for its current position.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ExaminationWaitActivity.class);
                // Sends getTopicType() under "topicType", while ExaminationOneAdapter sends the
                // entry id under the same key.
                intent.putExtra("topicType",list.get(position).getTopicType());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class Viewhodel extends RecyclerView.ViewHolder{

        private final TextView textView;
        private final RelativeLayout rl;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            // Both ids must exist in adapter_examaination; otherwise findViewById returns null and
            // the first bind throws.
            rl = itemView.findViewById(R.id.rl);
        }
    }
}
