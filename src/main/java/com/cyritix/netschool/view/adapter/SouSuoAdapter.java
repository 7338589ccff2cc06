/*
 * Lists search-result products, and each row shows a cover picture, the product name, a price
 * label and a sales count. The constructor supplies the first list, and setLoad swaps in a new one
 * and redraws every row. onCreateViewHolder always builds a MyView, and onBindViewHolder relies on
 * that when it casts the holder.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.SerchBean;
import com.cyritix.netschool.mall.YuanJiaoUtils;

import java.util.ArrayList;

public class SouSuoAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<SerchBean.ProductListBean> productList;

    public SouSuoAdapter(Context context, ArrayList<SerchBean.ProductListBean> productList) {
        this.context = context;
        this.productList = productList;
    }

    /**
     * Replaces the list reference instead of merging into it. notifyDataSetChanged then rebinds
     * every visible row, and getItemCount reads the new size from then on.
     */
    public void setLoad(ArrayList<SerchBean.ProductListBean> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_serch_recycler, null);
        return new MyView(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only MyView holders.
        MyView holder1 = (MyView) holder;
        // The empty-string prefix turns the cover into text, so a null cover is passed on as
        // "null".
        YuanJiaoUtils.GlideCircle(context, holder1.iv, "" + productList.get(position).getCover());
        holder1.title.setText(productList.get(position).getProductName());
        // Both labels are built by concatenation: a price of 99 shows "价格 99" and 35 sales show
        // "35已购买".
        holder1.money.setText("价格 " + productList.get(position).getPrice());
        holder1.buy.setText(productList.get(position).getSalesNum() + "已购买");
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Looks up the four row views once per holder, so binding needs no lookups.
     */
    class MyView extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView title;
        private TextView money;
        private TextView buy;

        public MyView(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item_recommend_recycler_iv);
            title = itemView.findViewById(R.id.item_recommend_recycler_context);
            money = itemView.findViewById(R.id.item_recommend_recycler_price);
            buy = itemView.findViewById(R.id.item_recommend_recycler_buy);
        }
    }
}
