/*
 * Shows the same search-result product fields as a list, but with its own item layout and view
 * ids, and loads each cover directly with Glide. The list is fixed at construction and there is no
 * method here to replace it, so a caller changes the shared list and notifies the adapter itself.
 * Every holder is a MyView, and the bind step casts to it.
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

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.SerchBean;

import java.util.ArrayList;

public class SouSuoAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<SerchBean.ProductListBean> productList;

    public SouSuoAdapter2(Context context, ArrayList<SerchBean.ProductListBean> productList) {
        this.context = context;
        this.productList = productList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_filter_shuang, null);
        return new MyView(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView holder1 = (MyView) holder;
        // The placeholder drawable fills the image view until the cover loads, so a recycled row
        // does not keep showing the previous product's picture in the meantime.
        Glide.with(context).load(productList.get(position).getCover()).placeholder(R.drawable.spsx_zwt).into(holder1.iv);
        holder1.title.setText(productList.get(position).getProductName());
        // For example, a price of 99 shows "价格 99" and a sales count of 35 shows "35已购买".
        holder1.money.setText("价格 " + productList.get(position).getPrice());
        holder1.buy.setText(productList.get(position).getSalesNum() + "已购买");
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Finds the four views once, when the holder is created.
     */
    class MyView extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView title;
        private TextView money;
        private TextView buy;

        public MyView(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.imageView39);
            title = itemView.findViewById(R.id.textView6);
            money = itemView.findViewById(R.id.textView61);
            buy = itemView.findViewById(R.id.textView62);
        }
    }
}
