/*
 * Shopping cart screen: cha fetches the user's cart rows, and sucecess shows them with one false
 * selection flag per row. The bottom button either deletes the selected rows or opens
 * OkOrder2Activity with the cart. The flags in booleans line up by index with the rows in
 * shoppingCarts and are handed to GouWuCardAdapter. The running total lives only as text in heji;
 * hj, jia, jian and setQuanxuan read it back with BigDecimal, so it must always hold a plain
 * number. The button's own label picks its mode: 删除 for delete or 去结算 for checkout.
 */
package com.cyritix.netschool.mall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DeteleShangPinBean;
import com.cyritix.netschool.bean.QueryCardBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.GouWuCardAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class GouWuCheActivity extends BaseActivity {
    private RecyclerView recycler;
    private CheckBox quanxuan;
    private TextView heji,quanxuan2;
    /**
     * Row limit for cha. Load-more adds 5 and re-queries page 1, so the whole list reloads larger
     * each time: after two load-mores the limit is 15.
     */
    private int nu=5;
    private ImageView zwt;
    private GouWuCardAdapter gouWuCardAdapter;
    private ArrayList<QueryCardBean.ShoppingCartsBean> shoppingCarts;
    /**
     * One selection flag per row in shoppingCarts, at the same index; refilled on each cart reply
     * and replaced by setQuanxuan.
     */
    private ArrayList<Boolean> booleans=new ArrayList<>();


    @Override
    public int initlayout() {
        return R.layout.activity_gouwu_card;
    }

    @Override
    public void initview() {

       Toolbar toolbar=findViewById(R.id.toolbar_gouwuche);
        recycler = findViewById(R.id.recycler_gwc);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        quanxuan = findViewById(R.id.iv_xuan);
        quanxuan2 = findViewById(R.id.textView22);
        TextView tv_guanli = findViewById(R.id.tv_guanli);
        heji = findViewById(R.id.textView25);
        TextView textView26 = findViewById(R.id.textView26);
        Button button = findViewById(R.id.button4);
        SmartRefreshLayout smart = findViewById(R.id.smart3);
        zwt = findViewById(R.id.iv_zwt);
        ImageView imageView = findViewById(R.id.imageView8);
        setToolbar(toolbar);
        // The first query goes out during view setup; the adapter and rows exist only after its
        // reply.
        cha(nu);
        aaa();
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                cha(nu);
                smart.finishRefresh(true);
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                nu+=5;
                cha(nu);
                smart.finishLoadMore(true);
            }
        });
        // Switches to delete mode by relabelling the button, which the button's handler reads; the
        // total and its label are hidden meanwhile.
        tv_guanli.setOnClickListener(v -> {
            tv_guanli.setText("完成");
            button.setText("删除");
            textView26.setVisibility(View.GONE);
            heji.setVisibility(View.GONE);
        });
        imageView.setOnClickListener(v -> {
            finish();
        });
        button.setOnClickListener(v -> {
            String s = button.getText().toString();
            if ("删除".equals(s)) {
                showProgress(this);
                // One request goes out per selected row, each with a single id. If nothing is
                // selected, no reply will come to hide the progress, so it is hidden here.
                boolean sent = false;
                for (int i = 0; i < booleans.size(); i++) {
                    if (booleans.get(i)){
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "update_shopping_cart_to_delete");
                        map.put("ids",shoppingCarts.get(i).getId());
                        persenterimpl.posthttp("",map, DeteleShangPinBean.class);
                        sent = true;
                    }
                }
                if (!sent) {
                    dismissProgress();
                }
            }
            if ("去结算".equals(s)){
                boolean b = false;
                for (int i = 0; i < booleans.size(); i++) {
                    if (booleans.get(i)){
                        b = true;
                    }
                }
                if (!b) {
                    Toast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> strings = new ArrayList<>();
                // Indexes of the selected rows as text: flags true, false, true give 0 and 2.
                strings.clear();
                for (int i = 0; i < booleans.size(); i++) {
                       if (booleans.get(i)){
                           strings.add(String.valueOf(i));
                       }
                }
                // With select-all checked, only the full list is sent. Otherwise the index list
                // goes along under jihe, and the whole list is still sent under bbb.
                if (quanxuan.isChecked()){
                    Intent intent = new Intent(this, OkOrder2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bbb", shoppingCarts);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, OkOrder2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bbb", shoppingCarts);
                    bundle.putStringArrayList("jihe", strings);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void persenter() {

    }
    public void cha(int nu){
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_shopping_cart_by_user");
        // Always asks for page 1 with nu rows, so each call replaces the list rather than
        // appending to it.
        map.put("page","1");
        map.put("limit",""+nu);
        map.put("user_id",spin(this).getId());
        persenterimpl.posthttp("",map, QueryCardBean.class);
    }
    /**
     * Total for all rows. The quantity comes from SharedPreferences "jj", keyed by cart row id,
     * when present, and from the server otherwise. Prices keep their fraction: 12.9 × 3 gives 38.7.
     */
    public void hj(){
        SharedPreferences jj = getSharedPreferences("jj", Context.MODE_PRIVATE);
        BigDecimal h=BigDecimal.ZERO;
        for (int i = 0; i < shoppingCarts.size(); i++) {
             // The stored quantity is looked up by the row id as a string; parseInt throws if a
             // stored value is not a whole number.
             String string = jj.getString(shoppingCarts.get(i).getId() + "", null);
             int a = shoppingCarts.get(i).getNumber();
            if (string!=null){
                 a = Integer.parseInt(string);
            }
            // BigDecimal.valueOf takes the double's shortest decimal text, so 12.9 stays 12.9
            // instead of its long binary expansion.
            BigDecimal price = BigDecimal.valueOf(Double.parseDouble(shoppingCarts.get(i).getSpecifications().getPrice() + ""));
             h=price.multiply(BigDecimal.valueOf(a)).add(h);
        }
        // stripTrailingZeros then toPlainString shows 38.70 as 38.7 and 100.00 as 100 rather than
        // 1E+2.
        heji.setText(h.stripTrailingZeros().toPlainString());

    }

    public void aaa() {
        quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked already reflects this click. Checked means all rows become selected
                // and the full total is shown; unchecked clears every flag and shows 0.
                if (quanxuan.isChecked()) {
                    hj();
                    quanxuan.setBackgroundResource(R.drawable.yes_gouwu);
                    for (int i = 0; i < booleans.size(); i++) {
                        booleans.set(i, true);
                    }
                    gouWuCardAdapter.setBooleans(booleans);
                } else {
                    heji.setText("0");
                    quanxuan.setBackgroundResource(R.drawable.no_gouwu);
                    for (int i = 0; i < booleans.size(); i++) {
                        booleans.set(i, false);
                    }
                    gouWuCardAdapter.setBooleans(booleans);
                }
            }

        });
    }
    public void setQuanxuan(ArrayList<Boolean> bo,BigDecimal position){
        boolean b2 = false;
        // The caller's list becomes booleans itself, so later changes to either are seen by both.
        booleans =bo;
        heji.setText(position.stripTrailingZeros().toPlainString());
        if (new BigDecimal(heji.getText().toString()).compareTo(position)>0){
            BigDecimal a=new BigDecimal(heji.getText().toString()).subtract(position);

            heji.setText(a.stripTrailingZeros().toPlainString());
        }
        boolean b1 = false;
        // b1 records any selected row and b2 any unselected one. With no rows both stay false, so
        // the total shows 0 and the select-all image is set.
        for (int i = 0; i <booleans.size(); i++) {
            if (!booleans.get(i)){
                b2 = true;
            }
            if (booleans.get(i)){
                b1 = true;
            }
        }
        if (!b1) heji.setText("0");
        if (b2){
            quanxuan.setBackgroundResource(R.drawable.no_gouwu);
        }else {
            quanxuan.setBackgroundResource(R.drawable.yes_gouwu);
            // All rows are selected, so the total is recomputed from every row rather than kept
            // from position.
            hj();
        }
    }
    /**
     * Adds the price to the displayed total. "19.99" adds 19.99. heji must hold a number, or
     * the BigDecimal parse throws.
     */
    public void jia(String price){
        Toast.makeText(this,price,Toast.LENGTH_SHORT).show();
        // Double.parseDouble throws NumberFormatException if price is not a number, before heji
        // changes.
        BigDecimal p=BigDecimal.valueOf(Double.parseDouble(price));
            BigDecimal a = new BigDecimal(heji.getText().toString()).add(p);
            heji.setText(a.stripTrailingZeros().toPlainString());

    }
    /**
     * Subtracts the price from the displayed total. The result may go below zero.
     */
    public  void jian(String price){
        BigDecimal p=BigDecimal.valueOf(Double.parseDouble(price));
        // heji is parsed as it stands, so it must already hold a number such as 0.
        BigDecimal a = new BigDecimal(heji.getText().toString()).subtract(p);
        heji.setText(a.stripTrailingZeros().toPlainString());

    }

    @Override
    public void error(String msg) {
        // Only hides the progress; no message is shown and the list is left as it was.
        dismissProgress();
    }

    @Override
    public void sucecess(Object o) {
       if (o instanceof QueryCardBean){
           dismissProgress();
           QueryCardBean queryCardBean = (QueryCardBean) o;
            shoppingCarts = queryCardBean.getShoppingCarts();
           // zwt is the empty-state image, shown only when the reply has no rows.
           if (shoppingCarts.size()==0){
               zwt.setVisibility(View.VISIBLE);
           }else {
               zwt.setVisibility(View.GONE);
           }
           // Resets the flags to one false flag for each returned row.
           booleans.clear();
           for (int i = 0; i < shoppingCarts.size(); i++) {
               booleans.add(i,false);
           }
           // A new adapter gets the fresh rows and the same booleans list object this class keeps.
           gouWuCardAdapter = new GouWuCardAdapter(this,shoppingCarts,
                booleans);
           recycler.setAdapter(gouWuCardAdapter);
           gouWuCardAdapter.notifyDataSetChanged();
       }
        if (o instanceof DeteleShangPinBean){
            dismissProgress();
            DeteleShangPinBean deteleShangPinBean = (DeteleShangPinBean) o;
            // Every delete reply re-queries with the current limit, so deleting three rows causes
            // three reloads.
            cha(nu);
            Toast.makeText(this,deteleShangPinBean.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
}
