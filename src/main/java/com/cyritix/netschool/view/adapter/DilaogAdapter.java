/*
 * Lists CarBean course names with a close icon on each row. The close icon is hidden on the first
 * row, and on every row when property is 2. Tapping a visible close icon reports the row position
 * through OnItmClick, which is called without a null check and so must be set before the user can
 * tap. getDate2String is a static formatter that uses none of the adapter's state.
 */
package com.cyritix.netschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DilaogAdapter extends RecyclerView.Adapter<DilaogAdapter.Viewhodel> {
    Context context;
    ArrayList<CarBean> list;
    OnItmClick onItmClick;
    /**
     * Holds only the most recently created holder; binding never reads it.
     */
    Viewhodel viewhodel;
    int property;
    public DilaogAdapter(Context context, ArrayList<CarBean> list, int property) {
        this.context=context;
        this.list=list;
        this.property=property;
    }
    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewhodel=new Viewhodel(View.inflate(context,R.layout.dilog_itm,null));
        return viewhodel;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, @SuppressLint("RecyclerView") int position) {
        // Visibility is set in both branches so a recycled first-row holder does not stay hidden
        // at a later position.
        if(position==0){
            holder.colse.setVisibility(View.GONE);
        }
        else {
            holder.colse.setVisibility(View.VISIBLE);
        }
        // Checked after the position test so that property 2 overrides it and hides every row's
        // close icon.
        if(property==2){
            holder.colse.setVisibility(View.GONE);
        }
        holder.cousename.setText(""+list.get(position).getCousename());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                onItmClick.setData(position);
            }
        });
    }
    public interface  OnItmClick{
        public void setData(int position);
    }
    public void setOnItmClick(OnItmClick onItmClicks){
        this.onItmClick=onItmClicks;

    }

    class Viewhodel extends RecyclerView.ViewHolder {
        private ImageView colse;
        private TextView cousename;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            colse=(ImageView) itemView.findViewById(R.id.colse);
            cousename=(TextView) itemView.findViewById(R.id.cousename);
        }
    }
    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone. For
     * example, 0 with "yyyy-MM-dd" gives "1970-01-01" where the zone is UTC. A new formatter is
     * built on each call, so callers share no SimpleDateFormat state.
     */
    public  static String getDate2String(long milliSeconds, String dateFormat) {
        Date date = new Date(milliSeconds);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
