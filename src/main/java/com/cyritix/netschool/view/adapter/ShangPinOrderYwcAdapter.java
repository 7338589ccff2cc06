/*
 * Binds orders into rows showing each order's first product, with two buttons and a row tap.
 * getActivity resolves the adapter's Context to a ShangPinOrderActivity once per bind. b8 then
 * calls that activity's tuikuan, and b7 hands the order's full product list to its pingjia method.
 * Both buttons do nothing when the Context is any other kind. Tapping the row starts
 * YwcOrderDetailActivity with the product list under "jh" and the pay type under "paytype", the
 * same keys ShangPinOrderDshAdapter uses.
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
import com.cyritix.netschool.mall.zongactivity.YwcOrderDetailActivity;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.ArrayList;

public class ShangPinOrderYwcAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so the caller's list is what getItemCount and each bind read.
     */
    private ArrayList<QueryDfkOrderBean.OrderInfoListBean> orderInfoList;

    public ShangPinOrderYwcAdapter(ArrayList<QueryDfkOrderBean.OrderInfoListBean> orderInfoList, Context context) {
        this.orderInfoList = orderInfoList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ywc_shangpin_order, viewGroup, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyView myView = (MyView) viewHolder;

        // Every field reads index 0 of getOrderProducts, so an empty product list throws
        // IndexOutOfBoundsException and further products are not shown.
        GlideUtil.GlideSquare(context, myView.iv45, orderInfoList.get(i).getOrderProducts().get(0).getProductPic());
        myView.tv69.setText(orderInfoList.get(i).getOrderProducts().get(0).getOrderNo());
        myView.tv71.setText(orderInfoList.get(i).getOrderProducts().get(0).getProductName());
        myView.tv72.setText(orderInfoList.get(i).getOrderProducts().get(0).getUnitPrice() + "");
        myView.tv74.setText(orderInfoList.get(i).getOrderProducts().get(0).getSpecValue());
        myView.tv75.setText("x" + orderInfoList.get(i).getOrderProducts().get(0).getNumber());
        myView.tv76.setText("共" + orderInfoList.get(i).getOrderProducts().get(0).getNumber() + "件商品");
        myView.tv77.setText(orderInfoList.get(i).getOrderProducts().get(0).getTotalPrice() + "");
        // Resolved once per bind and captured by both button lambdas; it is null unless the
        // Context is a ShangPinOrderActivity, and then both instanceof checks fail.
        Activity activity = getActivity(context);
        myView.b8.setOnClickListener(v -> {
            if (activity instanceof ShangPinOrderActivity) {
                ((ShangPinOrderActivity) activity).tuikuan();
            }
        });
        // Passes the whole product list, not only the first product shown, so the activity
        // receives every item of the order.
        myView.b7.setOnClickListener(v -> {
            if (activity instanceof ShangPinOrderActivity) {
                ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> jh = orderInfoList.get(i).getOrderProducts();
                ShangPinOrderActivity shangPinOrderActivity = (ShangPinOrderActivity) activity;
                shangPinOrderActivity.pingjia(jh);
            }
        });
        // i is the position at bind time. If the list changes without a rebind, the tap reads
        // whatever order now sits at i, or throws when i is past the end.
        myView.itemView.setOnClickListener(view -> {
                    ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> jh = orderInfoList.get(i).getOrderProducts();
                    String payType = orderInfoList.get(i).getPayType();
                    Intent intent = new Intent(context, YwcOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jh", jh);
                    bundle.putString("paytype",payType);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
        );
    }

    @Override
    public int getItemCount() {
        // One row per order, so this counts orders, not products.
        return orderInfoList.size();
    }


    /**
     * Looks up the row's views once, when the row is inflated, so each bind only fills them in.
     */
    class MyView extends RecyclerView.ViewHolder {
        private ImageView iv45;
        private TextView tv72;
        private TextView tv74;
        private TextView tv75;
        private TextView tv76;
        private TextView tv77;
        private TextView tv69;
        private TextView tv71;
        private Button b8;
        private Button b7;


        public MyView(@NonNull View itemView) {
            super(itemView);
            iv45 = itemView.findViewById(R.id.imageView45);
            tv72 = itemView.findViewById(R.id.textView72);
            tv74 = itemView.findViewById(R.id.textView74);
            tv75 = itemView.findViewById(R.id.textView75);
            tv76 = itemView.findViewById(R.id.textView76);
            tv77 = itemView.findViewById(R.id.textView77);
            tv69 = itemView.findViewById(R.id.textView69);
            tv71 = itemView.findViewById(R.id.textView71);
            b8 = itemView.findViewById(R.id.button8);
            b7 = itemView.findViewById(R.id.button7);

        }
    }

    /**
     * Returns the Context when it is a ShangPinOrderActivity, else null; the button listeners rely
     * on that null to skip their calls.
     */
    public Activity getActivity(Context context) {
        if (context instanceof ShangPinOrderActivity) {
            return ((ShangPinOrderActivity) context);

        } return null;
    }
}
