/*
 * Binds one mall product entry onto a reused recycler row. The constructor looks up the row's
 * views once and strikes through the old-price text. update then fills the name, price, old price
 * and button text from a Member and loads its image with Glide, using the context the Member
 * itself carries.
 */
package com.cyritix.netschool.mall;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;

/**
 * @describe 商城首页商品控件及数据初始化
 */

public class MemberViewHolder extends RecyclerView.ViewHolder {

    private final TextView buy, context, jiage, oldmoney;
    private final ImageView iv;

    public MemberViewHolder(View itemView) {
        super(itemView);
        //初始化所有组件
        context = itemView.findViewById(R.id.item_recommend_recycler_context);
        jiage = itemView.findViewById(R.id.item_recommend_recycler_price);
        oldmoney = itemView.findViewById(R.id.textView12);
        buy = itemView.findViewById(R.id.item_recommend_recycler_buy);
        iv = itemView.findViewById(R.id.item_recommend_recycler_iv);
        // The strike-through flag is ORed into the existing paint flags so other flags survive; it
        // is set once here because the holder is reused for many rows.
        oldmoney.getPaint().setFlags(oldmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    //设置各组件的显示
    public void update(Member member) {
        context.setText(member.context);
        jiage.setText(new StringBuilder().append("￥").append(member.jiage).toString());
        // The match is on the exact text "0.0", so "0" or "0.00" would still be shown as a price.
        if ("0.0".equals(member.oldmoney)) {
            // The text must be cleared rather than left alone, because a recycled holder can still
            // show the previous row's old price.
            oldmoney.setText("");
        } else {
            oldmoney.setText(new StringBuilder().append("￥").append(member.oldmoney).toString());
        }
        buy.setText(member.buy);
        //Glide框架加载网络图片
        Glide.with(member.c).load(member.image).placeholder(R.drawable.qrdd_zwt).into(iv);
    }
}
