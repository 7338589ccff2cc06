/*
 * A RecyclerView adapter that lists an order's products with image, name, quantity and unit price.
 * Taps and long presses go to OnItmClick by position. A spec line is shown only for type "1",
 * where the product's spec value is used, and for type "4", where the single extPara3 string given
 * at construction is used for every such row.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.OrderProductsBean;
import com.cyritix.netschool.utils.GlideUtil;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    ArrayList<OrderProductsBean> list;
    Context context;
    OnItmClick onItmClick;
    ViewHolder holder;
    /**
     * Shared text for all type "4" rows; when it is null, their spec line is hidden.
     */
    String extPara3;

    public OrderListAdapter(ArrayList<OrderProductsBean> list, Context context, String extPara3) {
        this.list = list;
        this.context = context;
        this.extPara3 = extPara3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.mall_deatlis, null);
        holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Log.e("TAG", "onBindViewHolder:type " + list.get(position).getType() + "名称" + extPara3);

        // getType must be non-null, since equals is called on it directly.
        if (list.get(position).getType().equals("1")){
            // Visibility is set in every branch because recycled rows may keep an earlier GONE or
            // VISIBLE state.
            holder.mallguige.setVisibility(View.VISIBLE);

            if (list.get(position).getSpecValue() != null) {
                holder.mallguige.setText("商品规格：" + list.get(position).getSpecValue());
            } else {
                // A missing spec value still shows the label, with 无 after it.
                holder.mallguige.setText("商品规格：无");
            }
        }else if (list.get(position).getType().equals("4")){
            holder.mallguige.setVisibility(View.VISIBLE);
            if (extPara3 != null) {
                holder.mallguige.setText("" + extPara3);
            } else {
                holder.mallguige.setVisibility(View.GONE);
            }
        }else {
            // Any type other than "1" or "4" hides the spec line.
            holder.mallguige.setVisibility(View.GONE);

        }


        holder.num.setText("x" + list.get(position).getNumber());
        GlideUtil.GldeFillet(context, holder.mallimg, list.get(position).getProductPic());

        holder.coutent.setText("" + list.get(position).getProductName());

        // This is the unit price from the bean, not multiplied by the quantity.
        holder.price.setText("￥" + list.get(position).getUnitPrice());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItmClick must be called before rows are tapped, since the listener is
                // called without a null check.
                onItmClick.setData(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItmClick.setData1(position);
                // Returning false lets the tap listener fire too when the finger is released.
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
        private TextView num;
        private TextView coutent;
        private TextView price;
        private ImageView mallimg;
        private TextView mallguige;


        public ViewHolder(View view) {
            super(view);
            num = view.findViewById(R.id.num);
            price = view.findViewById(R.id.price);
            mallguige = view.findViewById(R.id.mallguige);
            coutent = view.findViewById(R.id.coutent);
            mallimg = view.findViewById(R.id.mallimg);


        }
    }

    //item的点击
    public interface OnItmClick {
        void setData(int position);

        void setData1(int position);


    }

    //点击事件
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

}
