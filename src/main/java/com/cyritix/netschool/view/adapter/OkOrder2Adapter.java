/*
 * A RecyclerView adapter for an order confirmation screen that shows cart rows with image, name,
 * spec, quantity, subtotal and express fee, and pushes a grand total to OkOrder2Activity. The rows
 * shown are either every cart entry or only those whose indices are listed in jihe. A quantity
 * saved in the "jj" preferences under a cart row's id overrides that row's own number, both in the
 * display and in the total.
 */
package com.cyritix.netschool.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.QueryCardBean;
import com.cyritix.netschool.mall.OkOrder2Activity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OkOrder2Adapter extends RecyclerView.Adapter{
    private ArrayList<QueryCardBean.ShoppingCartsBean> shoppingCarts;
    /**
     * Optional index strings into shoppingCarts. When it is null, every cart entry is shown.
     */
    private ArrayList<String> jihe;
    private Context context;
    /**
     * Latest grand total, which is recomputed on each bind.
     */
    private BigDecimal hj = BigDecimal.ZERO;
    private int number;
    /**
     * Scratch field holding the preference quantity for the row being bound; it is overwritten on
     * every bind.
     */
    private String string;

    public OkOrder2Adapter(Context context,ArrayList<QueryCardBean.ShoppingCartsBean> shoppingCarts,ArrayList<String> jihe) {
        this.context=context;
        this.shoppingCarts=shoppingCarts;
        this.jihe=jihe;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_ok_order2, parent, false);
        return new MyView(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Prefs file "jj" may hold a quantity per cart row id; when present it replaces the cart's
        // own number.
        SharedPreferences jj = context.getSharedPreferences("jj", context.MODE_PRIVATE);
        MyView myView= (MyView) holder;
       // Maps a row to its cart entry. For example, jihe ["2","5"] at position 1 gives cart index
       // 5.
       int a=position;
        if (jihe!=null){
            a= Integer.parseInt(jihe.get(position));
            if (jj!=null){
                string = jj.getString(shoppingCarts.get(a).getId()+"", null);
            }
        }else {
            if (jj!=null){
                string = jj.getString(shoppingCarts.get(position).getId()+"", null);
            }
        }

        // The placeholder image shows while the cover loads.
        Glide.with(context).load(shoppingCarts.get(a).getProduct().getCover()).placeholder(R.drawable.qrdd_zwt).into(myView.touxiang);
        myView.title.setText(shoppingCarts.get(a).getProduct().getProductName());
        QueryCardBean.ShoppingCartsBean.SpecificationsBean specifications = shoppingCarts.get(a).getSpecifications();
        myView.banxing.setText("规格："+ shoppingCarts.get(a).getSpecValue());
        // A saved quantity string wins over the cart number and must parse as an int.
        if (string!=null){
            myView.num.setText("x"+string);
            number = Integer.parseInt(string);
        }else {
            number = shoppingCarts.get(a).getNumber();
            myView.num.setText("x"+ shoppingCarts.get(a).getNumber());

        }

        // The price is parsed from its string form and keeps its fraction, e.g. 19.9 with
        // number 3 shows 59.7.
        BigDecimal a1= BigDecimal.valueOf(Double.parseDouble(specifications.getPrice()+""));

        // Unit price times the effective quantity. The unit price itself is shown unmultiplied
        // below.
        BigDecimal a2=a1.multiply(BigDecimal.valueOf(number));
        myView.money.setText("价格 "+specifications.getPrice());
        myView.shangpinmoney.setText(a2.stripTrailingZeros().toPlainString());

        // Express fee also keeps its fraction when it is shown and added.
        BigDecimal expressFee = BigDecimal.valueOf(shoppingCarts.get(a).getProduct().getExpressFee());
        myView.yunfei.setText(expressFee.stripTrailingZeros().toPlainString());

        // Summed over all rows, so rebinding a row does not count it twice.
        hj = total(jj);

        ((OkOrder2Activity)getActivity(context)).setHeji(hj.stripTrailingZeros().toPlainString());

    }


    /**
     * Walks every displayed row with the same index mapping and quantity override as
     * onBindViewHolder. It adds price times quantity plus that row's express fee. For example,
     * rows 19.9×3 with fee 5 and 10×1 with fee 0 give 74.7.
     */
    private BigDecimal total(SharedPreferences jj) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < getItemCount(); i++) {
            int idx = jihe != null ? Integer.parseInt(jihe.get(i)) : i;
            QueryCardBean.ShoppingCartsBean cart = shoppingCarts.get(idx);
            String s = jj.getString(cart.getId() + "", null);
            int n = s != null ? Integer.parseInt(s) : cart.getNumber();
            BigDecimal price = BigDecimal.valueOf(Double.parseDouble(cart.getSpecifications().getPrice() + ""));
            sum = sum.add(price.multiply(BigDecimal.valueOf(n))).add(BigDecimal.valueOf(cart.getProduct().getExpressFee()));
        }
        return sum;
    }

    /**
     * The jihe size when a selection is given, otherwise all carts.
     */
    @Override
    public int getItemCount() {
        if (jihe!=null){
            return jihe.size();
        }else {
            return shoppingCarts.size();
        }
    }

    class MyView extends RecyclerView.ViewHolder {
        private ImageView touxiang;
        private TextView title;
        private TextView banxing;
        private TextView num;
        private TextView money;
        private TextView shangpinmoney;
        private TextView yunfei;


        public MyView(@NonNull View itemView) {
            super(itemView);

            touxiang = itemView.findViewById(R.id.imageView26);
            title = itemView.findViewById(R.id.textView38);
            banxing = itemView.findViewById(R.id.textView39);
            num = itemView.findViewById(R.id.textView40);
            money = itemView.findViewById(R.id.textView41);
            shangpinmoney = itemView.findViewById(R.id.textView16);
            yunfei = itemView.findViewById(R.id.textView18);



        }
    }
    /**
     * Yields null for any other context. The bind step then calls setHeji on that null, so the
     * adapter needs an OkOrder2Activity as its context.
     */
    public Activity getActivity(Context context) {
        if (context instanceof OkOrder2Activity) {
            return (Activity) context;
        } else {
            return null;
        }

    }
}
