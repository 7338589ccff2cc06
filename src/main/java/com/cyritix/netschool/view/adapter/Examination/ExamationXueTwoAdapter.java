/*
 * Lists the child subject classes under one parent class. Each row shows the child's name and a
 * "userCount/amount" figure. Rows with a zero amount show a short toast when the name is tapped.
 * Other rows open ExamationSquareTwoActivity when the row container is tapped, passing the child
 * id, the parent class name given to the constructor and the child's own name. Both listeners are
 * set or cleared on every bind because holders are reused.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ExaminationBean;
import com.cyritix.netschool.view.activity.examination.ExamationSquareTwoActivity;

import java.util.List;

public class ExamationXueTwoAdapter extends RecyclerView.Adapter<ExamationXueTwoAdapter.Viewhodel> {
    private Context context;
    private List<ExaminationBean.TopicSubjectClassEntityListBean.ChildrenListBean> listBeans;
    String classname;
    public ExamationXueTwoAdapter(Context context, List<ExaminationBean.TopicSubjectClassEntityListBean.ChildrenListBean> listBeans, String classname) {
        this.context=context;
        this.listBeans=listBeans;
        this.classname=classname;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row's root layout_ attributes are not applied inside
        // the RecyclerView.
        return new Viewhodel(LayoutInflater.from(context).inflate(R.layout.adapter_examation_xue_two, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel viewhodel,final int position) {
        viewhodel.textView.setText(listBeans.get(position).getClassName());
        // Shows progress as user count over total, e.g. 3 of 10 gives "3/10".
        viewhodel.mList.setText(listBeans.get(position).getUserCount() + "/" +listBeans.get(position).getAmount());
        // With a zero amount there is nothing to open, so the row's listener is removed and only
        // the name reacts, with a toast.
        if(listBeans.get(position).getAmount()==0){
            viewhodel.rl.setOnClickListener(null);
            viewhodel.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"当前没有数据",Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            viewhodel.textView.setOnClickListener(null);
            // setOnClickListener(null) still leaves the view marked clickable, so clickability is
            // switched off here to let taps on the name reach the row container and its listener.
            viewhodel.textView.setClickable(false);
            viewhodel.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at this bind to read the child's id and name when
                    // the tap happens.
                    Intent intent = new Intent(context, ExamationSquareTwoActivity.class);
                    intent.putExtra("subjectId", listBeans.get(position).getId() + "");
                    // Concatenation with "" turns a null class name into the text "null" rather
                    // than a null extra.
                    intent.putExtra("classname", classname + "");
                    intent.putExtra("classnametwo", listBeans.get(position).getClassName());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final RelativeLayout rl;
        private TextView mList;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.text);
            rl=itemView.findViewById(R.id.rl);
            mList=itemView.findViewById(R.id.list);
        }
    }
}
