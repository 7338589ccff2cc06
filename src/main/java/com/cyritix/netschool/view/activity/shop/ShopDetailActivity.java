/*
 * Shows a paged product list for the category id passed in the launching Intent, with keyword
 * search, pull-to-refresh, load-more and a list/grid toggle. getdata posts the query, and sucecess
 * either replaces or extends the list depending on the page field, then notifies the adapter built
 * from that list. The page field holds the paging state: search, refresh and a filter result set
 * it to 1, load-more raises it, and error steps it back. totalCount from the latest reply decides
 * whether load-more requests another page.
 */
package com.cyritix.netschool.view.activity.shop;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ShopDetailBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.shop.ShaiXuanAdapter;
import com.cyritix.netschool.view.adapter.shop.Shopdetaillistadaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailActivity extends BaseActivity {

    private ImageView mBack;
    private ImageView mImageSx;
    private ImageView mImageCd;
    private String oneid;
    private String oneid1;
    private String twoid;
    private String twoid1;
    /**
     * sucecess reads this field to decide between replacing and appending; getdata's parameter
     * shadows it, so every caller passes the page explicitly.
     */
    private int page = 1;
    private Shopdetaillistadaper shopdetaillistadaper;
    ArrayList<ShopDetailBean.ProductListBean> list;
    private XRecyclerView mRc;
    private EditText mEt;
    private ImageView mIm;
    private TextView mTx;
    private List<ShopDetailBean.ProductListBean> productList;
    private String id;
    /**
     * Starts false to match the LinearLayoutManager set in initview.
     */
    boolean isGridLayout;
    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mImageSx = (ImageView) findViewById(R.id.image_sx);
        mImageCd = (ImageView) findViewById(R.id.image_cd);
        mRc = (XRecyclerView) findViewById(R.id.rc);

        mRc.setLayoutManager(new LinearLayoutManager(this));
        mEt = (EditText) findViewById(R.id.et);
        mIm = (ImageView) findViewById(R.id.im);
        mTx = (TextView) findViewById(R.id.tx);
    }

    int defaultPage=1;

    @Override
    public void initdata() {
        // Created before the first getdata call, since sucecess and onLoadMore both read it.
        list=new ArrayList<>();
        Intent intent = getIntent();
         id = intent.getStringExtra("id");
         oneid1 = intent.getStringExtra("oneid");
        twoid1 = intent.getStringExtra("twoid");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resetting to 1 makes the reply replace the list instead of appending; every text
                // change sends a new request.
                page=1;
                if (s.length()>0){
                    getdata(null, null, mEt.getText().toString(),1);
                }else if (s.length()==0){
                    // An empty string keeps key_word out of the query, so clearing the box fetches
                    // the unfiltered category.
                    getdata(null, null, "",1);
                }

            }
        });
        mImageCd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换列表和网格布局
                if (isGridLayout){
                    mRc.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this));
                    // getType tells the adapter which item layout to use: 0 for the single-column
                    // list, 1 for the two-column grid set below.
                    shopdetaillistadaper.getType(0);
                    isGridLayout=false;
                }else{
                    mRc.setLayoutManager(new GridLayoutManager(ShopDetailActivity.this, 2));
                    shopdetaillistadaper.getType(1);
                    isGridLayout=true;
                }

            }
        });
        mImageSx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //筛选
                startActivityForResult(new Intent(ShopDetailActivity.this, ShaiXuanActivity.class), 306);
            }
        });
        //获取数据并展示
        getdata(null, null, "",1);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the search box's keyword, as load-more does.
                page=1;
                getdata(null, null, mEt.getText().toString(),1);
                System.out.println("===page刷=="+page);
            }
            @Override
            public void onLoadMore() {
                // Example: with 25 items per page, totalCount 60 and 50 loaded, page goes to 3 and
                // the last 10 are requested; once all 60 are loaded the toast shows instead.
                if (totalCount>list.size()){
                    page++;
                    getdata(null, null, mEt.getText().toString(),page);
                }else{
                    //"到底了"
                    Toast.makeText(ShopDetailActivity.this,"已经到底了...",Toast.LENGTH_SHORT).show();
                    // No request goes out here, so the loading footer has to be stopped by hand.
                    mRc.loadMoreComplete();
                }

            }
        });

        shopdetaillistadaper = new Shopdetaillistadaper(list,ShopDetailActivity.this);
        shopdetaillistadaper.setOnItmClick(new ShaiXuanAdapter.OnItmClick() {
            @Override
            public void setData(int position) {

            }
        });

        mRc.setAdapter(shopdetaillistadaper);

    }
    @Override
    public int initlayout() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initlisenter() {

    }
    /**
     * Every caller in this file passes null for one and two, so only the category id, page,
     * keyword, limit and sort fields are sent; keyWord must not be null because equals is called
     * on it.
     */
    public void getdata(String one, String two, String keyWord, int page) {

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_product_by_condition");
        if (id != null) {
            map.put("category_child_id", "" + id);
        }
        map.put("page", "" + page);
        if (!keyWord.equals("")) {
            map.put("key_word", keyWord);
        }
        // Page size 25; onLoadMore compares totalCount with the loaded count instead of checking
        // for a short page.
        map.put("limit", "25");
        if (one != null) {
            map.put("categoryParentId", one);
        }
        if (two != null) {
            map.put("categoryChildId", two);
        }
        map.put("order_by_of_type", "1");

        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ShopDetailBean.class);

    }

    @Override
    public void persenter() {

    }

    int totalCount;
    @Override
    public void sucecess(Object data) {
        if (data instanceof ShopDetailBean) {
            ShopDetailBean bean = (ShopDetailBean) data;
            // Both indicators are stopped whichever gesture started the request.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            // A reply whose status is not "S" leaves the list and views as they were.
            if (bean.getIs_success().equals("S")){
                totalCount = bean.getTotalCount();
                //判断是否添加数据
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getProductList());
                } else {
                    list.addAll(bean.getProductList());
                }
                // An empty result hides the list and shows the mIm and mTx placeholder.
                if (list.size() == 0) {
                    mRc.setVisibility(View.GONE);
                    mIm.setVisibility(View.VISIBLE);
                    mTx.setVisibility(View.VISIBLE);

                }else{
                    mRc.setVisibility(View.VISIBLE);
                    mIm.setVisibility(View.GONE);
                    mTx.setVisibility(View.GONE);
                }
                //适配器刷新
                if (bean.getProductList().size()>0){
                    shopdetaillistadaper.notifyDataSetChanged();
                }

            }
        }

    }

    @Override
    public void error(String data) {
        // Stepping back means the next load-more asks for the same page again; for example, a
        // failed page 3 leaves page at 2.
        if (page > 1) {
            page--;
        }
        mRc.loadMoreComplete();
        mRc.refreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("我的啊", "onActivityResult: ");
        // -1 is Activity.RESULT_OK; the reload starts again at page 1 and sends no keyword and no
        // value from the returned Intent.
        if (resultCode == -1 && requestCode == 306) {
            page=1;
            getdata(null, null, "",page);
        }
    }
}
