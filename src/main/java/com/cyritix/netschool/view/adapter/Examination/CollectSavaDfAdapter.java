/*
 * Binds the per-question-type rows of a saved exam result. Each row shows the name, colored
 * correct and wrong counts, the rate as a percentage and the question total. Unlike the adapters
 * that track counted positions, every bind adds the row's rate times 100 to the MApplication
 * total. Every bind also forwards the row's count, rate and amount to OnItem, so setOnItem must be
 * set before the list starts binding.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.examination.SaveTwoBean;

import java.math.BigDecimal;
import java.util.List;

public class CollectSavaDfAdapter extends RecyclerView.Adapter<CollectSavaDfAdapter.ViewHodel> {
    private Context context;
    private List<SaveTwoBean.UserExaminationTopicEntityListBean> listBeans;

    public CollectSavaDfAdapter(Context context, List<SaveTwoBean.UserExaminationTopicEntityListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;

    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the root's layout_ attributes do not take effect
        // inside the RecyclerView.
        return new ViewHodel(View.inflate(context, R.layout.adapter_examaination_defen, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {
        hodel.mName.setText(listBeans.get(position).getQuestionName());
        // Scaled to a percentage and cut to 4 characters, less a trailing decimal point, not
        // rounded. For example 0.6789 becomes "67.8", 0.5 becomes "50.0" and 1.0 becomes "100".
        String format = BigDecimal.valueOf(listBeans.get(position).getCurrect()).multiply(BigDecimal.valueOf(100)).toPlainString();
        // Short results are kept whole; because BigDecimal keeps operand scale, 0.05 times 100
        // prints as "5.00" and is shown unchanged.
        if(format.length()>4){
            format=format.substring(0,4);
            if (format.endsWith(".")) {
                format = format.substring(0, 3);
            }
        }
        // Set first so that the span end below, read from this view's text, equals the length of
        // the builder's string.
        hodel.mDetail.setText("正确数" + listBeans.get(position).getCorrectCount());
        SpannableStringBuilder styleText = new SpannableStringBuilder("正确数"+ listBeans.get(position).getCorrectCount());
//设置文字的前景颜色
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#07C160"));
        // All three label prefixes are three characters long, so the span from 3 to the end colors
        // only the number: in "正确数12" indexes 3 to 5 hold "12".
        styleText.setSpan(colorSpan,3, hodel.mDetail.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        hodel.mDetail.setText(styleText);
        hodel.mDetail1.setText("错误数" + listBeans.get(position).getWrongCount());
        SpannableStringBuilder styleText1 = new SpannableStringBuilder("错误数"+ listBeans.get(position).getWrongCount());
//设置文字的前景颜色
        ForegroundColorSpan colorSpan1=new ForegroundColorSpan(Color.parseColor("#F8093B"));
        styleText1.setSpan(colorSpan1,3, hodel.mDetail1.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        hodel.mDetail1.setText(styleText1);
        hodel.mDetail2.setText("正确率" + format + "%");
        SpannableStringBuilder styleText2 = new SpannableStringBuilder("正确率"+ format + "%");
//设置文字的前景颜色
        ForegroundColorSpan colorSpan2=new ForegroundColorSpan(Color.parseColor("#07C160"));
        styleText2.setSpan(colorSpan2,3, hodel.mDetail2.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        hodel.mDetail2.setText(styleText2);
        hodel.mNum.setText(""+listBeans.get(position).getAmount()+"道题");
//把本题型的正确率累加到全局
        MApplication.setZdfl(MApplication.getZdfl()+listBeans.get(position).getCurrect()*100);
        // The listener is called without a null check and gets the values of the row bound last,
        // not a total.
        onItem.setdata(listBeans.get(position).getCorrectCount());
        onItem.setdata1(listBeans.get(position).getCurrect());
        onItem.setdata2(listBeans.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * setdata gets the correct count, setdata1 gets the unscaled rate, and setdata2 gets the
     * question amount of the row being bound.
     */
    public interface OnItem{
        void setdata(int a);
        void setdata1(double a);
        void setdata2(int a);
    }
    OnItem onItem;
    public void setOnItem(OnItem onClick){
        this.onItem=onClick;
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mDetail;
        private TextView mDetail1;
        private TextView mDetail2;
        private TextView mNum;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mName=itemView.findViewById(R.id.name);
            mDetail=itemView.findViewById(R.id.detail);
            mDetail1=itemView.findViewById(R.id.detail1);
            mDetail2=itemView.findViewById(R.id.detail2);
            mNum=itemView.findViewById(R.id.num);
        }
    }
}
