/*
 * Lists single-choice questions that match a search term, with the term highlighted in red in each
 * title and option. Each title gets a " [单选题] " suffix, and that suffix and the title in front of
 * it are coloured orange. The comma-separated answer string becomes three, four or five option
 * buttons: D and E are shown or hidden to match the count. The term comes from setselectDetail and
 * is read during binding, so it only reaches rows bound after it is set. Tapping a row opens the
 * detail screen for that question's id.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.SelectExamationBean;
import com.cyritix.netschool.view.activity.examination.SelecrExamationDetailActivity;

import java.util.List;

public class SelectExamationAdapter extends RecyclerView.Adapter<SelectExamationAdapter.ViewHodel> {
    /**
     * Search term to highlight; an empty string turns off the title highlight, and only its first
     * occurrence in each text is coloured.
     */
    String select = "";
    /**
     * Scratch span bounds shared by every highlight in every bind; each highlight sets both before
     * it uses them.
     */
    private int start, end;

    private Context context;
    private List<SelectExamationBean.ListBean> list;

    public SelectExamationAdapter(Context context, List<SelectExamationBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_examation_select, null));
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {
        SelectExamationBean.ListBean data=list.get(position);
        // num is the first "]" in the built text; for title "ABC" the text is "ABC [单选题] " and num
        // is 8.
        String content=data.getTitle()+" [单选题] ";
        String str = "]";
        int num = content.indexOf(str);
        SpannableStringBuilder ss = new SpannableStringBuilder(content);
        // The title is only highlighted when the term is non-empty and occurs in the text; the red
        // span covers the term's first occurrence.
        if (select!=null&&!select.equals("")){
            if (content.indexOf(select) != -1) {
                start = content.indexOf(select);
                end = start + select.length();
                ss.setSpan( new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // Colours everything from the start up to and including the first "]"; for "ABC" that is
        // indexes 0 to 9, i.e. "ABC [单选题]". If the title itself has a "]", the span stops at that
        // one.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9500")), 0, num + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.mTxTitle.setText(ss);

        // Options come as one comma-separated string, one entry per option in order A to E.
        String[] answer=data.getAnswer().split(",");
        if (answer.length>0){
            // Three options: A to C are filled and D and E hidden. The visibility of A, B and C is
            // never changed here.
            if (answer.length==3){
                if(answer[0]!=null){
                    // Unlike the title, options are not checked for an empty term: indexOf("") is
                    // 0, so an empty term gives a zero-length span and the option shows in its
                    // normal colour.
                    if (answer[0].indexOf(select) != -1) {
                        start = answer[0].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssa = new SpannableStringBuilder(answer[0]);
                        ssa.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbA.setText(ssa);
                    }else {
                        holder.mRbA.setText(answer[0]);
                    }
                }
                if (answer[1]!=null){
                    if (answer[1].indexOf(select) != -1) {
                        start = answer[1].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(answer[1]);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbB.setText(ssb);
                    }else {
                        holder.mRbB.setText(answer[1]);
                    }
                }
                if (answer[2]!=null){
                    if (answer[2].indexOf(select) != -1) {
                        start = answer[2].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssc = new SpannableStringBuilder(answer[2]);
                        ssc.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbC.setText(ssc);
                    }else {
                        holder.mRbC.setText(answer[2]);
                    }
                }
                // Hiding D and E is needed because a recycled holder may come from a four- or
                // five-option row.
                holder.mRbD.setVisibility(View.GONE);
                holder.mRbE.setVisibility(View.GONE);
            }else if (answer.length==4){
                holder.mRbD.setVisibility(View.VISIBLE);
                if (answer[0]!=null){
                    if (answer[0].indexOf(select) != -1) {
                        start = answer[0].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssa = new SpannableStringBuilder(answer[0]);
                        ssa.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbA.setText(ssa);
                    }else {
                        holder.mRbA.setText(answer[0]);
                    }
                }
                if (answer[1]!=null){
                    if (answer[1].indexOf(select) != -1) {
                        start = answer[1].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(answer[1]);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbB.setText(ssb);
                    }else {
                        holder.mRbB.setText(answer[1]);
                    }
                }
                if (answer[2]!=null){
                    if (answer[2].indexOf(select) != -1) {
                        start = answer[2].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssc = new SpannableStringBuilder(answer[2]);
                        ssc.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbC.setText(ssc);
                    }else {
                        holder.mRbC.setText(answer[2]);
                    }
                }
                if (answer[3]!=null){
                    if (answer[3].indexOf(select) != -1) {
                        start = answer[3].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssd = new SpannableStringBuilder(answer[3]);
                        ssd.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbD.setText(ssd);
                    }else {
                        holder.mRbD.setText(answer[3]);
                    }
                }
                holder.mRbE.setVisibility(View.GONE);
            }else if (answer.length==5){
                holder.mRbD.setVisibility(View.VISIBLE);
                holder.mRbE.setVisibility(View.VISIBLE);
                if (answer[0]!=null){
                    if (answer[0].indexOf(select) != -1) {
                        start = answer[0].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssa = new SpannableStringBuilder(answer[0]);
                        ssa.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbA.setText(ssa);
                    }else {
                        holder.mRbA.setText(answer[0]);
                    }
                }
                if (answer[1]!=null){
                    if (answer[1].indexOf(select) != -1) {
                        start = answer[1].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(answer[1]);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbB.setText(ssb);
                    }else {
                        holder.mRbB.setText(answer[1]);
                    }
                }
                if (answer[2]!=null){
                    if (answer[2].indexOf(select) != -1) {
                        start = answer[2].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssc = new SpannableStringBuilder(answer[2]);
                        ssc.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbC.setText(ssc);
                    }else {
                        holder.mRbC.setText(answer[2]);
                    }
                }
                if (answer[3]!=null){
                    if (answer[3].indexOf(select) != -1) {
                        start = answer[3].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder ssd = new SpannableStringBuilder(answer[3]);
                        ssd.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbD.setText(ssd);
                    }else {
                        holder.mRbD.setText(answer[3]);
                    }
                }
                if (answer[4]!=null){
                    if (answer[4].indexOf(select) != -1) {
                        start = answer[4].indexOf(select);
                        end = start + select.length();
                        SpannableStringBuilder sse = new SpannableStringBuilder(answer[4]);
                        sse.setSpan(new ForegroundColorSpan(Color.parseColor("#F8093B")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mRbE.setText(sse);
                    }else {
                        holder.mRbE.setText(answer[4]);
                    }
                }

            }
        }

        // data is the bean for this position at bind time; the click passes its id under the "id"
        // extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SelecrExamationDetailActivity.class).putExtra("id",data.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only stores the term; the caller has to refresh the adapter for rows already on screen to
     * show the new highlight.
     */
    public void setselectDetail(String s) {
        select = s;
    }

    /**
     * Caches the row's views, looked up once when the holder is created.
     */
    class ViewHodel extends RecyclerView.ViewHolder{
        private TextView mTxTitle;
        private RelativeLayout mRll2;
        private RadioButton mRbA;
        private RadioButton mRbB;
        private RadioButton mRbC;
        private RadioButton mRbD;
        private RadioButton mRbE;
        private RadioGroup mMrg;
        private RelativeLayout mRlRg;
        private RelativeLayout mReRc;

        public ViewHodel(View itemView) {
            super(itemView);
            mTxTitle = itemView.findViewById(R.id.tx_title);
            mRll2 = itemView.findViewById(R.id.rll2);
            mRbA = itemView.findViewById(R.id.rb_a);
            mRbB = itemView.findViewById(R.id.rb_b);
            mRbC = itemView.findViewById(R.id.rb_c);
            mRbD = itemView.findViewById(R.id.rb_d);
            mRbE = itemView.findViewById(R.id.rb_e);
            mMrg = itemView.findViewById(R.id.mrg);
            mRlRg = itemView.findViewById(R.id.rl_rg);
            mReRc = itemView.findViewById(R.id.re_rc);
        }
    }
}
