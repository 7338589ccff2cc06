/*
 * Lists cached courses, one row per NameBean. Each bean's JSON string is decoded with Gson into a
 * DonwLaodBean for the cover image and title, and the bean's num is shown as the count of cached
 * chapters. A tap calls setData and a long press calls setData1 on the OnItmClick listener with
 * the row position, so the listener must be set before any row is touched.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.DonwLaodBean;
import com.cyritix.netschool.bean.NameBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.List;

public class CacheListAdapter extends RecyclerView.Adapter<CacheListAdapter.ViewHolder> {
    List<NameBean> list;
    Context context;
    OnItmClick onItmClick;
    /**
     * Replaced by each onCreateViewHolder call; binding works on the holder passed in, not on this
     * field.
     */
    ViewHolder holder;
    public CacheListAdapter(List<NameBean> list, Context context){
        this.list=list;
        this.context=context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.allcache_itm,null);
         holder=new ViewHolder(view);
         return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Parsed on every bind; imgurl must be non-null in that JSON, because the next line calls
        // replace on it.
        DonwLaodBean bean=new Gson().fromJson(list.get(position).getStr(),DonwLaodBean.class);
        String img=bean.getImgurl().replace("%2B","");
        GlideUtil.GldeFillet(context,holder.img,img);
        holder.title.setText(""+bean.getTitle());
        // Places num between the cached and chapters labels, so a num of 3 gives 已缓存3章节.
        holder.zhangjie.setText("已缓存"+list.get(position).getNum()+"章节");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                onItmClick.setData(position);
            }
        });
        // Returning true consumes the long press, so setData does not fire after
        // setData1.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItmClick.setData1(position);
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView zhangjie,title;
        private ImageView img;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            zhangjie=itemView.findViewById(R.id.zhangjie);
            title=itemView.findViewById(R.id.title);
             img=itemView.findViewById(R.id.img);
        }
    }
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    public interface OnItmClick{
        void  setData(int postion);
        void  setData1(int postion);
    }
}
