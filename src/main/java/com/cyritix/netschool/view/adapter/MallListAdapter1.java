/*
 * Shows order products in malllist_itm1 rows with a status label and one action button. For each
 * of the six codes "0" to "5", a bind sets both the label and the button visibility, so a recycled
 * row does not keep an earlier state. Only status "3" shows the button, as "确认收货". A row tap opens
 * MyOrderDetailActivity for the item, and a button tap reports the position to
 * OnItmClick.setData2, which must be set through setOnItmClick beforehand.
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
import com.cyritix.netschool.view.activity.store.MyOrderDetailActivity;

import java.util.ArrayList;

public class MallListAdapter1 extends RecyclerView.Adapter<MallListAdapter1.ViewHolder> {

    ArrayList<OrderProductsBean> list;

    Context context;

    ViewHolder holder;

    public MallListAdapter1(ArrayList<OrderProductsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.malllist_itm1, null);
        holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtil.GlideSquare(context, holder.img, list.get(position).getProductPic());
        holder.content.setText("" + list.get(position).getProductName());

        // Compared as "x".equals(status), so a null status, or any code outside "0" to "5",
        // matches no branch and leaves the label and button as the recycled row last had them.
        String status = list.get(position).getStatus();
        list.get(position).getRefundStatus();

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
            holder.button8.setVisibility(View.VISIBLE);
            holder.button8.setText("确认收货");
        } else if ("5".equals(status)) {
            holder.money.setText("已取消");
            holder.button8.setVisibility(View.GONE);
        } else if ("4".equals(status)) {
            holder.button8.setVisibility(View.GONE);
            holder.money.setText("已完成");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                // getId is put without string conversion, so its declared type decides which
                // getter the receiving activity must use for "id".
                intent.putExtra("id", list.get(position).getId());
                context.startActivity(intent);
            }
        });

        holder.button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; setOnItmClick must have been called,
                // or this throws.
                onItmClick.setData2(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout so every bind can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final Button button8;
        private final TextView money;
        private TextView gmumber;
        private final ImageView img;
        private final TextView content;
        private final ImageView moenyimg;

        public ViewHolder(View itemView) {
            super(itemView);
            button8 = (Button) itemView.findViewById(R.id.button8);

            money = (TextView) itemView.findViewById(R.id.money);
            img = (ImageView) itemView.findViewById(R.id.img);
            content = (TextView) itemView.findViewById(R.id.content);
            moenyimg = (ImageView) itemView.findViewById(R.id.moenyimg);
        }
    }

    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick {
        void setData(int postion);

        void setData1(int postion);

        void setData2(int postion);
    }
}
