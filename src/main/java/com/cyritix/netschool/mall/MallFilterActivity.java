/*
 * Product search screen. At start, cha searches with the name extra from the launching intent, and
 * pressing Enter in the search box searches again with the typed text. sucecess keeps the results
 * in productList and shows them with the list adapter SouSuoAdapter. A toggle icon switches the
 * results between that one-column list and a two-column grid built with SouSuoAdapter2, and the
 * more icon opens IvFilterActivity.
 */
package com.cyritix.netschool.mall;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.SerchBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.SouSuoAdapter;
import com.cyritix.netschool.view.adapter.SouSuoAdapter2;

import java.util.ArrayList;
import java.util.HashMap;

public class MallFilterActivity extends BaseActivity {
    /**
     * Toggle counter for the layout icon: even means the next tap shows the grid, odd means the
     * list. Starting at 2, the first tap gives the grid and the second the list.
     */
    private int i=2;
    /**
     * productList is null until the first successful search; before that the toggle only swaps the
     * icon.
     */
    private RecyclerView recycler; private ArrayList<SerchBean.ProductListBean> productList;
    @Override
    public int initlayout() {
        return R.layout.fragment_mall_filter;
    }

    @Override
    public void initview() {
        Toolbar toolbar = findViewById(R.id.toolbar_mall_filter);
        ImageView iv_more = findViewById(R.id.iv_mall_filter_more);
        ImageView iv_fan = findViewById(R.id.iv_mall_filter_fan);
        EditText editText = findViewById(R.id.et_serch);
        ImageView iv_mfl = findViewById(R.id.iv_mall_filter_fl);
        recycler = findViewById(R.id.recycler_mall_filter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        setToolbar(toolbar);
        Intent intent = getIntent();
        // If the extra is absent, name is null and goes into key_word as it is.
        String name = intent.getStringExtra("name");
        cha(name);

        iv_more.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, IvFilterActivity.class);
            startActivity(intent1);
        });
        iv_fan.setOnClickListener(v -> {
            finish();
        });
        iv_mfl.setOnClickListener(v -> {
                if (i%2==0){
                    iv_mfl.setBackgroundResource(R.drawable.sikou);
                    if (productList!=null) {
                        SouSuoAdapter2 souSuoAdapter2 = new SouSuoAdapter2(this,productList);
                        recycler.setLayoutManager(new GridLayoutManager(this,2));
                        recycler.setAdapter(souSuoAdapter2);
                        souSuoAdapter2.notifyDataSetChanged();
                    }
                }else {
                    iv_mfl.setBackgroundResource(R.drawable.left_right_tu);
                    if (productList!=null) {
                        SouSuoAdapter souSuoAdapter = new SouSuoAdapter(this,productList);
                        recycler.setAdapter(souSuoAdapter);
                        recycler.setLayoutManager(new LinearLayoutManager(this));
                        souSuoAdapter.notifyDataSetChanged();
                    }
                }
            // Counted after either branch, so taps alternate even while productList is still null.
            i++;
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String s = editText.getText().toString().trim();
                // Only IME_NULL, the action id sent for an Enter key press, runs the search; other
                // actions, such as the keyboard's search key, do nothing here. The keyboard is
                // hidden whether or not text was typed.
                if (actionId== EditorInfo.IME_NULL){
                    if (s.isEmpty()){
                        Toast.makeText(MallFilterActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    }else {
                        cha(s);
                    }
                    InputMethodManager inputMM = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMM.hideSoftInputFromWindow(MallFilterActivity.this.getWindow().getDecorView().getWindowToken(),
                            0);
                }
                // Returning false leaves the event to the default handling as well.
                return false;
            }
        });
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {

    }
    public void cha(String name){
        showProgress(this);
        HashMap<String,Object> map = MapUtlis.Map();
        map.put("service","query_product_by_condition");
        map.put("page","1");
        map.put("limit","1");
        map.put("order_by_of_type","1");
        map.put("key_word",name);
        persenterimpl.posthttp("",map, SerchBean.class);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        // The dialog from cha is hidden for any reply, whatever its type or message.
        dismissProgress();
        if (o instanceof SerchBean){
            SerchBean serchBean = (SerchBean) o;
            if ("查询成功".equals(serchBean.getMessage())){
                productList = serchBean.getProductList();
                // A successful search always installs the list adapter, replacing the one the
                // toggle set, while the layout manager and i are left as they were.
                SouSuoAdapter souSuoAdapter = new SouSuoAdapter(this,productList);
                recycler.setAdapter(souSuoAdapter);
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
    }
}
