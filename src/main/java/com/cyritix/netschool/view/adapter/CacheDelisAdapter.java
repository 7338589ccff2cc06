/*
 * Lists cached downloads, one row per NameBean. Each bean's JSON string is decoded with Gson into
 * a DonwLaodBean that supplies the cover image and title, while the file size and play time come
 * from the NameBean itself. Taps and long presses report the row position through OnItmClick,
 * which must be set before any row is touched.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.util.CommonUtil;
import com.google.gson.Gson;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.DonwLaodBean;
import com.cyritix.netschool.bean.NameBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.List;

public class CacheDelisAdapter extends RecyclerView.Adapter<CacheDelisAdapter.ViewHolder> {
    List<NameBean> list;
    Context context;
    OnItmClick onItmClick;
    /**
     * Overwritten by each onCreateViewHolder call, so it holds the most recently created holder;
     * onBindViewHolder works on its own parameter instead.
     */
    ViewHolder holder;
    public CacheDelisAdapter(List<NameBean> list, Context context){
        this.list=list;
        this.context=context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.dleliscache_itm,null);
         holder=new ViewHolder(view);
         return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The JSON is parsed again on every bind; getStr must hold an object with imgurl set,
        // since getImgurl is dereferenced on the next line.
        DonwLaodBean bean=new Gson().fromJson(list.get(position).getStr(),DonwLaodBean.class);
        // Every "%2B" sequence is removed from the URL before it is passed to GlideUtil.
        String img=bean.getImgurl().replace("%2B","");
        GlideUtil.GldeFillet(context,holder.img,img);
        holder.title.setText(""+bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured by this listener when the row was bound.
                onItmClick.setData(position);
            }
        });
        // Returning true consumes the long press, so the tap listener does not fire when the
        // finger lifts.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItmClick.setData1(position);
                return true;
            }
        });
        // A size of 0 clears the size text.
        if(list.get(position).getFileSize()!=0){
            holder.zhangjie.setText(""+ CommonUtil.formatFileSize(list.get(position).getFileSize()));
        }else{
            holder.zhangjie.setText("");
        }
        // A play time of 0 shows the not-watched label; any other value is shown after the
        // watched-to label, converted through TimeUtlis.GetMinutes.
        if(list.get(position).getPlayTime()==0){
            holder.time.setText("未观看");
        }else{
            holder.time.setText("观看至："+TimeUtlis.GetMinutes(list.get(position).getPlayTime()));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView zhangjie,title,time;
        private ImageView img;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            zhangjie=itemView.findViewById(R.id.zhangjie);
            title=itemView.findViewById(R.id.title);
             img=itemView.findViewById(R.id.img);
             time = itemView.findViewById(R.id.time);
        }
    }
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    public interface OnItmClick{
        /**
         * setData is fired by a tap and setData1 by a long press, each with the row position.
         */
        void  setData(int postion);
        void  setData1(int postion);
    }
}
