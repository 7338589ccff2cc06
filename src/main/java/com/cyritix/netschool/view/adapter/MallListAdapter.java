/*
 * Shows the products of orders in malllist_itm rows and drives the refund flow for each one.
 * Binding first resets the action button to a visible "退款". It then picks the status text from the
 * order status and, for statuses "2" and "4", from the refund status, which can hide the button or
 * turn it into "补全信息". For status "4" the button is also hidden once the order is older than seven
 * days. A row tap opens ShopActivity for the product; a button tap calls setData2 when the refund
 * status is "2" and setData1 otherwise, so an OnItmClick must be set first.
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
import com.cyritix.netschool.view.activity.shop.ShopActivity;

import java.util.ArrayList;
import java.util.Date;

public class MallListAdapter extends RecyclerView.Adapter<MallListAdapter.ViewHolder> {

    ArrayList<OrderProductsBean> list;

    Context context;

    ViewHolder holder;

    public MallListAdapter(ArrayList<OrderProductsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.malllist_itm, null);
        holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtil.GlideSquare(context, holder.img, list.get(position).getProductPic());
        holder.content.setText("" + list.get(position).getProductName());

        // Both codes are compared as "x".equals(code), so a null status matches no branch;
        // refundStatus is dereferenced only after its null check.
        String status = list.get(position).getStatus();
        String refundStatus = list.get(position).getRefundStatus();
        // A rebound row starts from the layout's state: the 退款 button shown.
        holder.button8.setVisibility(View.VISIBLE);
        holder.button8.setText("退款");

        // Statuses "0", "1", "3" and "5" change only the label and keep the reset "退款" button
        // visible.
        if ("0".equals(status)) {
            holder.money.setText("待付款");
        } else if ("1".equals(status)) {
            holder.money.setText("支付待确认");
        } else if ("2".equals(status)) {
            // For status "2" the label is cleared, and only a non-null refund status puts text
            // back.
            holder.button8.setVisibility(View.VISIBLE);
            holder.button8.setText("退款");
            holder.money.setText("");


            // Refund codes map to labels: "4" done, "0" request submitted, "1" agreed, "2"
            // awaiting return with the button relabelled "补全信息", "3" awaiting confirmation, "5"
            // rejected with the reason appended, "6" merchant awaiting the goods; each of these
            // codes except "2" hides the button, and an unknown code keeps the reset button.
            if (refundStatus != null) {
                if ("4".equals(refundStatus)) {
                    //退款完成
                    holder.button8.setVisibility(View.GONE);
                    holder.money.setText("退款完成");
                } else if ("0".equals(refundStatus)) {
                    holder.money.setText("退款申请已提交");
                    holder.button8.setVisibility(View.GONE);
                    holder.button8.setText("退款申请已提交");
                } else if ("1".equals(refundStatus)) {
                    holder.button8.setVisibility(View.GONE);
                    holder.money.setText("同意退款");
                } else if ("2".equals(refundStatus)) {
                    holder.button8.setVisibility(View.VISIBLE);
                    holder.button8.setText("补全信息");
                    holder.money.setText("待返货");
                } else if ("3".equals(refundStatus)) {
                    holder.button8.setVisibility(View.GONE);
                    holder.money.setText("退款待确认");
                } else if (refundStatus.equals("5")) {
                    holder.button8.setVisibility(View.GONE);
                    holder.money.setText("拒绝退款理由：" + list.get(position).getRefundRejectReason());
                } else if (refundStatus.equals("6")) {
                    holder.button8.setVisibility(View.GONE);
                    holder.money.setText("商家待收货");
                }

            }
        } else if ("3".equals(status)) {
            holder.money.setText("待收货");
        } else if ("5".equals(status)) {
            holder.money.setText("已取消");
        } else if ("4".equals(status) && refundStatus != null) {
            if(refundStatus.equals("4")){//退款完成
                holder.button8.setVisibility(View.GONE);
                holder.money.setText("退款完成");
            }else if(refundStatus.equals("0")){
                holder.money.setText("退款申请已提交");
                holder.button8.setVisibility(View.GONE);
            }else if(refundStatus.equals("1")){//同意退款
                holder.button8.setVisibility(View.GONE);
                holder.money.setText("同意退款");
            }else  if(refundStatus.equals("2")){
                holder.button8.setVisibility(View.VISIBLE);
                holder.button8.setText("补全信息");
                holder.money.setText("待返货");
            }else if(refundStatus.equals("3")){
                //退款待确认
                holder.button8.setVisibility(View.GONE);
                holder.money.setText("退款待确认");

            }else if(refundStatus.equals("5")){
                holder.button8.setVisibility(View.GONE);
                holder.money.setText("拒绝退款理由："+list.get(position).getRefundRejectReason());
            }else if(refundStatus.equals("6")){
                holder.button8.setVisibility(View.GONE);
                holder.money.setText("商家待收货");
            }

            //订单创建7天内可以申请退款
            long l = new Date().getTime() - list.get(position).getCreateTime();
            if (l > (7 * 24 * 60 * 60 * 1000L)) {
                //大于7天  就不能申请退款
                holder.button8.setVisibility(View.GONE);
            }

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopActivity.class);
                // The product id is turned into a String by concatenation, so the extra under "id"
                // is always a String.
                intent.putExtra("id", "" + list.get(position).getProductId());
                context.startActivity(intent);
            }
        });

        holder.button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退款 或者 补全信息
                if (refundStatus != null) {
                    // Only refund status "2", whose button reads "补全信息", routes to setData2; a
                    // null or any other code routes to setData1.
                    if("2".equals(refundStatus)){
                        //填写物流信息
                        onItmClick.setData2(position);
                    }else{
                        //申请退款
                        onItmClick.setData1(position);
                    }
                }else{
                    //申请退款
                    onItmClick.setData1(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binds can reuse them.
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
