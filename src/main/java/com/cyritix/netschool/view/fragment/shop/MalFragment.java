/*
 * Builds the shop home screen from three gateway requests: a banner, a five-column grid of product
 * types and a list of tagged products. initview looks up the views. initdata then sends the
 * banner, type and tag requests and wires pull-to-refresh and the rl_qb row. Every response comes
 * back through sucecess, which tells the three apart by bean class. sucecess and error both close
 * the progress dialog and end any refresh in progress. The list field is shared between sucecess
 * and the banner adapter.
 */
package com.cyritix.netschool.view.fragment.shop;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.BannerBean;
import com.cyritix.netschool.bean.ShopListBean;
import com.cyritix.netschool.bean.ShowListTwoBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.activity.shop.ShopDetailActivity;
import com.cyritix.netschool.view.adapter.shop.ShowShopListAdapter;
import com.cyritix.netschool.view.adapter.shop.ShowlistAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MalFragment extends BaseFragment {


    private View view;
    private RecyclerView mRcLb;
    private RecyclerView mRcTg;
    /**
     * Holds the banner image URLs, one per banner product and in the same order as getProductList,
     * so a banner position also indexes that product list. It is created in initdata and then only
     * appended to, never cleared.
     */
    private List<String> list;

    private XBanner mBanner;
    private LinearLayout mRlQb;
    private SmartRefreshLayout mSmart;

    /**
     * Any failed request ends the refresh as unsuccessful and closes the progress dialog opened by
     * xbanner.
     */
    @Override
    public void error(String message) {
        dismissProgress();
        mSmart.finishRefresh(false);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Passing container with attachToRoot false lets the root take layout parameters from the
        // parent without being added to it.
        view = inflater.inflate(R.layout.fragment_mal, container, false);
        return view;

    }

    @Override
    public void initview() {
        mRcLb = view.findViewById(R.id.rc_lb);
        mRcTg = view.findViewById(R.id.rc_tg);
        mBanner = view.findViewById(R.id.banner);
        // The product type grid has five columns, while the tag list below is a single vertical
        // column.
        mRcLb.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRcTg.setLayoutManager(new LinearLayoutManager(getContext()));
        mRlQb = view.findViewById(R.id.rl_qb);
        mSmart = view.findViewById(R.id.smart);
    }

    @Override
    public void initdata() {
        list = new ArrayList<>();
        // Both branches send the same three requests. When spin returns null, LoginActivity is
        // started as well, so the shop content still loads behind it.
        if (spin(getContext()) == null) {
            xbanner();
            showlist();
            shoplist();
            startActivity(new Intent(getContext(), LoginActivity.class));

        } else {
            xbanner();
            showlist();
            shoplist();
        }

        // Refresh is pull-down only. A refresh re-sends the type and tag requests but not the
        // banner one, so list is not appended to again and the banner keeps its first images.
        mSmart.setEnableLoadMore(false);
        mSmart.setEnableRefresh(true);
        mSmart.setOnRefreshListener(refreshLayou->{
            showlist();
            shoplist();

        });
        mRlQb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with empty oneid and twoid extras instead of a chosen
                // type.
                Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                intent.putExtra("oneid","");
                intent.putExtra("twoid","");
                startActivity(intent);
            }
        });


    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void persenter() {

    }

    /**
     * Only this request opens the progress dialog; the next call to sucecess or error dismisses
     * it.
     */
    public void xbanner() {
        HashMap<String, Object> hashMap = MapUtlis.Map();
        hashMap.put("service", "query_extension_product");
        persenterimpl.posthttp("https://api.example/base/gateway/", hashMap, BannerBean.class);
        showProgress(getContext());
    }

    public void showlist() {
        HashMap<String, Object> hashMap = MapUtlis.Map();
        hashMap.put("service", "query_extension_product_type");
        persenterimpl.posthttp("https://api.example/base/gateway/", hashMap, ShowListTwoBean.class);
    }

    public void shoplist() {
        HashMap<String, Object> hashMap = MapUtlis.Map();
        hashMap.put("service", "query_product_tag_and_products");
        persenterimpl.posthttp("https://api.example/base/gateway/", hashMap, ShopListBean.class);
    }

    @Override
    public void sucecess(Object data) {
        // Each of the three response types reports the refresh as successful, whichever request it
        // answers.
        dismissProgress();
        mSmart.finishRefresh(true);
        if (data instanceof BannerBean) {
            BannerBean bannerBean = (BannerBean) data;
            for (int i = 0; i < bannerBean.getProductList().size(); i++) {
                // Removes every comma from the cover string before it is stored, e.g. a cover
                // "img,a.png" becomes "imga.png".
                String replace = bannerBean.getProductList().get(i).getCover().replace(",", "");
                list.add("" + replace);
            }
            Log.i("qwee", "" + list);
            mBanner.setData(list, null);
            mBanner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, View view, int position) {

                    // Glide loads the URL at the same position into the page, falling back to
                    // ic_launcher on failure. The cast needs each banner page view to be an
                    // ImageView.
                    Glide.with(MalFragment.this.getContext()).load(list.get(position)).error(R.drawable.ic_launcher).into((ImageView) view);

                }
            });


            mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    // spin is checked at tap time, not when the banner loaded, so its result when
                    // tapped decides between ShopActivity and startloging.
                    if (spin(getActivity()) != null) {
                        Intent intent = new Intent(getContext(), ShopActivity.class);
                        // The product id at the tapped position is sent as a string. This relies
                        // on list and getProductList having the same order and length.
                        intent.putExtra("id", bannerBean.getProductList().get(position).getId() + "");
                        startActivity(intent);

                    } else {
                        startloging(getActivity());
                    }

                }
            });

        }
        if (data instanceof ShowListTwoBean) {
            ShowListTwoBean p = (ShowListTwoBean) data;
            // The grid is updated only when is_success equals "S"; otherwise the previous adapter
            // stays in place.
            if (p.getIs_success().equals("S")) {
                List<ShowListTwoBean.ProductTypesBean> productTypes =p.getProductTypes();

                mRcLb.setAdapter(new ShowlistAdapter(productTypes, getContext()));


            }

        }
        if (data instanceof ShopListBean) {
            ShopListBean bean = (ShopListBean) data;
            if (bean.getIs_success().equals("S")) {

                // Each tag response replaces the adapter, so a refresh rebuilds the tag list
                // instead of appending to it.
                mRcTg.setAdapter(new ShowShopListAdapter(bean.getTags(), getContext()));
            }
        }

    }
}
