/*
 * Lists orders as rows, each showing only the first product of its order: a square picture loaded
 * through GlideUtil, the order number, product name, unit price, spec, quantity and total price.
 * MyView caches the row's views once, and onBindViewHolder fills them and sets two listeners on
 * each bind. Button b7 passes that product's id as a string to quxiao on the host activity, which
 * getActivity accepts only as a ShangPinOrderActivity or a ZongActivity. Tapping the row starts
 * DfhOrderDetailActivity with the order's full product list and its pay type.
 */
package com.cyritix.netschool.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.QueryDfkOrderBean;
import com.cyritix.netschool.mall.ShangPinOrderActivity;
import com.cyritix.netschool.mall.zongactivity.DfhOrderDetailActivity;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.view.activity.myset.ZongActivity;

import java.util.ArrayList;

public class ShangPinOrderDfhAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Held by reference and read at each bind and count. Each order is expected to hold at least
     * one product, since every field comes from get(0).
     */
    private ArrayList<QueryDfkOrderBean.OrderInfoListBean> orderInfoList;

    public ShangPinOrderDfhAdapter(ArrayList<QueryDfkOrderBean.OrderInfoListBean> orderInfoList, Context context) {
        this.orderInfoList = orderInfoList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dfh_shangpin_order, parent, false);
        MyView myView = new MyView(view);
        return myView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyView viewHolder = (MyView) holder;


        GlideUtil.GlideSquare(context,viewHolder.iv45,orderInfoList.get(position).getOrderProducts().get(0).getProductPic());
        viewHolder.tv69.setText(orderInfoList.get(position).getOrderProducts().get(0).getOrderNo());
        viewHolder.tv71.setText(orderInfoList.get(position).getOrderProducts().get(0).getProductName());
        // Prices become text by concatenation, so they appear in whatever form their toString
        // gives, with no currency formatting here.
        viewHolder.tv72.setText(""+orderInfoList.get(position).getOrderProducts().get(0).getUnitPrice());
        viewHolder.tv74.setText(orderInfoList.get(position).getOrderProducts().get(0).getSpecValue());
        // The first product's number is shown twice: prefixed by x here, and inside the count
        // label below. A number of 3 gives "x3".
        viewHolder.tv75.setText("x"+orderInfoList.get(position).getOrderProducts().get(0).getNumber());
        viewHolder.tv76.setText("共"+orderInfoList.get(position).getOrderProducts().get(0).getNumber()+"件商品");
        viewHolder.tv77.setText(""+orderInfoList.get(position).getOrderProducts().get(0).getTotalPrice());

        //取消订单
        Activity activity = getActivity(context);
        viewHolder.b7.setOnClickListener(v -> {
            if (activity instanceof ZongActivity){
                ((ZongActivity)activity).quxiao(""+orderInfoList.get(position).getOrderProducts().get(0).getId());
            }
            if (activity instanceof ShangPinOrderActivity){
                ((ShangPinOrderActivity)activity).quxiao(""+orderInfoList.get(position).getOrderProducts().get(0).getId());
            }
        });
        //查看订单详情
        viewHolder.itemView.setOnClickListener(v -> {
            // The position captured at bind time selects the order. The detail screen gets all of
            // its products, not just the first one the row shows.
            String payType = orderInfoList.get(position).getPayType();
            ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> orderProductsBeanList= orderInfoList.get(position).getOrderProducts();
            Intent intent = new Intent(context, DfhOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            // DfhOrderDetailActivity receives the list under "jh" and the pay type under
            // "paytype". Storing an ArrayList with putSerializable requires its elements to be
            // Serializable too.
            bundle.putSerializable("jh",orderProductsBeanList);
            bundle.putString("paytype",payType);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return orderInfoList.size();
    }

    class MyView extends RecyclerView.ViewHolder{
        private final ImageView iv45;
        private final Button b7;
        private final TextView tv77;
        private final TextView tv76;
        private final TextView tv75;
        private final TextView tv74;
        private final TextView tv72;
        private final TextView tv71;
        private final TextView tv69;

        public MyView(View itemView) {
            super(itemView);
            iv45 = itemView.findViewById(R.id.imageView45);
            b7 = itemView.findViewById(R.id.button7);
            tv77 = itemView.findViewById(R.id.textView77);
            tv76 = itemView.findViewById(R.id.textView76);
            tv75 = itemView.findViewById(R.id.textView75);
            tv74 = itemView.findViewById(R.id.textView74);
            tv72 = itemView.findViewById(R.id.textView72);
            tv71 = itemView.findViewById(R.id.textView71);
            tv69 = itemView.findViewById(R.id.textView69);
        }
    }
    /**
     * Returns only the two host types that the b7 handler checks; any other context gives null.
     */
    public Activity getActivity(Context context) {
        if (context instanceof ShangPinOrderActivity) {
            return (Activity) context;
        }
        if (context instanceof ZongActivity) {
            return (Activity) context;
        }
        return null;
    }
}
