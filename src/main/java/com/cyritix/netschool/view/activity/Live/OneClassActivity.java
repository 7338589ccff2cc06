/*
 * Paged two-column product list for the category whose id arrives in the "id" extra. getData posts
 * a request for 10 items. sucecess replaces the list on page 1 or appends on later pages, toggles
 * the empty view and notifies the adapter. Any failure, whether a non-zero status or a network
 * error, steps page back so the same page is asked for again. Tapping a product opens ShopActivity
 * with its id when a login is stored, and the login screen otherwise.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ProductPageBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.adapter.ShopeViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class OneClassActivity extends BaseActivity {

    XRecyclerView recycelview;
    RelativeLayout rewsj;

    ArrayList<ProductPageBean.ListBean> list = new ArrayList<>();
    ShopeViewAdapter shopeViewAdapter;
    int page = 1;
    int totalCount;

    PopupWindow popWindow3;
    View popview5;
    private Toolbar mToo2;
    TextView toolbar_tv;
    int ids;
    String typname;
    int mposition;

    @Override
    public void initview() {
        Intent intent = getIntent();
        // A missing id extra gives 0, which getData then sends as kindId.
        ids = intent.getIntExtra("id", 0);
        typname = intent.getStringExtra("typname");
        toolbar_tv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        rewsj = findViewById(R.id.rewsj);
        recycelview = findViewById(R.id.recycelview);
        int status = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            //给左上角图标的左边加上状态栏的高度
            mToo2.setPadding(0, status, 0, 0);
            //给toolbar高度加上 转态栏高度
            mToo2.getLayoutParams().height = dpToPx(46) + status;
        }
        toolbar_tv.setText("商城");
        setStatusBar();
    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void initlisenter() {
        //加载更多
        recycelview.setLoadingMoreEnabled(true);
        //下拉刷新
        recycelview.setPullRefreshEnabled(true);
        // Two columns per row; the adapter is given the same list object that sucecess edits in
        // place.
        recycelview.setLayoutManager(new GridLayoutManager(this, 2));
        shopeViewAdapter = new ShopeViewAdapter(list,this);
        recycelview.setAdapter(shopeViewAdapter);
        shopeViewAdapter.setOnItmClick(new ShopeViewAdapter.OnItmClick() {
                    @Override
                    public void setData(int mposition) {
                        if (spin(OneClassActivity.this) != null) {
                            Intent intent = new Intent(OneClassActivity.this, ShopActivity.class);
                            // mposition indexes list, the rows the adapter shows; the product id
                            // is sent as a string.
                            intent.putExtra("id",""+list.get(mposition).getId());
                            startActivity(intent);
                        } else {
                            startloging(OneClassActivity.this);
                        }
                    }
                });
        //下拉刷新--加载更多
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // With limit 10 and totalCount 25, sizes 10 and 20 still load pages 2 and 3; at 25
                // the toast shows and the footer is closed here, since no request will close it.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    Toast.makeText(OneClassActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof ProductPageBean) {
            ProductPageBean pdb = (ProductPageBean) o;
            if (pdb.getStatus().equals("0")) {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                totalCount = pdb.getTotalCount();
                // page holds the number just requested, so 1 means a refresh replaces the old
                // rows.
                if (page == 1) {
                    //下拉刷新
                    list.clear();
                    list.addAll(pdb.getList());
                } else {
                    //上拉加载更多
                    list.addAll(pdb.getList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // Only a reply that carried rows notifies the adapter.
                if (pdb.getList().size() > 0) {
                    shopeViewAdapter.notifyDataSetChanged();
                }

            } else if (pdb.getStatus().equals("1000")) {
                getLogin(OneClassActivity.this);//token过期
            } else {
                Toast.makeText(this, pdb.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Every non-zero status, the login case included, stops both spinners and undoes
            // onLoadMore's increment; if page 2 fails with status 1000, page drops to 1 and the
            // next load-more asks for page 2 again.
            if (!pdb.getStatus().equals("0")) {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
            }
        }
    }

    @Override
    public void error(String s) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Same rollback as for a failed status; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void persenter() {

    }

    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_recommend_product");
        // userId is sent only when a login is stored; the products are requested either way.
        if (spin(OneClassActivity.this) != null) {
            map.put("userId", spin(OneClassActivity.this).getId());
        }
        //分类id
        map.put("kindId", ids);
        //当前页号,从 1 开始
        map.put("page", page);
        //当前页记录数
        map.put("limit", 10);

        persenterimpl.posthttp("", map, ProductPageBean.class);
        // The progress dialog is shown after the request is posted; sucecess and error both
        // dismiss it.
        showProgress(OneClassActivity.this);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_allclassone;
    }

}
