/*
 * Shows a list of teachers, and each row has a round avatar and a name read from the item's
 * teacher details entity. The rows come from the list passed to the constructor. A tap is sent as
 * the row position to the listener set with setOnItmClick, so that listener must exist before rows
 * are tapped.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MyCourseBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.List;

public class TeacherPublicAdapter extends RecyclerView.Adapter<TeacherPublicAdapter.ViewHolder>{
    List<MyCourseBean.ListBean.SellTeacherEntitiesBean> list;
    Context context;

    OnItmClick onItmClick;
    public TeacherPublicAdapter(List<MyCourseBean.ListBean.SellTeacherEntitiesBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.my_techer_itm,null);
       holder=new ViewHolder(view);
        return holder;
    }
    ViewHolder holder;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Avatar and name are bound only when the teacher details entity exists. Otherwise these
        // views are cleared.
        if(list.get(position).getTeacherParticularsEntity()!=null){

            // The empty-string prefix turns a null portrait URL into the text "null" before it is
            // passed on, and a null name is likewise shown as "null".
            GlideUtil.GlideCircle(context,holder.head,""+list.get(position).getTeacherParticularsEntity().getHeadPortrait());
            holder.name.setText(""+list.get(position).getTeacherParticularsEntity().getName());
        }else{
            holder.head.setImageDrawable(null);
            holder.name.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time, which the listener can use to index
                // the same list.
                onItmClick.setData(position);
            }
        });

    }

    @Override
    public int getItemCount()

    {
        // Reads the size of the list as given to the constructor, so changes to it take effect
        // once the adapter is notified.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView head;
        private TextView name;

        /**
         * Both views are found once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            head=itemView.findViewById(R.id.head);
            name=itemView.findViewById(R.id.name);
        }
    }
    public interface OnItmClick{
        public void setData(int i);
    }
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
}
