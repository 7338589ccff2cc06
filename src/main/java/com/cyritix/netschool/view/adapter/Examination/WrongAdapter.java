/*
 * Binds a list of top-level question categories into rows that each show a name, a count line and
 * a nested, collapsible list of child categories. For every row, onBindViewHolder fills the texts,
 * builds a fresh WrongTwoAdapter over that row's children with the same mode, and wires the header
 * to show or hide the nested list. The mode chosen at construction, 0 or any other value, picks
 * the count label here and is handed down so the child rows pick their label and target screen the
 * same way.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.WrongBean;

import java.util.List;

public class WrongAdapter extends RecyclerView.Adapter<WrongAdapter.Viewhodel> {

    private Context context;
    private List<WrongBean.WorngTopicClassListBean> list;
    boolean isTrue = false;
    /**
     * A mode of 0 selects the first count label and is passed on to every child adapter; any other
     * value selects the second label.
     */
    private int mode;
    public WrongAdapter(Context context, List<WrongBean.WorngTopicClassListBean> list, int mode) {
        this.context = context;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodel(View.inflate(context,R.layout.adapter_examaination_wrong,null));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, int position) {

        holder.textView.setText(list.get(position).getClassName());
        // The count text is one of two fixed label prefixes, then getParentCount, then the same
        // suffix; for example, a parent count of 7 shows the chosen prefix, 7 and the suffix.
        if (mode == 0){
            holder.mList.setText("错"+list.get(position).getParentCount()+"题");
        }else {
            holder.mList.setText("收藏"+list.get(position).getParentCount()+"题");
        }

            // A new LinearLayoutManager and child adapter are attached on every bind, so a
            // recycled holder shows the children of the position just bound rather than those of
            // the row it held before.
            holder.rc.setLayoutManager(new LinearLayoutManager(context));
            holder.rc.setAdapter(new WrongTwoAdapter(context,list.get(position).getChildrenList(),mode));
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // Each tap switches the child list between shown and gone and swaps the
                        // arrow icon to match. The shown/hidden state is read from this row's own
                        // child list.
                        if (holder.rc.getVisibility() != View.VISIBLE) {
                            holder.rc.setVisibility(View.VISIBLE);
                            holder.im_xx.setImageResource(R.drawable.list_xs);
                            isTrue = true;
                        } else {
                            holder.rc.setVisibility(View.GONE);
                            holder.im_xx.setImageResource(R.drawable.list_xx);
                            isTrue = false;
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

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            rl = itemView.findViewById(R.id.rl);
            im_xx = itemView.findViewById(R.id.im_xx);
            rc = itemView.findViewById(R.id.rc);
            mList = itemView.findViewById(R.id.list);
        }
    }
}
