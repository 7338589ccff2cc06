/*
 * Lists topic categories by name. A tap on a name records that category's id as MApplication's
 * current topic type, a value shared across the app. The adapter holds the bean list as given and
 * reads it by position on each bind and each click.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.examination.ExamatonFenLeiBean;

import java.util.List;

public class ExamationFeileiAdapter extends RecyclerView.Adapter<ExamationFeileiAdapter.ViewHodel> {
    private Context context;
    private List<ExamatonFenLeiBean.TopicTypeListBean> listBeans;

    public ExamationFeileiAdapter(Context context, List<ExamatonFenLeiBean.TopicTypeListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the root's layout_ attributes are not resolved against
        // the RecyclerView.
        return new ViewHodel(View.inflate(context, R.layout.adapter_examaination_fenlei, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {
        hodel.mName.setText(listBeans.get(position).getTypeName());
        // A new listener replaces the one from any earlier bind of this recycled holder, and it
        // uses the position of this bind.
        hodel.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-string concatenation turns the id into a String whatever its type; a
                // null id would become "null".
                MApplication.setTopicType("" + listBeans.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mName;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mName=itemView.findViewById(R.id.name);
        }
    }
}
