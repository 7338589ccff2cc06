/*
 * Lists topic entries by the bracketed tag at the start of each title. Tapping an entry opens
 * SelecrExamationDetailActivity with the topic id and type 2.
 */
package com.cyritix.netschool.view.adapter.day;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.PrescriptionEntitiesBean;
import com.cyritix.netschool.view.activity.examination.SelecrExamationDetailActivity;

import java.util.List;

public class TopicNameAdapter extends RecyclerView.Adapter<TopicNameAdapter.ViewHodel> {
    private List<PrescriptionEntitiesBean.TopicEntitiesBean> list;
    private Context context;

    public TopicNameAdapter(List<PrescriptionEntitiesBean.TopicEntitiesBean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root size parameters are not applied within
        // the list.
        return new ViewHodel(View.inflate(context, R.layout.adapter_topic_name,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, final int position) {
        // the title starts with "[tag]"; show the tag in full-width brackets
        String[] temp=list.get(position).getTitle().split("]");

        // For the title "[Math]Q1", the split gives "[Math" and "Q1", and substring(1) gives
        // "Math", shown as 【Math】. A title with an empty part before the first "]" makes substring
        // throw.
        hodel.mName.setText("【"+temp[0].substring(1,temp[0].length())+"】");
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The id of the tapped entry is passed as id, with type fixed at 2.
                    context.startActivity(new Intent(context, SelecrExamationDetailActivity.class).putExtra("id", list.get(position).getId()).putExtra("type",2));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mName;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);

            mName=itemView.findViewById(R.id.name);
        }
    }
}
