/*
 * Shows one section per tag, with the tag's name as a title and, below it, a vertical list of the
 * tag's products built by ShowShopListTwoAdapter. Each bind creates a new layout manager and a new
 * nested adapter, so a recycled section always shows the products of the tag it is bound to.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShopListBean;

import java.util.List;

public class ShowShopListAdapter extends RecyclerView.Adapter<ShowShopListAdapter.Viewhodel> {
    private List<ShopListBean.TagsBean> list;
    private Context context;
    public ShowShopListAdapter(List<ShopListBean.TagsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewhodel(View.inflate(context, R.layout.adapter_shop_list,null));
    }

    @Override
    public void onBindViewHolder( Viewhodel holder,int i) {
        holder.mTitle.setText(list.get(i).getName());
         holder.mRc.setLayoutManager(new LinearLayoutManager(context));
         // The nested adapter uses the tag's relations list directly, so changes to that list
         // appear only after this row is rebound.
         holder.mRc.setAdapter(new ShowShopListTwoAdapter(list.get(i).getRelations(),context));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    class Viewhodel extends RecyclerView.ViewHolder{
       private RecyclerView mRc;
       private TextView mTitle;
        public Viewhodel(View itemView) {
            super(itemView);
        mTitle=(TextView)itemView.findViewById(R.id.title);
        mRc=(RecyclerView) itemView.findViewById(R.id.rc);
        }
    }
}
