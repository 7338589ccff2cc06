/*
 * Shows the same per-question-type summary rows as the other score adapters, but reads each rate
 * as text. The text is parsed with Double.parseDouble for display, for the MApplication total and
 * for the OnItem listener. A position adds its rate times 100 to the global total only once for
 * the life of the adapter. Every bind pushes the row's values to the listener, so setOnItem must
 * be called before binding starts.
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
import com.cyritix.netschool.bean.examination.SavaBean1;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectSavaDeFenAdapter1 extends RecyclerView.Adapter<CollectSavaDeFenAdapter1.ViewHodel> {
    private Context context;
    private List<SavaBean1.TopicTypeCorrectListBean> listBeans;
    /**
     * Positions already added to the MApplication total. The set is never cleared, so re-binding
     * or replacing list contents at a counted position adds nothing more.
     */
    private final Set<Integer> countedPositions = new HashSet<>();

    public CollectSavaDeFenAdapter1(Context context, List<SavaBean1.TopicTypeCorrectListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;

    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against the
        // RecyclerView.
        return new ViewHodel(View.inflate(context, R.layout.adapter_examaination_defen, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {
        hodel.mName.setText(listBeans.get(position).getQuestionName());
        // Double.parseDouble throws on null or non-numeric text, which aborts the bind. The result
        // is scaled to a percentage and cut to 4 characters, less a trailing decimal point, without
        // rounding: "0.6789" gives "67.8" and "1" gives "100".
        String format = BigDecimal.valueOf(Double.parseDouble(listBeans.get(position).getCurrect())).movePointRight(2).doubleValue()+"";
        // The text comes from Double.toString, so short results are kept whole: "0.05" gives "5.0"
        // and "0" gives "0.0".
        if(format.length()>4){
            format=format.substring(0,4);
            if (format.endsWith(".")) {
                format = format.substring(0, 3);
            }
        }
        // The span end below is read back from this view's text, so this plain setText has to come
        // before it.
        hodel.mDetail.setText("正确数" + listBeans.get(position).getCorrectCount());
        SpannableStringBuilder styleText = new SpannableStringBuilder("正确数"+ listBeans.get(position).getCorrectCount());
//设置文字的前景颜色
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#07C160"));
        // The prefix is three characters, so index 3 up to the full length colors only the count:
        // for "正确数7" that is the single "7".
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
        if (countedPositions.add(position)) {
            // The string is parsed again here, so a rate of "0.5" adds 50.0 to the total.
            MApplication.setZdfl(MApplication.getZdfl()+Double.parseDouble(listBeans.get(position).getCurrect())*100);
        }
        // Runs on every bind, so the listener keeps only the last bound row's values, and setdata1
        // gets the unscaled parsed rate.
        onItem.setdata(listBeans.get(position).getCorrectCount());
        onItem.setdata1(Double.parseDouble(listBeans.get(position).getCurrect()));
        onItem.setdata2(listBeans.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Per-row values passed out on each bind: the correct count, the rate as a double, and the
     * question amount.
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
