/*
 * Binds ordered products to rows that show the product picture, the name and an order-status
 * label, and sends taps to two screens. onCreateViewHolder inflates each row and ViewHolder caches
 * its views. onBindViewHolder turns the status code into a label and decides whether the logistics
 * button is shown. A row tap opens ShopActivity for the product, and a tap on the visible button
 * opens LogisticsActivity with the shipment number.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.OrderProductsBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.view.activity.Live.LogisticsActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;

import java.util.ArrayList;

public class MallListAdapter2 extends RecyclerView.Adapter<MallListAdapter2.ViewHolder> {

    Context context;
    ArrayList<OrderProductsBean> list;

    ViewHolder holder;
    //这是接口
    OnItmClick onItmClick;

    public MallListAdapter2(ArrayList<OrderProductsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MallListAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.malllist_itm1, null);
        //将view传递给带参数的构造方法，并赋给ViewHolder对象
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MallListAdapter2.ViewHolder holder, final int position) {
        GlideUtil.GlideSquare(context, holder.img, list.get(position).getProductPic());
        // Prefixing an empty string makes a null name display as the text "null" rather than
        // passing null to setText.
        holder.content.setText("" + list.get(position).getProductName());
        String status = list.get(position).getStatus();
        list.get(position).getRefundStatus();
        // The status codes map to labels in the money view: "0" awaiting payment, "1" payment
        // awaiting confirmation, "2" awaiting shipment, "3" awaiting receipt, "4" completed, "5"
        // cancelled. Any other code, including null, changes neither the label nor the button, so
        // a recycled row keeps what its previous binding set.
        if ("0".equals(status)) {
            holder.money.setText("待付款");
            holder.button8.setVisibility(View.GONE);

        } else if ("1".equals(status)) {
            holder.money.setText("支付待确认");
            holder.button8.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            holder.money.setText("待发货");
            holder.button8.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            holder.money.setText("待收货");
            // Only status "3" shows button8, relabelled as a view-logistics action. Every other
            // listed status hides it with GONE, so it takes no space.
            holder.button8.setVisibility(View.VISIBLE);
            holder.button8.setText("查看物流");

        } else if ("5".equals(status)) {
            holder.money.setText("已取消");
            holder.button8.setVisibility(View.GONE);
        } else if ("4".equals(status)) {
            holder.button8.setVisibility(View.GONE);
            holder.money.setText("已完成");
        }


        // The listener captures the bound position and reads the list at tap time. The product id
        // is appended to an empty string, so the "id" extra is always a String.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("id", list.get(position).getProductId() + "");
                context.startActivity(intent);
            }
        });


        // This listener is attached on every bind, but the button can only be tapped while
        // visible, which is status "3". The item's send number travels as the "transNo" extra.
        holder.button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LogisticsActivity.class);
                intent.putExtra("transNo", list.get(position).getSendNo());
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private ImageView moenyimg;
        private TextView content;
        private TextView money;
        private TextView gmumber;
        private Button button8;

        public ViewHolder(@NonNull View view) {
            super(view);
            button8 = view.findViewById(R.id.button8);
            money = view.findViewById(R.id.money);
            img = view.findViewById(R.id.img);
            content = view.findViewById(R.id.content);
            moenyimg = view.findViewById(R.id.moenyimg);
        }
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int position);

        void setData1(int position);

        void setData2(int position);
    }
}
