/*
 * Shows the answer sheet of an exam as numbered CheckBox circles, one per topic, labelled with its
 * 1-based position. The style depends on result: "1" gives the false circle with white text, "2"
 * the true circle with white text, and any other value the plain circle with dark grey text.
 * Tapping a number passes its position to the OnIiem listener, which must be set with setOnIiem
 * first. setColor stores a position in flag and rebinds all items.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ZhenTHGBean;

import java.util.List;

/**
 * desc ：真题考试题目的条目 含有题目的对错
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Viewhodel> {
    private Context context;
    private List<ZhenTHGBean.UserExaminationTopicEntitiesBean> list;
    int flag = -1;
    private Integer o1,oo;
public MenuAdapter(Context context, List<ZhenTHGBean.UserExaminationTopicEntitiesBean> list) {
    this.context = context;
    this.list = list;
}

    @Override
    public MenuAdapter.Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuAdapter.Viewhodel(View.inflate(context, R.layout.adapter_examaination_menu, null));
    }

    @Override
    public void onBindViewHolder(final MenuAdapter.Viewhodel viewhodel, final int position) {

        // Each branch sets both the background and the text colour, so a recycled holder never
        // keeps another topic's style.
        if(list.get(position).getResult().equals("1")){
            viewhodel.textView.setBackgroundResource(R.drawable.text_yuan_false);
            viewhodel.textView.setTextColor(Color.WHITE);
        }else if(list.get(position).getResult().equals("2")){
            viewhodel.textView.setBackgroundResource(R.drawable.text_yuan_true);
            viewhodel.textView.setTextColor(Color.WHITE);

        }else {
            viewhodel.textView.setBackgroundResource(R.drawable.text_yuan);
            viewhodel.textView.setTextColor(Color.parseColor("#333333"));
        }



        // Position 0 shows "1", position 9 shows "10".
        viewhodel.textView.setText(""+(position+1));
        viewhodel.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is what the listener receives.
                onIiem.setdata(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewhodel extends RecyclerView.ViewHolder {
        private final CheckBox textView;

        public Viewhodel(View view) {
            super(view);
            textView = (CheckBox) view.findViewById(R.id.text);
        }
    }
    OnIiem onIiem;

    public interface OnIiem {
        void setdata(int pow);
    }

    public void setOnIiem(OnIiem onIiem){
        this.onIiem=onIiem;
    }

    /**
     * 记录选中位置并刷新列表
     */
    public void setColor(int po){
        this.flag = po;
        // notifyDataSetChanged rebinds every item, so each one is restyled from its current
        // result.
        notifyDataSetChanged();
    }
}
