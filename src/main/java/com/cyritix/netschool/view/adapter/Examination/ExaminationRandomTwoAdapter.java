/*
 * Shows each list entry as text in its own row, with no click handling and no selection state.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

import java.util.List;

public class ExaminationRandomTwoAdapter extends RecyclerView.Adapter<ExaminationRandomTwoAdapter.ViewHodel> {
    private Context context;
    private List<String> list;

    /**
     * The raw List is stored as List<String> without a check, and rows read it only by index.
     */
    public ExaminationRandomTwoAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_examintion_random_two, null));
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {
        // String concatenation turns each entry into text, and a null entry shows as "null".
        holder.text.setText(""+list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private TextView text;
        public ViewHodel(View itemView) {
            super(itemView);
            text=itemView.findViewById(R.id.text);
        }
    }
}
