/*
 * Shows a list of collected shop items as rows with a cover image, product name and price, and
 * opens a product page when a row is tapped. The adapter keeps the list reference it is given, so
 * the caller must notify it after changing that list. On each tap it checks
 * SharedPreferencesUtil.spin: a non-null result starts ShopActivity with the item's fields as
 * string extras, and a null result starts LoginActivity.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Context;
import android.content.Intent;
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

public class CollectShowTwoShopListAdapter extends RecyclerView.Adapter<CollectShowTwoShopListAdapter.Viewhodel> {
    /**
     * Binding and getItemCount both read this list, so every position RecyclerView asks for must
     * be below its size.
     */
    private List<CollectShopBean.ListBean.EntityBean>list;
    private Context context;

    public CollectShowTwoShopListAdapter(List<CollectShopBean.ListBean.EntityBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the row root's XML layout parameters are not resolved
        // against the RecyclerView parent.
        return new Viewhodel(View.inflate(context, R.layout.adapter_shop_list_two, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, int position) {
        CollectShopBean.ListBean.EntityBean entityBean = list.get(position);
        // Glide loads the cover asynchronously and shows ic_launcher if loading fails; a new
        // into() on a recycled holder replaces its earlier request.
        Glide.with(context).load(entityBean.getCover()).error(R.drawable.ic_launcher).into(holder.mImage);
        // Prefixing with an empty string turns a null name into the text "null".
        holder.mText.setText(""+entityBean.getProductName());
        // A price of 99 is shown as "¥ 99".
        holder.mPrice.setText("¥ "+entityBean.getPrice());
        // The listener is set again on every bind, replacing the old one, so a recycled row always
        // opens the item it currently shows.
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-null value from spin counts as signed in.
                if (SharedPreferencesUtil.spin(context)!=null){
                    Intent intent = new Intent(context, ShopActivity.class);
                    intent.putExtra("name",""+entityBean.getProductName());
                    // The price is passed already formatted with the currency sign, so
                    // ShopActivity receives display text, not a number.
                    intent.putExtra("price","¥ "+entityBean.getPrice());
                    intent.putExtra("cover",""+entityBean.getCover());
                    intent.putExtra("detail",""+entityBean.getDetails());
                    intent.putExtra("id",""+entityBean.getId());
                    // The "image" and "cover" extras carry the same cover value.
                    intent.putExtra("image",""+entityBean.getCover());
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

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
    class Viewhodel extends RecyclerView.ViewHolder {
        private  ImageView mImage;
        private  TextView mPrice;
        private  TextView mText;
        private RelativeLayout mRl;
        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mPrice = (TextView) itemView.findViewById(R.id.price);
            mText = (TextView) itemView.findViewById(R.id.text);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
