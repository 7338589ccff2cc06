/*
 * Shows TopicClassListBean entries as checkable buttons labelled with className, highlighted when
 * the bean's extPara1 equals "1" and plain otherwise, including when it is null. A click does not
 * change any state itself. It reports the row through OnItemClick, calling getCheck for a row
 * already marked "1" and getPosition for any other. The caller is left to update the beans and
 * call setColor to rebind. setOnItemClick must be called before rows are clicked.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ExaminationRandomBena;

import java.util.List;

public class ExaminationRandomXkAdapter extends RecyclerView.Adapter<ExaminationRandomXkAdapter.ViewHodel> {
    private Context context;
    private List<ExaminationRandomBena.TopicClassListBean> list;

    public ExaminationRandomXkAdapter(Context context, List<ExaminationRandomBena.TopicClassListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_examintion_random_xk, null));
    }

    private int flag = -1;
    int isPosition = -1;
    private int i = 0;
    private int ii = 0;

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {

        // extPara1 is checked for null before equals, so a bean without it counts as unselected
        // instead of throwing.
        if (list.get(position).getExtPara1() != null) {
            if (list.get(position).getExtPara1().equals("1")) {
                // Selected style: white text on button_yuanjiao_color; the plain style below uses
                // #333333 on button_backgroud.
                holder.mTitle.setBackgroundResource(R.drawable.button_yuanjiao_color);
                holder.mTitle.setTextColor(Color.WHITE);
            } else {
                holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
                holder.mTitle.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            holder.mTitle.setBackgroundResource(R.drawable.button_backgroud);
            holder.mTitle.setTextColor(Color.parseColor("#333333"));
        }


        // className supplies the button's label, independent of the highlight chosen above.
        holder.mTitle.setText(list.get(position).getClassName());
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // extPara1 is read again at click time, so the callback follows the bean's current
                // value even if the row was not rebound. Example: "1" calls getCheck(position),
                // while "0" or null calls getPosition(position).
                if (list.get(position).getExtPara1() != null) {
                    if (list.get(position).getExtPara1().equals("1")) {
                        onItemClick.getCheck(position);
                    } else {
                        onItemClick.getPosition(position);
                    }
                } else {
                    onItemClick.getPosition(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private CheckBox mTitle;
        private RecyclerView mRc;


        public ViewHodel(View itemView) {
            super(itemView);
            mTitle = (CheckBox) itemView.findViewById(R.id.text);

        }
    }

    public interface OnItemClick {
        void getPosition(int position);

        void getCheck(int position);
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Stores the value and rebinds every row, so beans whose extPara1 the caller changed are
     * repainted.
     */
    public void setColor(int i) {
        this.flag = i;
        notifyDataSetChanged();
    }

}
