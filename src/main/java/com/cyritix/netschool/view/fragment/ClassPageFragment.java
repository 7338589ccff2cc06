/*
 * Shows one kind's page: a horizontal strip of recommended products above a paged vertical list of
 * classes, both requested by the kind id read from the fragment arguments. initdata sends both
 * requests through persenterimpl, and sucecess tells the replies apart by bean class, fills the
 * shared lists and notifies the two adapters. Refresh, load-more, retry and the failure paths all
 * share the page counter. Two flags record which section came back empty, and nodate shows a
 * placeholder only when both are empty. Tapping a class opens TowClassActivity; tapping a product
 * opens the shop if spin returns a user, otherwise startloging runs.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassPageBean;
import com.cyritix.netschool.bean.ProductPageBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.OneClassActivity;
import com.cyritix.netschool.view.activity.Live.TowClassActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.adapter.HomPageClassTowAdapter;
import com.cyritix.netschool.view.adapter.ShopeViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassPageFragment extends BaseFragment {

    private View view;
    RelativeLayout reall,topre,reviews;
    SmartRefreshLayout smart;
    RelativeLayout reed;
    RecyclerView recycelview;
    RecyclerView recycelview2;
    Bundle bundle;
    /**
     * id is read from the "id" argument and defaults to 0 when the key is missing; it stays 0 if
     * there are no arguments at all.
     */
    int id,mposition;
    /**
     * boo is true when the product list is empty and boo1 when the class list is empty; nodate
     * combines the two.
     */
    boolean boo,boo1;
    View rewsj;
    RelativeLayout retitle2;
    HomPageClassTowAdapter ma;
    ShopeViewAdapter ma1;
    /**
     * totalCount is taken from the latest ClassPageBean, and load-more compares the class list
     * size against it.
     */
    int totalCount;
    ArrayList<ClassPageBean.ListBean> list = new ArrayList<>();
    ArrayList<ProductPageBean.ListBean> listBeans = new ArrayList<>();
    /**
     * The class list page is one-based and shared by refresh, load-more, retry and the failure
     * rollbacks.
     */
    int  page=1;
    QMUIEmptyView emptyview;
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.class_page_fragment,container,false);
        return view;
    }

    @Override
    public void initview() {
        rewsj = view.findViewById(R.id.rewsj);
        retitle2 = view.findViewById(R.id.retitle2);
        reall = view.findViewById(R.id.reall);
        topre = view.findViewById(R.id.topre);
        reviews = view.findViewById(R.id.reviews);
        smart = view.findViewById(R.id.smart);
        emptyview = view.findViewById(R.id.emptyview);
        // The empty view starts hidden; error() shows it with a retry action.
        emptyview.hide();
        reed = view.findViewById(R.id.reed);
        recycelview = view.findViewById(R.id.recycel);
        recycelview2 = view.findViewById(R.id.recycel2);
        bundle = getArguments();
        if (bundle != null){
            id = bundle.getInt("id",0);
        }
    }

    @Override
    public void persenter() {

    }
    @Override
    public void initdata() {
        // Both requests go out together, and sucecess tells their replies apart by bean class, not
        // by arrival order.
        getDate(page);
        getDate1();
        setStatusBar();
    }

    @Override
    public void initlinsenter() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        // Only the product strip scrolls horizontally; the class list uses the default vertical
        // layout.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycelview.setLayoutManager(linearLayoutManager);
        recycelview2.setLayoutManager(new LinearLayoutManager(getActivity()));
        ma = new HomPageClassTowAdapter(list,getActivity());
        recycelview2.setAdapter(ma);
        ma.setOnItmClick(new HomPageClassTowAdapter.OnItmClick() {
            @Override
            public void setData(int i) {
                Intent intent = new Intent(getActivity(), TowClassActivity.class);
                // The class id is passed as a number, while the product tap below passes its id as
                // a String.
                intent.putExtra("id",list.get(i).getId());
                intent.putExtra("property",list.get(i).getProperty());
                intent.putExtra("typname",""+list.get(i).getKuponoKindEntity().getName());
                startActivity(intent);
            }
        });
        ma1 = new ShopeViewAdapter(listBeans, getActivity());
        recycelview.setAdapter(ma1);
        reall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OneClassActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        ma1.setOnItmClick(new ShopeViewAdapter.OnItmClick() {
            @Override
            public void setData(int i) {
                // When spin returns null, the tap runs startloging instead of opening the shop.
                if (spin(getActivity()) != null) {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    intent.putExtra("id", "" + listBeans.get(i).getId());
                    startActivity(intent);
                } else {
                    startloging(getActivity());
                }
            }
        });
        smart.setEnableLoadMore(true);
        smart.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes sucecess replace the class list instead of appending to it.
            page=1;
            getDate(page);
            getDate1();
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with totalCount 25 and 10 per page, the list holds 25 after page 3,
                // so the next pull stops and shows the toast.
                if (list.size()<totalCount) {
                    page++;
                    getDate(page);
                }else {
                    smart.finishLoadMore(true);
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof ProductPageBean){
            reviews.setVisibility(View.VISIBLE);
            // Both loaders are finished here, since either request may be the one that triggered
            // them.
            smart.finishRefresh(true);
            smart.finishLoadMore(true);
            ProductPageBean bean= (ProductPageBean) o;
            // Only "S" counts as success; any other value leaves the product views and list
            // unchanged.
            if (bean.getIs_success().equals("S")){
                // The list is replaced every time, because getDate1 always asks for page 1.
                listBeans.clear();
                listBeans.addAll(bean.getList());
                if (listBeans.size()==0){
                    recycelview.setVisibility(View.GONE);
                    topre.setVisibility(View.GONE);
                    boo=true;
                    nodate(boo,boo1);
                }else {
                    recycelview.setVisibility(View.VISIBLE);
                    topre.setVisibility(View.VISIBLE);
                    boo=false;
                    nodate(boo,boo1);
                }
                ma1.notifyDataSetChanged();
            }
        }
        if (o instanceof ClassPageBean){
            smart.finishRefresh(true);
            smart.finishLoadMore(true);
            ClassPageBean bean= (ClassPageBean) o;
            // totalCount is updated before the success check, so a failed reply also overwrites
            // it.
            totalCount=bean.getTotalCount();
            if (bean.getIs_success().equals("S")){
                if (emptyview != null) {
                    emptyview.setVisibility(View.GONE);
                    emptyview.hide();
                }
                // Page 1 replaces the list; later pages are appended to what load-more has already
                // gathered.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getList());
                }else {
                    list.addAll(bean.getList());
                }
            if (list.size()==0){
                recycelview2.setVisibility(View.GONE);
                retitle2.setVisibility(View.GONE);
                boo1=true;
                nodate(boo,boo1);
            }else {
                recycelview2.setVisibility(View.VISIBLE);
                retitle2.setVisibility(View.VISIBLE);
                boo1=false;
                nodate(boo,boo1);
            }
                ma.notifyDataSetChanged();
            }else {
                // Stepping back keeps the counter on the last page that loaded; if page 3 fails
                // the counter returns to 2, so the next pull asks for 3 again.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        smart.finishRefresh(true);
        smart.finishLoadMore(true);
        // Same rollback as a failed reply, so a network error on load-more does not skip a page.
        if (page > 1) {
            page--;
        }
        // Both lists are hidden whichever request failed, and the empty view takes their place.
        recycelview2.setVisibility(View.GONE);
        recycelview.setVisibility(View.GONE);
        dismissProgress();
        Log.e("TAG", "error: "+error );
        emptyview.setVisibility(View.VISIBLE);
        emptyview.show(false, "加载失败", "请检测网络是否正常连接",
                "点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reloads both sections from the first page.
                        page = 1;
                        getDate(page);
                        getDate1();
                    }
                });
    }

    /**
     * The parameter hides the page field; callers pass the field's current value.
     */
    public void getDate(int page){
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","select_even_sell_list");
        // userId is added only when spin returns a user, so anonymous requests omit it.
        if (spin(getActivity()) != null){
            map.put("userId", spin(getActivity()).getId());
        }
        map.put("kindId",id);
        map.put("page",page);
        // The page size of 10 is what load-more relies on when it compares list size to
        // totalCount.
        map.put("limit",10);
        persenterimpl.posthttp("",map, ClassPageBean.class);
    }
    public void getDate1(){
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","select_recommend_product");
        map.put("kindId",id);
        // Products are never paged: always page 1, at most 10 items.
        map.put("page",1);
        map.put("limit",10);
        persenterimpl.posthttp("",map, ProductPageBean.class);
    }
    /**
     * The placeholder shows only when both sections are empty; with products empty but classes
     * present (true, false) it stays hidden.
     */
    public void nodate(boolean bb,boolean bb2) {
        if (bb && bb2) {
            rewsj.setVisibility(View.VISIBLE);
        } else {
            rewsj.setVisibility(View.GONE);
        }
    }
}
