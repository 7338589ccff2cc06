/*
 * Lists numbered question squares for one subject and launches a question screen for the tapped
 * number, the same way as the year-based square adapter but with WrongTextActivity and
 * CollectTextActivity as targets. Mode 0 draws the square with one background and white text and
 * passes cz along; any other mode uses the plain background. The subject id string s, the mode and
 * cz are fixed when the adapter is built.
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
import com.cyritix.netschool.view.activity.examination.CollectTextActivity;
import com.cyritix.netschool.view.activity.examination.WrongTextActivity;

import java.util.List;

public class WrongSquareEdutionAdapter extends RecyclerView.Adapter<WrongSquareEdutionAdapter.ViewHodel> {

    private Context context;
    private List<TopicListBean> list;
    private String s;
    int mode;
    int cz;
    public WrongSquareEdutionAdapter(Context context, List<TopicListBean> list, String s, int mode, int cz) {
        this.context = context;
        this.list = list;
        this.s = s;
        this.mode = mode;
        this.cz = cz;
    }

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_examination_square,null));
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
        // This is the same shared Sx value: when it is non-zero it forces the plain background and
        // is reset to 0 here, so it affects only one bind, that of whichever row binds first after
        // it is set.
        if (MApplication.getSx() != 0){
            holder.mText.setBackgroundResource(R.drawable.text_square);
            MApplication.setSx(0);
        }

        holder.mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The number goes under "id" for the wrong-question screen but under "postion" for
                // the collect screen, so each receiving activity reads its own key; renaming
                // either key breaks that handoff.
                if (mode == 0){
                    Intent intent = new Intent(context, WrongTextActivity.class);
                    intent.putExtra("subjectId",s);
                    intent.putExtra("id",list.get(position).getNumber());
                    intent.putExtra("title","错题");
                    intent.putExtra("cz",cz);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, CollectTextActivity.class);
                    intent.putExtra("subjectId",s);
                    intent.putExtra("postion",list.get(position).getNumber());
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
