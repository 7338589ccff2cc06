/*
 * Lists question-type names from an exam score bean, one row per entry, in the same row layout as
 * the score-summary adapters. Only the name view is filled on bind.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.examination.ExaminationDefenBean;

import java.util.List;

public class DeFenAdapter extends RecyclerView.Adapter<DeFenAdapter.ViewHodel> {
    private Context context;
    private List<ExaminationDefenBean.TopicQuestionTypeListBean> listBeans;

    public DeFenAdapter(Context context, List<ExaminationDefenBean.TopicQuestionTypeListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;

    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes are not applied
        // against the RecyclerView.
        return new ViewHodel(View.inflate(context, R.layout.adapter_examaination_defen, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {
        // Only the name is set here, so the other views in this layout show whatever the XML gives
        // them.
        hodel.mName.setText(listBeans.get(position).getQuestionName());
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Caches the name, detail and count views of one row so the findViewById lookups happen once
     * per holder.
     */
    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mDetail;
        private TextView mNum;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mName=itemView.findViewById(R.id.name);
            mDetail=itemView.findViewById(R.id.detail);
            mNum=itemView.findViewById(R.id.num);
        }
    }
}
