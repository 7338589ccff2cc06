/*
 * Lists orders as rows built from each order's first product, with the status label fixed to the
 * same text on every row. Three actions are wired on each bind. b8 reports that product's id as a
 * string through an optional OnItemClick listener. b7 hands the order's full product list to
 * dfkorder2 on a ZongActivity host or to dfkorder on a ShangPinOrderActivity host. A row tap
 * starts DfkOrderDetailActivity with the product list under "jh". getActivity returns the context
 * only for those two host types.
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
import com.cyritix.netschool.mall.zongactivity.DfkOrderDetailActivity;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.view.activity.myset.ZongActivity;

import java.util.ArrayList;

public class ShangPinOrderDfkAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Read live at each bind and count. Every row indexes get(0), so each order needs at least one
     * product.
     */
    private ArrayList<QueryDfkOrderBean.OrderInfoListBean> orderInfoList;

    public ShangPinOrderDfkAdapter(ArrayList<QueryDfkOrderBean.OrderInfoListBean> orderInfoList, Context context) {
        this.orderInfoList = orderInfoList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dfk_shangpin_order, parent, false);
        MyView myView = new MyView(view);
        return myView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyView viewHolder = (MyView) holder;

        GlideUtil.GlideSquare(context,viewHolder.iv45,orderInfoList.get(position).getOrderProducts().get(0).getProductPic());
        viewHolder.tv69.setText(orderInfoList.get(position).getOrderProducts().get(0).getOrderNo());
        // The status text is a constant rather than a field of the order, so every row shows the
        // same label.
        viewHolder.tv70.setText("待付款");
        viewHolder.tv71.setText(orderInfoList.get(position).getOrderProducts().get(0).getProductName());
        viewHolder.tv72.setText(orderInfoList.get(position).getOrderProducts().get(0).getUnitPrice()+"");
        viewHolder.tv74.setText(orderInfoList.get(position).getOrderProducts().get(0).getSpecValue());
        // For a number of 2 this shows "x2", and the label below embeds the same 2.
        viewHolder.tv75.setText("x"+orderInfoList.get(position).getOrderProducts().get(0).getNumber());
        viewHolder.tv76.setText("共"+orderInfoList.get(position).getOrderProducts().get(0).getNumber()+"件商品");
        viewHolder.tv77.setText(orderInfoList.get(position).getOrderProducts().get(0).getTotalPrice()+"");


        // The listener is read when the tap happens, so one set by setOnItemClick after binding
        // still receives it. With none set, the tap is ignored.
        viewHolder.b8.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.getString(orderInfoList.get(position).getOrderProducts().get(0).getId()+"");
            }
        });
        //付款
        viewHolder.b7.setOnClickListener(v -> {
            // getActivity is called afresh for each check. For any other context it returns null,
            // neither instanceof matches and nothing runs. The two hosts receive the same product
            // list through different methods.
            if (getActivity(context) instanceof ZongActivity){
               ZongActivity activity = (ZongActivity) getActivity(context);
                if (activity!=null){
                    activity.dfkorder2(orderInfoList.get(position).getOrderProducts());
                }
            }
            if (getActivity(context)instanceof ShangPinOrderActivity){
                ShangPinOrderActivity activity = (ShangPinOrderActivity) getActivity(context);
                if (activity !=null){
                    activity.dfkorder(orderInfoList.get(position).getOrderProducts());
                }
            }
        });
        //查看订单详情
        viewHolder.itemView.setOnClickListener(v -> {
            // Only the product list is bundled here, under "jh", and no pay type is sent.
            // putSerializable requires the list's elements to be Serializable.
            ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> orderProductsBeanList= orderInfoList.get(position).getOrderProducts();
            Intent intent = new Intent(context, DfkOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("jh",orderProductsBeanList);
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
        private final Button b8;
        private final Button b7;
        private final TextView tv77;
        private final TextView tv76;
        private final TextView tv75;
        private final TextView tv74;
        private final TextView tv72;
        private final TextView tv71;
        private final TextView tv70;
        private final TextView tv69;

        public MyView(View itemView) {
            super(itemView);
            iv45 = itemView.findViewById(R.id.imageView45);
            b8 = itemView.findViewById(R.id.button8);
            b7 = itemView.findViewById(R.id.button7);
            tv77 = itemView.findViewById(R.id.textView77);
            tv76 = itemView.findViewById(R.id.textView76);
            tv75 = itemView.findViewById(R.id.textView75);
            tv74 = itemView.findViewById(R.id.textView74);
            tv72 = itemView.findViewById(R.id.textView72);
            tv71 = itemView.findViewById(R.id.textView71);
            tv70 = itemView.findViewById(R.id.textView70);
            tv69= itemView.findViewById(R.id.textView69);
        }
    }
    public Activity getActivity(Context context) {
        if (context instanceof ZongActivity) {
            return (Activity) context;
        }
        if (context instanceof ShangPinOrderActivity) {
            return (Activity) context;
        }
        return null;
    }
    /**
     * Package-private and null until setOnItemClick is called; only the b8 handler reads it.
     */
    ShangPinOrderDfkAdapter.OnItemClick onItemClick;
    public void setOnItemClick(ShangPinOrderDfkAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    /**
     * Single callback that receives the first product's id as a string when b8 is tapped.
     */
    public interface OnItemClick {
        void getString(String str);

    }

}
