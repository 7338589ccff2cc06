/*
 * Binds orders into rows that show each order's first product, a status label and two buttons, b7
 * and b8, whose visibility, text and style depend on that product's status code. Rows are
 * recycled, so each bind first restores b7's text colour and background, captured when the row was
 * inflated, before the status branches restyle it. The button listeners then dispatch on each
 * button's current text: some texts pass the first product's id to the OnItemClick callback, one
 * calls tuikuan on the hosting ShangPinOrderActivity, and one shows a Toast. setOnItemClick must
 * be called before those buttons are tapped.
 */
package com.cyritix.netschool.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.QueryQuanBuOrderBean;
import com.cyritix.netschool.mall.ShangPinOrderActivity;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.ArrayList;

public class ShangPinOrderQuanBuAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so the caller's later changes to this list show up on the next bind and
     * in getItemCount.
     */
    private ArrayList<QueryQuanBuOrderBean.OrderInfoListBean> orderInfoList;

    public ShangPinOrderQuanBuAdapter(ArrayList<QueryQuanBuOrderBean.OrderInfoListBean> orderInfoList, Context context) {
        this.orderInfoList = orderInfoList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_order, viewGroup, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyView myView = (MyView) viewHolder;
        // Restoring b7's inflated style comes first because status "2" recolours it, and a
        // recycled holder would otherwise carry that style into a row with another status.
        myView.b7.setTextColor(myView.b7Colors);
        myView.b7.setBackground(myView.b7Background);
        // The first product's status stands for the whole order in this row.
        String status = orderInfoList.get(i).getOrderProducts().get(0).getStatus();
        // The ifs test distinct codes, so at most one runs. A code outside these five changes
        // neither the label nor the buttons, and the row keeps whatever its holder last showed.
        if ("0".equals(status)) {
            myView.tv70.setText("待付款");
            myView.b7.setVisibility(View.VISIBLE);
            myView.b8.setVisibility(View.VISIBLE);
            myView.b7.setText("立即付款");
            myView.b8.setText("取消订单");
        }
        // This is the only branch that restyles b7, and the reset at the top of the next bind
        // undoes it. b7's visibility is not set here, so it keeps the holder's previous value.
        if ("2".equals(status)) {
            myView.tv70.setText("待发货");
            myView.b8.setVisibility(View.GONE);
            myView.b7.setText("取消订单");
            myView.b7.setTextColor(Color.BLACK);
            myView.b7.setBackgroundResource(R.drawable.qxdd);
        }
        // b8 is not touched here, so its visibility and text come from the layout or from the
        // holder's previous bind.
        if ("3".equals(status)) {
            myView.tv70.setText("待收货");
            myView.b7.setVisibility(View.VISIBLE);
            myView.b7.setText("查看物流");
        }

        if ("5".equals(status)) {
            myView.tv70.setText("已取消");
            myView.b7.setVisibility(View.GONE);
            myView.b8.setVisibility(View.GONE);
        }
        if ("4".equals(status)) {
            myView.tv70.setText("已完成");
            myView.b7.setVisibility(View.VISIBLE);
            myView.b8.setVisibility(View.VISIBLE);
            myView.b8.setText("退款");
            myView.b7.setText("去评价");
        }

        GlideUtil.GlideSquare(context, myView.iv45, orderInfoList.get(i).getOrderProducts().get(0).getProductPic());
        myView.tv69.setText(orderInfoList.get(i).getOrderProducts().get(0).getOrderNo());
        myView.tv71.setText(orderInfoList.get(i).getOrderProducts().get(0).getProductName());
        myView.tv72.setText(orderInfoList.get(i).getOrderProducts().get(0).getUnitPrice() + "");
        myView.tv74.setText(orderInfoList.get(i).getOrderProducts().get(0).getSpecValue());
        myView.tv75.setText("x" + orderInfoList.get(i).getOrderProducts().get(0).getNumber());
        myView.tv76.setText("共" + orderInfoList.get(i).getOrderProducts().get(0).getNumber() + "件商品");
        myView.tv77.setText(orderInfoList.get(i).getOrderProducts().get(0).getTotalPrice() + "");
        // The listeners compare the button's displayed text, not the status, so the labels set
        // above and the strings tested here must stay character-for-character identical.
        myView.b7.setOnClickListener(v -> {
            if ("立即付款".equals(myView.b7.getText().toString())) {
                ShangPinOrderActivity shangPinOrderActivity = (ShangPinOrderActivity) getActivity(context);

            }
            if ("去评价".equals(myView.b7.getText().toString())) {
                Toast.makeText(context, "去评价", Toast.LENGTH_SHORT).show();
            }
            // Reached when status "2" gave b7 this label; the first product's id is passed as a
            // string.
            if ("取消订单".equals(myView.b7.getText().toString())) {
                // Throws NullPointerException if setOnItemClick was never called.
                onItemClick.getString(orderInfoList.get(i).getOrderProducts().get(0).getId() + "");
            }
        });
        myView.b8.setOnClickListener(v -> {
            if ("取消订单".equals(myView.b8.getText().toString())) {

                onItemClick.getString(orderInfoList.get(i).getOrderProducts().get(0).getId() + "");


            }
            // Only status "4" gives b8 this text. Nothing happens when the Context is not a
            // ShangPinOrderActivity, because getActivity then returns null.
            if ("退款".equals(myView.b8.getText().toString())) {
                Activity activity = getActivity(context);
                if (activity instanceof ShangPinOrderActivity) {
                    ((ShangPinOrderActivity) activity).tuikuan();
                }

            }
        });
        myView.itemView.setOnClickListener(view -> {


        });
    }

    @Override
    public int getItemCount() {
        return orderInfoList.size();
    }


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
        /**
         * Captured from the freshly inflated button, before any bind changes it, so each bind can
         * put back the layout's original text colours and background.
         */
        private ColorStateList b7Colors;
        private Drawable b7Background;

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
            b7Colors = b7.getTextColors();
            b7Background = b7.getBackground();
        }
    }

    /**
     * Receives the first product's id as a string, from b8 when status "0" set its text and from
     * b7 when status "2" did.
     */
    public interface OnItemClick {
        void getString(String payType);
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the Context when it is a ShangPinOrderActivity, else null; a ContextWrapper around
     * one is not unwrapped.
     */
    public Activity getActivity(Context context) {
        if (context instanceof ShangPinOrderActivity) {
            return ((ShangPinOrderActivity) context);

        } return null;
    }
}
