/*
 * Binds a list of orders into RecyclerView rows, each row showing the first product of its order:
 * image, order number, name, unit price, spec, quantity and total. The adapter keeps the list and
 * the Context it was built with. getActivity narrows that Context to one of two activity types, so
 * that button b8 can hand the first product's id to that activity's quxiao method. Tapping a row
 * starts DshOrderDetailActivity, with the order's whole product list under "jh" and its pay type
 * under "paytype".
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
import com.cyritix.netschool.mall.zongactivity.DshOrderDetailActivity;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.view.activity.myset.ZongActivity;

import java.util.ArrayList;

public class ShangPinOrderDshAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, load images and start the detail screen, and passed to getActivity to
     * reach the hosting activity.
     */
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are what
     * getItemCount and onBindViewHolder see.
     */
    private ArrayList<QueryDfkOrderBean.OrderInfoListBean> orderInfoList;

    public ShangPinOrderDshAdapter(ArrayList<QueryDfkOrderBean.OrderInfoListBean> orderInfoList, Context context) {
        this.orderInfoList = orderInfoList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dsh_shangpin_order, viewGroup, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyView myView = (MyView) viewHolder;
        // Every field comes from index 0 of getOrderProducts, so an order with an empty product
        // list throws IndexOutOfBoundsException here, and further products never appear in the
        // row.
        GlideUtil.GlideSquare(context, myView.iv45, orderInfoList.get(i).getOrderProducts().get(0).getProductPic());
        myView.tv69.setText(orderInfoList.get(i).getOrderProducts().get(0).getOrderNo());
        myView.tv71.setText(orderInfoList.get(i).getOrderProducts().get(0).getProductName());
        // Appending "" turns whatever getUnitPrice returns into a String, so setText always
        // receives text and never resolves to the setText(int) resource overload.
        myView.tv72.setText(orderInfoList.get(i).getOrderProducts().get(0).getUnitPrice() + "");
        myView.tv74.setText(orderInfoList.get(i).getOrderProducts().get(0).getSpecValue());
        // The quantity is shown twice: here with an "x" prefix, so 3 gives "x3", and again inside
        // the summary text on the next line.
        myView.tv75.setText("x" + orderInfoList.get(i).getOrderProducts().get(0).getNumber());
        myView.tv76.setText("共" + orderInfoList.get(i).getOrderProducts().get(0).getNumber() + "件商品");
        myView.tv77.setText(orderInfoList.get(i).getOrderProducts().get(0).getTotalPrice() + "");

        // Resolved once per bind; it is null when the Context is neither activity type, so both
        // checks in the b8 listener fail and the click does nothing.
        Activity activity = getActivity(context);
        // The lambda captures the bind-time position i, so a click reads whatever order sits at
        // that index when the tap happens.
        myView.b8.setOnClickListener(v -> {
            if (activity instanceof ZongActivity) {
                ((ZongActivity) activity).quxiao(orderInfoList.get(i).getOrderProducts().get(0).getId() + "");
            }
            if (activity instanceof ShangPinOrderActivity) {
                ((ShangPinOrderActivity) activity).quxiao(orderInfoList.get(i).getOrderProducts().get(0).getId() + "");
            }

        });
        myView.b7.setOnClickListener(v -> {

        });
        // Sends the entire product list, not just the first product shown, and putSerializable
        // requires that list and its elements to be Serializable.
        myView.itemView.setOnClickListener(view -> {
                    String payType = orderInfoList.get(i).getPayType();
                    ArrayList<QueryDfkOrderBean.OrderInfoListBean.OrderProductsBean> jh = orderInfoList.get(i).getOrderProducts();
                    Intent intent = new Intent(context, DshOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jh", jh);
                    bundle.putString("paytype", payType);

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
     * Looks each view up once per inflated row, so that binding only sets content.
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
        private TextView tv70;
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
            tv70 = itemView.findViewById(R.id.textView70);
            b8 = itemView.findViewById(R.id.button8);
            b7 = itemView.findViewById(R.id.button7);
        }
    }

    public interface OnItemClick {
        void getString(String payType);
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the Context itself when it is one of the two activity types the b8 listener
     * dispatches to, else null. A ContextWrapper around such an activity is not unwrapped and also
     * yields null.
     */
    public Activity getActivity(Context context) {
        if (context instanceof ShangPinOrderActivity) {
            return ((ShangPinOrderActivity) context);
        } else if (context instanceof ZongActivity) {
            return ((ZongActivity) context);
        }
        return null;
    }
}
