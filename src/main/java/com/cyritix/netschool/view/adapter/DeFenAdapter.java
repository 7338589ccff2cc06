/*
 * Binds one row per topic-type entry, showing its name, its correct count and correct rate, and
 * its question count. Each bind also pushes the same three figures to the OnItem callback.
 * setOnItem must be called before any row is bound, because onBindViewHolder calls onItem without
 * a null check. Every bind overwrites the callback's values, so the listener ends up with
 * whichever row RecyclerView bound last, which is not necessarily the last row of the list.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.DefennBean;

import java.util.List;

public class DeFenAdapter extends RecyclerView.Adapter<DeFenAdapter.ViewHodel> {
    private Context context;
    private List<DefennBean.TopicTypeCorrectListBean> listBeans;
    OnItem onItem;
    public DeFenAdapter(Context context, List<DefennBean.TopicTypeCorrectListBean> listBeans) {
        this.context=context;
        this.listBeans=listBeans;
    }

    @NonNull
    @Override
    public DeFenAdapter.ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the row root's layout_ attributes are not resolved
        // against the RecyclerView.
        return new ViewHodel(View.inflate(context,R.layout.adapter_examaination_defen,null));
    }

    @Override
    public void onBindViewHolder(@NonNull DeFenAdapter.ViewHodel holder, int i) {
        holder.mName.setText(listBeans.get(i).getQuestionName());
        // getCorrect() is text holding a fraction. Double.parseDouble throws NumberFormatException
        // on non-numeric text and NullPointerException on null, which would abort the bind.
        double aDouble = Double.parseDouble(listBeans.get(i).getCorrect());
        // Scales the fraction by 100, rounded to one decimal. For example, 0.856 gives "85.6",
        // 0.5 gives "50.0" and 1 gives "100.0".
        String s = String.valueOf(Math.round(aDouble * 1000) / 10.0);

        holder.mDetail.setText("正确数"+listBeans.get(i).getCorrectCount()+"  正确率"+s+"%");
        holder.mNum.setText(listBeans.get(i).getAmount()+"道题");
        // This throws NullPointerException if setOnItem has not been called yet.
        onItem.setdata(listBeans.get(i).getCorrectCount());
        // Like the label above, this scales by 100. For example, 0.5 gives "50.0%".
        onItem.setdata1((aDouble*100)+"%");
        onItem.setdata2(listBeans.get(i).getAmount());
    }


    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mDetail;
        private TextView mNum;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mDetail = (TextView) itemView.findViewById(R.id.detail);
            mNum = (TextView) itemView.findViewById(R.id.num);
        }
    }

    /**
     * Receives the correct count, the preformatted rate string and the question amount of each row
     * as it is bound.
     */
    public interface OnItem{
        void setdata(int correctCount);
        void setdata1(String correctRate);
        void setdata2(int amount);

    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }
}
