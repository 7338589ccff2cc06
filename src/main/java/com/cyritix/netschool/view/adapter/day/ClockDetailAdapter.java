/*
 * Shows each string of a list as a heading row with a TagCloudLayout under it. Each bind sets the
 * heading from one element and gives that row's tag layout a new TaskListDetailAdapter built over
 * the whole list. As a result, every row's tag area is filled from the same full list.
 */
package com.cyritix.netschool.view.adapter.day;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.utils.TagCloudLayout;

import java.util.List;

public class ClockDetailAdapter extends RecyclerView.Adapter<ClockDetailAdapter.ViewHodelTask> {
    private List<String> list;
    private Context context;
    /**
     * Holds only the most recently created holder, overwritten by each onCreateViewHolder call.
     */
    private ViewHodelTask viewHodelTask;


    private MediaPlayer mediaPlayer;

    /**
     * The list is untyped here, but its elements are used as String row text.
     */
    public ClockDetailAdapter(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public ViewHodelTask onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        viewHodelTask=new ViewHodelTask(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_clock_detail,parent,false));
        return viewHodelTask;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodelTask task, int position) {
        task.mTx.setText(list.get(position));
        // A fresh inner adapter is created on every bind, so a recycled row replaces the tag
        // content it showed before.
        TaskListDetailAdapter taskListDetailAdapter=new TaskListDetailAdapter(context,list);

        task.mRc.setAdapter(taskListDetailAdapter);

    }

    public class ViewHodelTask extends RecyclerView.ViewHolder {
        private TextView mTx;
        private TagCloudLayout mRc;

        public ViewHodelTask(@NonNull View itemView) {
            super(itemView);

            mTx=itemView.findViewById(R.id.tx);
            mRc=itemView.findViewById(R.id.rc);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
