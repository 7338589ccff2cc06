/*
 * Lists examination types by name. A click on a row opens ExaminationWaitActivity with the type's
 * id under "topicType" and its name under "titleName". Apart from these extras it matches
 * ExaminationAdapter and uses the same row layout and holder shape.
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

public class ExaminationOneAdapter extends RecyclerView.Adapter<ExaminationOneAdapter.Viewhodel>{
    private Context context;
    private List<ExaminationTopicBean.ExaminationTypeEntityListBean> list;

    public ExaminationOneAdapter(Context context, List<ExaminationTopicBean.ExaminationTypeEntityListBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null parent drops the item root's layout_* params.
        return new Viewhodel(View.inflate(context, R.layout.adapter_examaination,null));
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewhodel holder, final int position) {
        holder.textView.setText(list.get(position).getTypeName());
        // The listener is set again on every bind, so a recycled row always opens the entry at its
        // current position.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ExaminationWaitActivity.class);
                // Sends getId() under "topicType", whereas ExaminationAdapter sends getTopicType()
                // under the same key.
                intent.putExtra("topicType",list.get(position).getId());
                // The type name is sent along with the id, so the opened screen gets both in one
                // intent.
                intent.putExtra("titleName",list.get(position).getTypeName());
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
            // Both ids must exist in adapter_examaination, or the first bind throws on a null
            // view.
            rl = itemView.findViewById(R.id.rl);
        }
    }
}
