/*
 * Shows a list of strings as single-choice chips and highlights the one whose position equals
 * flag. A tap records the position and reports it through OnItemclick. setColor sets the
 * highlighted position from outside and redraws all rows.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

import java.util.ArrayList;

public class MyGg_itmAdapter extends RecyclerView.Adapter<MyGg_itmAdapter.ViewHolder> {
    OnItemclick onItemclick;
    Context context;
    ArrayList<String> list;
    /**
     * Position of the highlighted chip. The start value, -1, matches no row, so nothing is
     * highlighted at first.
     */
    private int flag = -1;

    public MyGg_itmAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyGg_itmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.jb_itm, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyGg_itmAdapter.ViewHolder holder, final int position) {

        holder.name.setText("" + list.get(position));

        // For flag 2, the chip at position 2 gets the highlighted text and background colors, and
        // every other chip gets the default ones. Both branches set both colors, so a recycled
        // chip never keeps an old highlight.
        if (flag == position) {
            holder.name.setTextColor(Color.parseColor("#ffffff"));
            holder.name.setBackgroundColor(Color.parseColor("#F8093B"));
        } else {
            holder.name.setTextColor(Color.parseColor("#000408"));
            holder.name.setBackgroundColor(Color.parseColor("#ededf3"));
        }

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only stores flag and does not notify the adapter, so the highlight
                // changes on screen only after setColor or another rebind. onItemclick must
                // already be set, since it is used without a null check.
                flag = position;
                onItemclick.getposition(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);

        }
    }

    public void setColor(int pos) {
        this.flag = pos;
        notifyDataSetChanged();
    }

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    public interface OnItemclick {
        void getposition(int p);
    }
}
