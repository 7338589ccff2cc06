/*
 * Renders a course outline in which each row is a chapter group: a name header plus a nested
 * vertical list of its chapters from TowCouseAdapter. A group with a name starts collapsed and is
 * expanded or collapsed through two toggle views. A group with no name has no header and shows its
 * chapters directly. A tap on a nested chapter is reported through OnItmClick as the group
 * position together with the chapter's position inside that group.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ClassMlBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ClassmlAdapter extends RecyclerView.Adapter<ClassmlAdapter.Viewhodel> {

    Context context;
    ArrayList<ClassMlBean.ListBean> list;
    OnItmClick onItmClick;


    public ClassmlAdapter(Context context, ArrayList<ClassMlBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=View.inflate(context, R.layout.classadpter_itm,null);

        Viewhodel holder = new Viewhodel(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, int position) {


        holder.cousename.setText(list.get(position).getName()+"");

        // Every bind resets all visibilities, so a row that was expanded for one group starts
        // collapsed again when recycled for the next. Example: a name such as "Unit 1" shows the
        // header, hides the chapter list and shows only the expand toggle.
        if(list.get(position).getName()==null){
            holder.reliner.setVisibility(View.GONE);
            holder.recycel.setVisibility(View.VISIBLE);
        }else {
            holder.reliner.setVisibility(View.VISIBLE);
            holder.recycel.setVisibility(View.GONE);
            holder.upimg.setVisibility(View.GONE);
            holder.lowimg.setVisibility(View.VISIBLE);
        }

        // Expanding swaps the two toggles and reveals the nested list; the click handler below
        // reverses all three changes, so exactly one toggle is visible at a time.
        holder.lowimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.upimg.setVisibility(View.VISIBLE);
                holder.lowimg.setVisibility(View.GONE);
                holder.recycel.setVisibility(View.VISIBLE);
            }
        });

        holder.upimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.upimg.setVisibility(View.GONE);
                holder.lowimg.setVisibility(View.VISIBLE);
                holder.recycel.setVisibility(View.GONE);
            }
        });


        holder.recycel.setLayoutManager(new LinearLayoutManager(context));

        // A new nested adapter on each bind keeps chapters from leaking between recycled rows.
        TowCouseAdapter gridAdapter = new TowCouseAdapter(context, list.get(position).getChapterList());
        holder.recycel.setAdapter(gridAdapter);

        gridAdapter.setOnItmClick(new TowCouseAdapter.OnItmClick1() {
            @Override
            public void setData(int childPosition) {
                // position is the group row captured at bind time, and setOnItmClick must already
                // have been called before any chapter is tapped.
                onItmClick.setData(position,childPosition);
            }
        });


    }



    /**
     * Treats timeStamp as milliseconds since the epoch and formats it in the device's default
     * locale and time zone. A new SimpleDateFormat is created on each call, so no formatter
     * instance is shared between callers.
     */
    public static String getDate2String(long timeStamp, String format) {

        Date d = new Date(timeStamp );

        SimpleDateFormat sf = new SimpleDateFormat(format,
                Locale.getDefault());

        return sf.format(d);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder {
        private final RelativeLayout reliner;
        private final RelativeLayout upimg;
        private final RelativeLayout lowimg;
        private final TextView cousename;
        RecyclerView recycel;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            reliner = (RelativeLayout)itemView.findViewById( R.id.reliner );
            recycel = (RecyclerView)itemView.findViewById( R.id.recycel );
            upimg = (RelativeLayout)itemView.findViewById( R.id.upimg );
            lowimg = (RelativeLayout)itemView.findViewById( R.id.lowimg );
            cousename = (TextView)itemView.findViewById( R.id.cousename );
        }

    }


    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }

    public interface OnItmClick{
        void setData(int position, int childPosition);
    }
}
