/*
 * Lists trade records. Each row shows an icon and label chosen from the record's subject type, a
 * signed coin amount and the formatted creation time. Rows are inflated in onCreateViewHolder,
 * cached by ViewHolder and filled in onBindViewHolder, and no tap handling is attached here.
 */
package com.cyritix.netschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MoneysaBean;
import com.cyritix.netschool.utils.TimeUtlis;

import java.util.ArrayList;

public class MoneyOutAdapter extends RecyclerView.Adapter<MoneyOutAdapter.ViewHolder> {

    Context context;
    ArrayList<MoneysaBean.TradeRecordEntityListBean> list;

    ViewHolder holder;
    //这是接口
    OnItmClick onItmClick;

    public MoneyOutAdapter(ArrayList<MoneysaBean.TradeRecordEntityListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MoneyOutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.moneyout_itm, null);
        //将view传递给带参数的构造方法，并赋给ViewHolder对象
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoneyOutAdapter.ViewHolder holder, final int position) {
        // The subject types map as follows: "1" product purchase, "2" course purchase, "3" coin
        // top-up, "a" gift sent, "b" revenue-share income. getSubjectType() must not be null,
        // because equals is called on it. A type not in this list leaves the label and icon from
        // the holder's previous binding.
        if (list.get(position).getSubjectType().equals("1")) {
            holder.content.setText("商品购买");
            holder.img.setImageResource(R.drawable.zanwei1);
        } else if (list.get(position).getSubjectType().equals("2")) {
            holder.content.setText("课程购买");
            holder.img.setImageResource(R.drawable.record_course);
        } else if (list.get(position).getSubjectType().equals("3")) {
            holder.content.setText("金币充值");
            holder.img.setImageResource(R.drawable.money1);
        } else if (list.get(position).getSubjectType().equals("a")) {
            holder.content.setText("赠送礼物");
            holder.img.setImageResource(R.drawable.record_gift);
        } else if (list.get(position).getSubjectType().equals("b")) {
            holder.content.setText("分账收入");
            holder.img.setImageResource(R.drawable.money1);
        }


        // Transaction type "1" is shown as an outflow with a leading minus, and any other type is
        // shown unsigned. For example, type "1" with amount 50 gives "-50金币", while type "2" gives
        // "50金币". getTransactionType() must not be null.
        if (list.get(position).getTransactionType().equals("1")) {
            holder.money.setText("-" + list.get(position).getTransactionMoney() + "金币");

        } else {
            holder.money.setText(list.get(position).getTransactionMoney() + "金币");

        }

        // The creation time is passed through TimeUtlis.getNYHMS before it is shown in gmumber.
        holder.gmumber.setText(TimeUtlis.getNYHMS(list.get(position).getCreateTime()));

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

        public ViewHolder(@NonNull View view) {
            super(view);
            money = view.findViewById(R.id.money);
            gmumber = view.findViewById(R.id.gmumber);
            img = view.findViewById(R.id.img);
            content = view.findViewById(R.id.content);
            moenyimg = view.findViewById(R.id.moenyimg);
        }
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Callback with two position-based methods, stored by setOnItmClick.
     */
    public interface OnItmClick {
        void setData(int position);

        void setData1(int position);
    }


}
