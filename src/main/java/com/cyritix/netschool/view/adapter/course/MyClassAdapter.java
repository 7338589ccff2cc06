/*
 * Lists time entries as round tappable labels, one of which can be marked. Binding shows each
 * element's string form. The row at flag gets the red background with white text, and the others
 * get the other background with dark text. A tap stores the position in flag and reports it
 * through OnItem. setColor stores a position and redraws every row so the colors follow it.
 */
package com.cyritix.netschool.view.adapter.course;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

import java.util.List;

public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.ViewHodel> {
    /**
     * Untyped list; each element is shown through string concatenation, so any element type can be
     * displayed.
     */
    private List list;
    private Context context;
    /**
     * -1 means no label is marked.
     */
    private int flag=-1;

    public MyClassAdapter(List list, Context context) {
        this.list=list;
        this.context=context;
    }

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout's own size parameters
        // inside the list.
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_time,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, final int position) {
        // Concatenating with "" gives setText text even when the element is not a String.
        hodel.mTime.setText(list.get(position)+"");
        if(flag==position){
            hodel.mTime.setBackgroundResource(R.drawable.tx_yuan_red);
            hodel.mTime.setTextColor(Color.WHITE);
        }else {
            hodel.mTime.setBackgroundResource(R.drawable.tx_yuan_wxz);
            hodel.mTime.setTextColor(Color.parseColor("#333333"));
        }
        hodel.mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field changes here; label colors change on the next rebind, such as the
                // one setColor triggers.
                flag=position;
                onItem.onClick(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHodel extends RecyclerView.ViewHolder {

        private TextView mTime;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mTime=itemView.findViewById(R.id.time);
        }
    }

    public interface  OnItem{
         void onClick(int position);

    }
   public void setOnItem(OnItem onItem){
        this.onItem=onItem;

    }
    OnItem onItem;

    /**
     * Marks the given position and rebinds all labels so exactly that one shows the red style.
     */
    public void setColor(int position){
        this.flag=position;
        notifyDataSetChanged();
    }
}
