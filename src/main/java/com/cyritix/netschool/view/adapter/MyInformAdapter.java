/*
 * Binds each news entry from the shared list to a row and reports taps by index through an
 * optional listener. Rows are recycled, so each bind sets every view, the cover's visibility
 * included, instead of relying on what the holder showed before.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.InforBean;

import java.util.ArrayList;

/**
 * The news list of the information tab: cover, title, source and collect count of each article.
 * A tap hands the row's position to OnItmClick.
 */
public class MyInformAdapter extends RecyclerView.Adapter<MyInformAdapter.Holder> {
    /**
     * The caller's list, used directly: getItemCount and binding read it live, so changes need a
     * notify call to show.
     */
    ArrayList<InforBean.ListBean> list;
    Context context;
    OnItmClick onItmClick;

    public MyInformAdapter(ArrayList<InforBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.infor_itm, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        InforBean.ListBean bean = list.get(position);
        // A null or empty cover hides the image. Both branches set visibility because a recycled
        // row may keep the previous entry's state.
        if (bean.getSurfacePlot() != null && !bean.getSurfacePlot().equals("")) {
            holder.imageView2.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getSurfacePlot()).placeholder(R.drawable.zanwei1).into(holder.imageView2);
        } else {
            holder.imageView2.setVisibility(View.GONE);
        }
        holder.content.setText(bean.getInformationTitle());
        // A null source becomes an empty string so a recycled row does not keep the old text.
        holder.title.setText(bean.getReprintSource() != null ? bean.getReprintSource() : "");
        // e.g. a count of 12 reads 12人收藏.
        holder.persennum.setText(bean.getCollectNumber() + "人收藏");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setOnItmClick is called do nothing; the index passed is the one
                // captured at this bind.
                if (onItmClick != null) {
                    onItmClick.setData(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int i);
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imageView2;
        TextView content;
        TextView title;
        TextView persennum;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView2 = itemView.findViewById(R.id.imageView2);
            content = itemView.findViewById(R.id.content);
            title = itemView.findViewById(R.id.title);
            persennum = itemView.findViewById(R.id.persennum);
        }
    }
}
