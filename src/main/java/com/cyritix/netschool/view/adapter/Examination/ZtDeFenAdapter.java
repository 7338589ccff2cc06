/*
 * Shows per-question-type results of a finished test: the name, the correct and wrong counts, a
 * correct-rate percent and the number of questions. Each count line is built as a fixed
 * three-character label plus the value, with the value part coloured by a span. Each bind also
 * adds the row's rate, in percent, to a running total kept in MApplication, so that total depends
 * on how many times rows are bound.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.examination.SavaBean1;

import java.math.BigDecimal;
import java.util.List;

public class ZtDeFenAdapter extends RecyclerView.Adapter<ZtDeFenAdapter.ViewHodel> {

    private Context context;
    private List<SavaBean1.TopicTypeCorrectListBean> listBeans;

    public ZtDeFenAdapter(Context context, List<SavaBean1.TopicTypeCorrectListBean> list) {
        this.context = context;
        this.listBeans = list;
    }

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_examaination_defen,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, int i) {
        holder.mName.setText(listBeans.get(i).getQuestionName());

        // getCurrect holds a fraction. Multiplied by 100 it gives the percent, which is then cut
        // to four characters, less a trailing decimal point, without rounding, e.g. "0.8567" gives
        // 85.67 and then "85.6", "0.5" gives "50.0" and "1.0" gives "100". A non-numeric value
        // makes parseDouble throw.
        String s = BigDecimal.valueOf(Double.parseDouble(listBeans.get(i).getCurrect())).movePointRight(2).doubleValue()+"";

            if (s.length() > 4){
                s = s.substring(0,4);
                if (s.endsWith(".")) {
                    s = s.substring(0, 3);
                }
            }

        // The plain text is set first only so its length can serve as the span's end. Since the
        // builder holds the same string, the span runs from index 3, just past the three-character
        // label, to the end, colouring only the count. For example, a count of 12 gives a
        // 5-character string and a span over indices 3 to 5.
        holder.mDetail.setText("正确数"+listBeans.get(i).getCorrectCount());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("正确数"+listBeans.get(i).getCorrectCount());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#07C160")),3,holder.mDetail.getText().toString().length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.mDetail.setText(spannableStringBuilder);

        holder.mDetail1.setText("错误数"+listBeans.get(i).getWrongCount());
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder("错误数"+listBeans.get(i).getWrongCount());
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")),3,holder.mDetail1.getText().toString().length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.mDetail1.setText(spannableStringBuilder1);

        // The already trimmed percent string s is placed between the label and the percent sign,
        // and the same index-3 span colours both the number and the sign.
        holder.mDetail2.setText("正确率"+s+"%");
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder("正确率"+s+"%");
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#07C160")),3,holder.mDetail2.getText().toString().length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.mDetail2.setText(spannableStringBuilder2);

        holder.mNum.setText(listBeans.get(i).getAmount()+"道题");

        // The value added is the untrimmed rate times 100, not s. For example, "0.8567" adds about
        // 85.67 to the total even though 85.6 is shown.
        MApplication.setZdfl(MApplication.getZdfl()+Double.parseDouble(listBeans.get(i).getCurrect())*100);


    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mDetail;
        private TextView mDetail1;
        private TextView mDetail2;
        private TextView mNum;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mDetail = itemView.findViewById(R.id.detail);
            mDetail1 = itemView.findViewById(R.id.detail1);
            mDetail2 = itemView.findViewById(R.id.detail2);
            mNum = itemView.findViewById(R.id.num);
        }
    }

}
