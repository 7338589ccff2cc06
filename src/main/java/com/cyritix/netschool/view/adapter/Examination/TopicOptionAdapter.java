/*
 * Shows each string of an option array as one radio button row and reports check changes to the
 * OnItem listener with that row's index.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

public class TopicOptionAdapter extends RecyclerView.Adapter<TopicOptionAdapter.ViewHodel> {
    private Context context;
    private String[] options;
    OnItem onItem;

    public TopicOptionAdapter( String[] options,Context context) {
        this.options = options;
        this.context = context;
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodel(View.inflate(context, R.layout.adapter_text_topic, null));
    }

    @Override
    public void onBindViewHolder(final ViewHodel holder, final int position) {
        holder.mRbA.setText(options[position]);
        // Fires on both checking and unchecking, and does not pass isChecked on, so the listener
        // only learns which row changed; setOnItem must be called before any change.
        holder.mRbA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onItem.radio(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Callback for option rows; radio gets the 0-based position of the row whose checked state
     * changed.
     */
    public interface OnItem {
        void radio(int i);
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        private RadioButton mRbA;

        public ViewHodel(View itemView) {
            super(itemView);
            mRbA = itemView.findViewById(R.id.rb_a);
        }
    }
}
