/*
 * Lists a user's collected shop products. Each row shows the cover image (with a launcher icon if
 * loading fails), the name, the price and a struck-through old price. Tapping a row opens
 * ShopActivity with the product's details as string extras when SharedPreferencesUtil.spin returns
 * a non-null value. Otherwise it opens LoginActivity.
 */
package com.cyritix.netschool.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.CollectShopBean;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;

import java.util.List;

public class CollectShowShopListAdapter extends RecyclerView.Adapter<CollectShowShopListAdapter.Viewhodel> {
    private List<CollectShopBean.ListBean> list;
    private Context context;

    public CollectShowShopListAdapter(List<CollectShopBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = View.inflate(context, R.layout.adapter_two_shop_list, null);
        return new Viewhodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, int position) {
        // Every bound value and the click extras come from this row's entity, which is captured
        // for the listener.
        final CollectShopBean.ListBean.EntityBean entity = list.get(position).getEntity();

        Glide.with(context)
                .load(entity.getCover())
                .error(R.drawable.ic_launcher)
                .into(holder.mImage);
        holder.mText.setText(entity.getProductName() + "");
        holder.mPrice.setText("¥ " + entity.getPrice());

        Glide.with(context).load(entity.getCover()).error(R.drawable.ic_launcher).into(holder.mImage);
        holder.mText.setText(entity.getProductName() + "");
        holder.mPrice.setText("¥ " + entity.getPrice());
        // ORs the strike-through flag into the existing paint flags, so other flags are kept and
        // rebinding leaves it set.
        holder.mPriceTwo.getPaint().setFlags(holder.mPriceTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mPriceTwo.setText("" + entity.getOldPrice());
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All extras are strings. A null field becomes "null" through the + ""
                // concatenation, price carries the formatted "¥ " text, and the cover address is
                // sent under both "cover" and "image".
                if (SharedPreferencesUtil.spin(context)!=null){
                    Intent intent = new Intent(context, ShopActivity.class);
                    intent.putExtra("name", entity.getProductName() + "");
                    intent.putExtra("price", "¥ " + entity.getPrice());
                    intent.putExtra("cover", entity.getCover() + "");
                    intent.putExtra("detail", entity.getDetails() + "");
                    intent.putExtra("id", entity.getId() + "");
                    intent.putExtra("image", entity.getCover() + "");
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder {

        private ImageView mImage;
        private TextView mText;
        private TextView mPrice;
        private TextView mPriceTwo;
        private TextView mYs;
        private RelativeLayout mRl;

        public Viewhodel(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mPrice = (TextView) itemView.findViewById(R.id.price);
            mText = (TextView) itemView.findViewById(R.id.text);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mPriceTwo = (TextView) itemView.findViewById(R.id.price_two);
            mYs = (TextView) itemView.findViewById(R.id.ys);
        }
    }
}
