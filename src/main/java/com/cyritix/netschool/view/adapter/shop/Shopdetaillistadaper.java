/*
 * Binds a product list where each row shows a cover, name, price and struck-through old price, in
 * one of two layouts chosen by the type set through getType. The view type depends only on type
 * and not on position, so every row uses the same layout. Tapping a row opens ShopActivity with
 * the product id when spin reports a signed-in user, or LoginActivity otherwise, and then calls
 * setData on the listener given to setOnItmClick.
 */
package com.cyritix.netschool.view.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.ShopDetailBean;
import com.cyritix.netschool.utils.SharedPreferencesUtil;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;

import java.util.List;

public class Shopdetaillistadaper extends RecyclerView.Adapter<Shopdetaillistadaper.Viewhodel> {
    private List<ShopDetailBean.ProductListBean> list;
    private Context context;
    /**
     * Typed as ShaiXuanAdapter's listener, so callers must pass that interface to setOnItmClick.
     */
    ShaiXuanAdapter.OnItmClick onItmClick;
    public Shopdetaillistadaper(List<ShopDetailBean.ProductListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Layout switch: 0, the default, picks adapter_two_shop_list and any other value picks
     * adapter_shop_list_two.
     */
    int type;

    /**
     * Only stores the value; getItemViewType reads it when rows are laid out, so call it before
     * the list is displayed.
     */
    public void  getType(int type){
        this.type=type;
    }
    @Override
    public Viewhodel onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("您嗎啊", "onCreateViewHolder: "+type );
       if(viewType==0){
           //viewType为0时加载此布局
           return new Viewhodel(View.inflate(context, R.layout.adapter_two_shop_list,null));
       }else {
          //viewType非0时加载另一个布局
           return new Viewhodel(View.inflate(context, R.layout.adapter_shop_list_two,null));
       }

    }

    @Override
    public void onBindViewHolder(final Viewhodel holder,final int position) {
        // A failed cover load shows ic_launcher; no placeholder is set for the time while the
        // cover loads.
        Glide.with(context).load(list.get(position).getCover()).error(R.drawable.ic_launcher).into(holder.mImage);
        holder.mText.setText(""+list.get(position).getProductName());
        holder.mPrice.setText(""+list.get(position).getPrice());
        holder.mPriceTwo.setText(""+list.get(position).getOldPrice());
        // OR-ing the strike-through flag into the paint keeps the other paint flags, and because
        // every bind sets it again, each old price is struck through.
        holder.mPriceTwo.getPaint().setFlags(holder.mPriceTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtil.spin(context) != null) {
                    //当进入购物详情页的时候，进行传参
                    Intent intent =new Intent(context,ShopActivity.class);
                    // Only the product id is passed, as a string, so id 15 becomes "15".
                    intent.putExtra("id",""+list.get(position).getId());
                    context.startActivity(intent);

                }else{
                    Intent intent=new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }

            // Runs after the activity start in both branches, so the listener hears about every
            // tap, whether or not a user is signed in.
            onItmClick.setData(position);
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        if(type==0){
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setOnItmClick(ShaiXuanAdapter.OnItmClick onItmClick){
        this.onItmClick=onItmClick;
    }
    class Viewhodel extends RecyclerView.ViewHolder{
        private ImageView mImage;
        private TextView mText;
        private TextView mPrice,mPriceTwo;
        private RelativeLayout mRl;
        public Viewhodel(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mText = (TextView) itemView.findViewById(R.id.text);
            mPrice = (TextView) itemView.findViewById(R.id.price);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mPriceTwo = (TextView) itemView.findViewById(R.id.price_two);
        }
    }
    public interface OnItmClick{
        void setData(int position);
    }
}
