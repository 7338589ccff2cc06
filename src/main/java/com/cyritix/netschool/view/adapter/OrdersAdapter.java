/*
 * A RecyclerView adapter that shows cart entries (MyCardBean.DataBean) with product cover, name,
 * spec text, quantity, unit price shown twice and express fee. Taps and long presses are passed by
 * position to an OnItmClick listener set through setOnItmClick. Each bound entry needs non-null
 * product and specifications objects, because the adapter dereferences both without checks.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MyCardBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {
    List<MyCardBean.DataBean> list;
    Context context;
    OnItmClick onItmClick;
    ViewHolder holder;


    public OrdersAdapter(List<MyCardBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout parameters are not taken from the
        // RecyclerView.
        View view = View.inflate(context, R.layout.orders_itm, null);
        holder = new ViewHolder(view);
        return holder;
    }

 

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cover is loaded through GlideUtil.GldeFillet into the row image.
        GlideUtil.GldeFillet(context, holder.detail_image, list.get(position).getProduct().getCover());
        holder.detail_name.setText("" + list.get(position).getProduct().getProductName());

        holder.detail_detail.setText(list.get(position).getSpecValue());
        holder.detail_num.setText("x" + list.get(position).getNumber());
        // The raw unit price is shown without any multiplication by quantity.
        holder.detail_price.setText(list.get(position).getSpecifications().getPrice() + "");

        // The same unit price goes into a second view, tx_price.
        holder.tx_price.setText(list.get(position).getSpecifications().getPrice() + "");
        // Appending "" turns the fee into text whatever its numeric type.
        holder.tx_expressFee.setText(list.get(position).getProduct().getExpressFee() + "");


        //item点击

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the position, so the listener reads the entry from its own copy of
                // the list.
                onItmClick.setData(position);
            }
        });
        //长按
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItmClick.setData1(position);
                // Not consuming the long press means the click listener also runs on release.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    //item的填充
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView detail_num;
        private ImageView detail_image;
        private TextView detail_name;
        private TextView detail_detail;
        private TextView detail_price;
        private TextView tx_price;
        private TextView tx_expressFee;

        public ViewHolder(View view) {
            super(view);
            detail_num = view.findViewById(R.id.detail_num);
            detail_image = view.findViewById(R.id.detail_image);
            detail_name = view.findViewById(R.id.detail_name);
            detail_detail = view.findViewById(R.id.detail_detail);
            detail_price = view.findViewById(R.id.detail_price);
            tx_price = view.findViewById(R.id.tx_price);
            tx_expressFee = view.findViewById(R.id.tx_expressFee);


        }
    }

    //item的点击
    public interface OnItmClick {
        /**
         * setData handles taps and setData1 handles long presses, and both get the adapter
         * position that was bound.
         */
        void setData(int position);
        void setData1(int position);
    }

    //点击事件
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }




}
