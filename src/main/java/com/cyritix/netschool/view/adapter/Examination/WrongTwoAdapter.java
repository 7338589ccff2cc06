/*
 * Lists the child categories of one parent row, each with its name and a count, and opens a
 * square-grid screen for the tapped child. WrongAdapter creates one for every parent row and
 * shares its mode with it. Mode 0 picks the first count label and WrongSquareActivity; any other
 * value picks the second label and CollectSquareActivity. The child's id, turned into a string,
 * and its name are the only data handed to the next screen.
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
import com.cyritix.netschool.bean.examination.WrongBean;
import com.cyritix.netschool.view.activity.examination.CollectSquareActivity;
import com.cyritix.netschool.view.activity.examination.WrongSquareActivity;

import java.util.List;

public class WrongTwoAdapter extends RecyclerView.Adapter<WrongTwoAdapter.Viewhodel> {
    private Context context;
    private List<WrongBean.WorngTopicClassListBean.ChildrenListBean> listBeans;
    private int mode;
    public WrongTwoAdapter(Context context, List<WrongBean.WorngTopicClassListBean.ChildrenListBean> list,int mode) {
        this.context = context;
        this.listBeans = list;
        this.mode = mode;
    }

    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodel(View.inflate(context,R.layout.adapter_wrong_xue_wrong,null));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, int i) {
        holder.textView.setText(listBeans.get(i).getClassName());
        if (mode == 0){
            holder.mTextCount.setText("错"+listBeans.get(i).getAmount()+"题");
        }else {
            holder.mTextCount.setText("收藏"+listBeans.get(i).getAmount()+"题");
        }
        // The divider is hidden on the last row only. The else branch is needed because holders
        // are recycled, and a holder that once held the last row must show its divider again. For
        // example, with 3 children, rows 0 and 1 show the line and row 2 hides it.
        if (i == listBeans.size() -1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 0){
                    Intent intent = new Intent(context, WrongSquareActivity.class);
                    // Concatenating with "" turns the id into a string, and the name becomes the
                    // text "null" if getClassName returns null.
                    intent.putExtra("subjectId",listBeans.get(i).getId()+"");
                    intent.putExtra("title",listBeans.get(i).getClassName()+"");
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, CollectSquareActivity.class);
                    intent.putExtra("subjectId",listBeans.get(i).getId()+"");
                    intent.putExtra("title",listBeans.get(i).getClassName()+"");
                    context.startActivity(intent);

                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

   class Viewhodel extends RecyclerView.ViewHolder {

       private final TextView textView;
       private View line;
       private final RelativeLayout rl;
       private TextView mTextCount;

       public Viewhodel(@NonNull View itemView) {
           super(itemView);
            textView = itemView.findViewById(R.id.text);
            line = itemView.findViewById(R.id.line);
            rl = itemView.findViewById(R.id.rl);
            mTextCount = itemView.findViewById(R.id.text_count);
       }
   }
}
