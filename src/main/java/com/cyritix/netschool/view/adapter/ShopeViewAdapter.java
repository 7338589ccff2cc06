/*
 * Shows product rows in a RecyclerView, each with a cover image, a price label and the product
 * name, all taken from the list given to the constructor. onCreateViewHolder inflates one item
 * layout per holder, and onBindViewHolder fills that layout from the item at the given position. A
 * row tap reaches the listener installed with setOnItmClick as the row index, so that listener
 * must be set before any row can be tapped.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ProductPageBean;

import java.util.ArrayList;

public class ShopeViewAdapter extends RecyclerView.Adapter<ShopeViewAdapter.ViewHolder>{
    /**
     * Kept as given rather than copied, and getItemCount reads its size on every call, so changes
     * made by the caller show only after the adapter is notified.
     */
    ArrayList<ProductPageBean.ListBean> list;
    Context context;

    OnItmClick onItmClick;
    public ShopeViewAdapter(ArrayList<ProductPageBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.shopvew_itm,null);
        holder=new ViewHolder(view);
        return holder;
    }
    ViewHolder holder;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only a price of exactly 0.0 shows "免费". Any other value is prefixed with "￥", so a price
        // of 12.5 shows as "￥12.5".
        if(list.get(position).getPrice()==0.0){
            holder.price.setText("免费");
        }else{
            holder.price.setText("￥"+list.get(position).getPrice());
        }
        holder.img.setAdjustViewBounds(true) ;
        Glide.with(context).asBitmap().load(list.get(position).getCover()).into(holder.img);
        holder.shopcotent.setText(""+list.get(position).getProductName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                onItmClick.setData(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView price;
        private TextView shopcotent;

        public ViewHolder(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);
            price=itemView.findViewById(R.id.prices);
            shopcotent=itemView.findViewById(R.id.shopcotent);
        }
    }
    public interface OnItmClick{
        public void setData(int i);

    }
    public void setOnItmClick(OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    /**
     * Converts density-independent pixels to pixels using the screen density, and adding 0.5
     * before the int cast rounds to nearest. For example, 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
