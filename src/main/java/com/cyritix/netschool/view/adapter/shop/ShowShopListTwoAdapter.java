/*
 * Binds the products of one tag, with each row showing a cover, name, price with a ¥ prefix and a
 * struck-through old price. A tap checks spin for a signed-in user: with one, it opens
 * ShopActivity with the product's name, price, cover, details and id as string extras; without
 * one, it opens LoginActivity.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShopListBean;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;

import java.util.List;

public class ShowShopListTwoAdapter extends RecyclerView.Adapter<ShowShopListTwoAdapter.Viewhodel> {
    private List<ShopListBean.TagsBean.RelationsBean> list;
    private Context context;
    public ShowShopListTwoAdapter(List<ShopListBean.TagsBean.RelationsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewhodel(LayoutInflater.from(context).inflate(R.layout.adapter_two_shop_list,null));
    }

    @Override
    public void onBindViewHolder( Viewhodel holder,final int position) {
        // shop_zwt shows while the cover loads and ic_launcher if loading fails. getProduct must
        // return an object for every row, because every field here is read through it.
        Glide.with(context).load(list.get(position).getProduct().getCover()).placeholder(R.drawable.shop_zwt).error(R.drawable.ic_launcher).into(holder.mImage);
        holder.mText.setText(""+list.get(position).getProduct().getProductName());
        // A price of 99 is shown as "¥ 99", and the same formatted text is sent as the price extra
        // on tap.
        holder.mPrice.setText("¥ "+list.get(position).getProduct().getPrice());
        // The flag is set before the text, and OR-ing it keeps the other paint flags, so the old
        // price is always struck through.
        holder.mPriceTwo.getPaint().setFlags(holder.mPriceTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mPriceTwo.setText(""+list.get(position).getProduct().getOldPrice());
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtil.spin(context) != null) {
                    //转去购物页面
                    Intent intent =new Intent(context,ShopActivity.class);
                    // Every extra is built by string concatenation, so a null field arrives as the
                    // text "null" and not as a missing extra.
                    intent.putExtra("name",""+list.get(position).getProduct().getProductName());
                    intent.putExtra("price","¥ "+list.get(position).getProduct().getPrice());
                    intent.putExtra("cover",""+list.get(position).getProduct().getCover());
                    intent.putExtra("detail",""+list.get(position).getProduct().getDetails());
                    intent.putExtra("id",""+list.get(position).getProduct().getId());
                    // image carries the same cover URL as cover.
                    intent.putExtra("image",""+list.get(position).getProduct().getCover());

                    context.startActivity(intent);
                }else{
                    // Without a signed-in user no product data is passed, and the login screen
                    // opens instead.
                    Intent intent=new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }


            }
        });


    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    class Viewhodel extends RecyclerView.ViewHolder{
        private RecyclerView mRc;
        private TextView mTitle;
        private ImageView mImage;
        private TextView mPrice;
        private TextView mText,mYs,mPriceTwo;
        private RelativeLayout mRl;
        public Viewhodel(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mPrice = (TextView) itemView.findViewById(R.id.price);
            mText = (TextView) itemView.findViewById(R.id.text);
            mRl = (RelativeLayout)itemView.findViewById(R.id.rl);
            mYs = (TextView) itemView.findViewById(R.id.ys);
            mPriceTwo = (TextView) itemView.findViewById(R.id.price_two);
        }
    }
}
