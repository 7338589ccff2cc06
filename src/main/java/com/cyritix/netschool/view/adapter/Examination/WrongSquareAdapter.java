/*
 * Shows a list of numbered question squares for one subject and opens the question screen for a
 * number when its square is tapped. The mode fixes both the square style and the target. Mode 0
 * gives squares one background with white text and opens WrongTextYearActivity; any other value
 * uses the plain square background and opens CollectTextYearActivity. The subject id string s and
 * the value cz come from the constructor and are passed on unchanged as intent extras.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.TopicListBean;
import com.cyritix.netschool.view.activity.examination.CollectTextYearActivity;
import com.cyritix.netschool.view.activity.examination.WrongTextYearActivity;

import java.util.List;

public class WrongSquareAdapter extends RecyclerView.Adapter<WrongSquareAdapter.ViewHodel> {

    private Context context;
    private List<TopicListBean> list;
    private String s;
    int mode;
    int cz;
    public WrongSquareAdapter(Context context, List<TopicListBean> list, String s, int mode, int cz) {
        this.context = context;
        this.list = list;
        this.s = s;
        this.mode = mode;
        this.cz = cz;
    }

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context,R.layout.adapter_examination_square,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, int position) {
        holder.mText.setText(list.get(position).getNumber()+"");
        if (mode == 0){
            holder.mText.setBackgroundResource(R.drawable.text_square_false);
            holder.mText.setTextColor(Color.WHITE);
        }else {
            holder.mText.setBackgroundResource(R.drawable.text_square);
        }
        // MApplication's Sx value is shared app state. When it is non-zero, the plain background
        // replaces the mode's choice and the value is cleared at once, so only the first row bound
        // after it was set gets the override.
        if (MApplication.getSx() != 0){
            holder.mText.setBackgroundResource(R.drawable.text_square);
            MApplication.setSx(0);
        }
        holder.mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "id" extra is the number shown on the square, not its list position; cz is
                // passed only in mode 0.
                if (mode == 0){
                    Intent intent = new Intent(context, WrongTextYearActivity.class);
                    intent.putExtra("subjectId",s);
                    intent.putExtra("id",list.get(position).getNumber());
                    intent.putExtra("cz",cz);
                    intent.putExtra("title","错题");
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, CollectTextYearActivity.class);
                    intent.putExtra("subjectId",s);
                    intent.putExtra("id",list.get(position).getNumber());
                    intent.putExtra("title","收藏");
                    context.startActivity(intent);
                }

            }
        });

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mText;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.text);
        }
    }

}
