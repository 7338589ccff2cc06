/*
 * Renders orders as RecyclerView rows in the item_all_order layout, filling each row from the
 * order's first product. The order type and that product's status choose the status label, the
 * icon and the two action buttons. onBindViewHolder first sets texts and visibility, then attaches
 * click handlers that branch again on the same captured status, so a label chosen in one step and
 * the action taken in the other must stay in step. Some actions start activities directly with
 * intent extras; others go to the OnItmClick listener registered through setOnItmClick.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.QueryQuanBuOrderBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.view.activity.Live.LogisticsActivity;
import com.cyritix.netschool.view.activity.Live.MallCommentActivity;
import com.cyritix.netschool.view.activity.shop.PayActivity;
import com.cyritix.netschool.view.activity.store.LogisticsListActivity;
import com.cyritix.netschool.view.activity.store.MalllistActivity;
import com.cyritix.netschool.view.activity.store.MyOrderDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class AllorderAdapter extends RecyclerView.Adapter<AllorderAdapter.ViewHolder> {
    private Context context;
    private ArrayList<QueryQuanBuOrderBean.OrderInfoListBean> list;
   /**
    * Holds the most recently created row holder; onBindViewHolder works on its own parameter of
    * the same name, which shadows this field.
    */
   ViewHolder holder;
    public AllorderAdapter(ArrayList<QueryQuanBuOrderBean.OrderInfoListBean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it is not attached here; the RecyclerView
        // attaches the returned holder's view itself.
        View inflate = View.inflate(context, R.layout.item_all_order, null);
         holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every row reads from the order's first product, so each order needs at least one entry
        // in getOrderProducts; an empty list throws IndexOutOfBoundsException here.
        GlideUtil.GldeFillet(context, holder.iv45, list.get(position).getOrderProducts().get(0).getProductPic());
        // The first product's status, not an order-level field, drives the label and both button
        // handlers; it is final so the anonymous listeners below can capture the value seen at
        // bind time.
        final String status = list.get(position).getOrderProducts().get(0).getStatus();
        holder.tv69.setText(list.get(position).getOrderProducts().get(0).getOrderNo());
        holder.tv71.setText(list.get(position).getOrderProducts().get(0).getProductName());
        holder.tv72.setText(list.get(position).getOrderProducts().get(0).getUnitPrice()+"");
        holder.tv74.setText(list.get(position).getOrderProducts().get(0).getSpecValue());
        // The same quantity appears twice: as an "x3" suffix here and as a "共3件" (3 items in
        // total) summary on the next line.
        holder.tv75.setText("x"+list.get(position).getOrderProducts().get(0).getNumber());
        holder.tv76.setText("共"+list.get(position).getOrderProducts().get(0).getNumber()+"件");
        holder.tv77.setText(list.get(position).getOrderProducts().get(0).getTotalPrice()+"");
        /**
         * 点击订单详情
         *
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("id",list.get(position).getId());
                context.startActivity(intent);
            }
        });
        // Type "1" is the only type that shows the regg area and the action buttons. Each status
        // branch sets both buttons' visibility itself, because a recycled row otherwise keeps the
        // previous order's buttons.
        if(list.get(position).getType().equals("1")) {
            holder.btimg.setVisibility(View.VISIBLE);
            holder.btimg.setImageResource(R.drawable.order_product);
            holder.regg.setVisibility(View.VISIBLE);
            // Awaiting payment: b7 is pay now and b8 is cancel order.
            if ("0".equals(status)) {
                holder.tv70.setText("待付款");
                holder.b7.setVisibility(View.VISIBLE);
                holder.b8.setVisibility(View.VISIBLE);
                holder.b7.setText("立即付款");
                holder.b8.setText("取消订单");
            } else if ("1".equals(status)) {
                holder.tv70.setText("支付中");
                holder.b7.setVisibility(View.VISIBLE);
                holder.b8.setVisibility(View.GONE);
                holder.b7.setText("立即付款");
            } else if ("2".equals(status)) {
                holder.tv70.setText("待发货");
                holder.b8.setVisibility(View.GONE);
                holder.b7.setVisibility(View.VISIBLE);
                holder.b7.setText("申请退款");
                // With one product, its refundStatus picks the label, for example "4" shows refund
                // completed and "5" shows refund refused. A null value or any unlisted code keeps
                // the apply-for-refund label.
                if(list.get(position).getOrderProducts().size()==1){
                    String refundStatus = list.get(position).getOrderProducts().get(0).getRefundStatus();
                    if (refundStatus != null) {
                        if (refundStatus.equals("4")) {
                            holder.b7.setText("退款完成");
                        } else if (refundStatus.equals("2")) {
                            holder.b7.setText("待返货");
                        } else if (refundStatus.equals("6")) {
                            holder.b7.setText("商家待收货");
                        } else if (refundStatus.equals("3")) {
                            holder.b7.setText("退款待确认");
                        } else if (refundStatus.equals("5")) {
                            holder.b7.setText("拒绝退款");
                        } else {
                            holder.b7.setText("申请退款");
                        }
                    } else {
                        holder.b7.setText("申请退款");
                    }
                }else{
                    //多件商品的订单都只显示申请退款，订单中有退单申请或完成或拒绝的情况
                    holder.b7.setText("申请退款");
                }
                //订单创建七天后，不可申请退款
                if(new Date().getTime()-list.get(position).getCreateTime()>7*24*60*60*1000){
                    holder.b7.setVisibility(View.GONE);
                }
            } else if ("3".equals(status)) {
                holder.tv70.setText("待收货");
                holder.b7.setText("查看物流");
                holder.b8.setText("确认收货");
                holder.b7.setVisibility(View.VISIBLE);
                holder.b8.setVisibility(View.VISIBLE);
            } else if ("5".equals(status)) {
                holder.tv70.setText("已取消");
                holder.b7.setVisibility(View.GONE);
                holder.b8.setVisibility(View.GONE);
            }else if ("4".equals(status)) {
              holder.b7.setVisibility(View.VISIBLE);
                holder.b8.setVisibility(View.VISIBLE);
                holder.tv70.setText("已完成");
                holder.b7.setText("立即评价");
                if(list.get(position).getOrderProducts().size()==1){
                    String refundStatus = list.get(position).getOrderProducts().get(0).getRefundStatus();
                    if (refundStatus != null) {
                        if (refundStatus.equals("4")) {
                            holder.b8.setText("退款完成");
                        } else if (refundStatus.equals("2")) {
                            holder.b8.setText("待返货");
                        } else if (refundStatus.equals("6")) {
                            holder.b8.setText("商家待收货");
                        } else if (refundStatus.equals("5")) {
                            holder.b8.setText("拒绝退款");
                        }  else if(refundStatus.equals("3")){
                            holder.b8.setText("退款待确认");
                        }else  {
                            holder.b8.setText("申请退款");
                        }
                    } else {
                        holder.b8.setText("申请退款");
                    }
                }else{
                    //多件商品的订单都只显示申请退款，订单中有退单申请或完成或拒绝的情况
                    holder.b8.setText("申请退款");
                }
                //七天以后不显示完成和申请退款，只有立即评价可以点击
                if(new Date().getTime()-list.get(position).getCreateTime()>7*24*60*60*1000){
                    holder.b8.setVisibility(View.GONE);
                }
            }
        }else if(list.get(position).getType().equals("2")){
            holder.b7.setVisibility(View.GONE);
            holder.b8.setVisibility(View.GONE);
            holder.regg.setVisibility(View.GONE);
            holder.btimg.setVisibility(View.VISIBLE);
            holder.btimg.setImageResource(R.drawable.order_course);
            /**
             * 订单状态
             *
             */
                if ("0".equals(status)) {
                    holder.tv70.setText("待付款");
                } else if ("1".equals(status)) {
                    holder.tv70.setText("支付中");
                } else if ("2".equals(status)) {
                    holder.tv70.setText("待发货");
                } else if ("3".equals(status)) {
                    holder.tv70.setText("待收货");
                } else if ("5".equals(status)) {
                    holder.tv70.setText("已取消");
                }else if ("4".equals(status)) {
                    holder.tv70.setText("已完成");
                }

        }else if(list.get(position).getType().equals("3")){
            holder.b7.setVisibility(View.GONE);
            holder.b8.setVisibility(View.GONE);
            holder.btimg.setVisibility(View.GONE);
            holder.regg.setVisibility(View.GONE);
            if ("0".equals(status)) {

                holder.tv70.setText("待付款");
            } else if ("1".equals(status)) {
                holder.tv70.setText("支付待确认");
            } else if ("2".equals(status)) {
                holder.tv70.setText("待发货");
            } else if ("3".equals(status)) {
                holder.tv70.setText("待收货");
            } else if ("5".equals(status)) {
                holder.tv70.setText("已取消");
            }else if ("4".equals(status)) {
                holder.tv70.setText("已完成");
            }
        }else  if(list.get(position).getType().equals("4")){
            holder.b7.setVisibility(View.GONE);
            holder.b8.setVisibility(View.GONE);
            holder.regg.setVisibility(View.GONE);
            holder.btimg.setVisibility(View.VISIBLE);
            holder.btimg.setImageResource(R.drawable.order_course);
            if ("0".equals(status)) {
                holder.tv70.setText("待付款");
            } else if ("1".equals(status)) {
                holder.tv70.setText("支付中");
            } else if ("2".equals(status)) {
                holder.tv70.setText("待发货");
            } else if ("3".equals(status)) {
                holder.tv70.setText("待收货");
            } else if ("5".equals(status)) {
                holder.tv70.setText("已取消");
            }else if ("4".equals(status)) {
                holder.tv70.setText("已完成");
                // The b7 handler reads this exact text under status "4" to open logistics instead
                // of the review screen.
                holder.b7.setText("查看物流");
                holder.b7.setVisibility(View.VISIBLE);
            }
        }

        // The tap is dispatched on the status captured at bind time, not on the button's current
        // label, except inside the completed branch.
        holder.b7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //待付款
                if ("0".equals(status)) {
                    // The price comes from the order-level getTotalPrice, not the product total
                    // shown in tv77; both extras are sent as strings.
                    Intent intent=new Intent(context, PayActivity.class);
                    intent.putExtra("id",""+list.get(position).getId());
                    intent.putExtra("price",""+list.get(position).getTotalPrice());
                    context.startActivity(intent);
                } else if ("1".equals(status)) {//支付中
                    Intent intent=new Intent(context, PayActivity.class);
                    intent.putExtra("id",""+list.get(position).getId());
                    intent.putExtra("price",""+list.get(position).getTotalPrice());
                    context.startActivity(intent);
                } else if ("2".equals(status)) {//待发货
                    // Awaiting shipment opens the product-list screen with the whole product list,
                    // whatever refund label b7 shows.
                    Intent intent=new Intent(context, MalllistActivity.class);
                    intent.putExtra("list",(Serializable) list.get(position).getOrderProducts());
                    context.startActivity(intent);
                } else if ("3".equals(status)) {//待收货
                    Intent intent=new Intent(context, LogisticsListActivity.class);
                    intent.putExtra("list",(Serializable) list.get(position).getOrderProducts());
                    context.startActivity(intent);
                }else if ("4".equals(status)) {//已完成
                    // Type "1" completed rows carry the review label and type "4" completed rows
                    // carry the logistics label, so this text check decides which screen opens.
                    if(holder.b7.getText().equals("查看物流")){
                        Intent intent=new Intent(context, LogisticsActivity.class);
                        // Logistics are looked up by the first product's sendNo.
                        intent.putExtra("transNo",list.get(position).getOrderProducts().get(0).getSendNo());
                        context.startActivity(intent);
                    }else {
                        //评价
                        Intent intent = new Intent(context, MallCommentActivity.class);
                        intent.putExtra("id", list.get(position).getOrderProducts().get(0).getProductId());
                        intent.putExtra("img", list.get(position).getOrderProducts().get(0).getProductPic());
                        intent.putExtra("name", list.get(position).getOrderProducts().get(0).getProductName());
                        context.startActivity(intent);
                    }
                }
            }
        });
        // The b8 taps for statuses "0" and "3" call onItmClick directly, so a listener must be
        // registered before such a tap or a NullPointerException follows.
        holder.b8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(status)) {
                    // Cancel from the awaiting-payment state is left to the listener, which
                    // receives the row position.
                    onItmClick.setData2(position);
                } else if ("4".equals(status)) {//退款
                        //去退款页面选退款的商品
                        Intent intent=new Intent(context, MalllistActivity.class);
                        intent.putExtra("list",(Serializable) list.get(position).getOrderProducts());
                        context.startActivity(intent);
                } else if ("3".equals(status)) {//确认收货
                    onItmClick.setData(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per order, not per product.
        return list.size();
    }
/**
 * Looks up each child view once per inflated row so binding does not search the view tree again.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView tv69;
    private TextView tv70;
    private ImageView iv45;
    private TextView tv71;
    private TextView tv72;
    private TextView tv74;
    private TextView tv75;
    private TextView tv76;
    private TextView tv77;
    private Button b7;
    private Button b8;
    private ImageView btimg;
    RelativeLayout regg;

    public ViewHolder(View itemView) {
        super(itemView);
        regg = (RelativeLayout) itemView.findViewById(R.id.regg);
        btimg = (ImageView) itemView.findViewById(R.id.btimg);
        iv45 = (ImageView) itemView.findViewById(R.id.imageView45);
        b8 = (Button) itemView.findViewById(R.id.button8);
        b7 = (Button) itemView.findViewById(R.id.button7);
        tv77 = (TextView) itemView.findViewById(R.id.textView77);
        tv76 = (TextView) itemView.findViewById(R.id.textView76);
        tv75 = (TextView) itemView.findViewById(R.id.textView75);
        tv74 = (TextView) itemView.findViewById(R.id.textView74);
        tv72 = (TextView) itemView.findViewById(R.id.textView72);
        tv71 = (TextView) itemView.findViewById(R.id.textView71);
        tv70 = (TextView) itemView.findViewById(R.id.textView70);
        tv69 = (TextView) itemView.findViewById(R.id.textView69);
    }
}


    /**
     * Registers the receiver of cancel (setData2) and confirm-receipt (setData) taps; call this
     * before rows can be tapped.
     */
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;

    }
    OnItmClick onItmClick;
  public   interface OnItmClick{
         void setData(int position);
        void setData1(int position);
        void setData2(int position);
        void setData3(int position);
    }
    }
