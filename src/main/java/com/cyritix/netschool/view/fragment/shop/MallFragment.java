/*
 * Fills the fragment_mal layout with a rounded, auto-playing banner, a five-column grid of the
 * first product type's children and a list of tagged products. initview finds the views. initdata
 * sends the three gateway requests once and wires the rl_qb row. sucecess sorts responses by bean
 * class and fills the matching view. There is no refresh and no progress dialog, and error is
 * empty, so a failed request leaves its section unchanged.
 */
package com.cyritix.netschool.view.fragment.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.BannerBean;
import com.cyritix.netschool.bean.ShopListBean;
import com.cyritix.netschool.bean.ShowListBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.shop.ShopDetailActivity;
import com.cyritix.netschool.view.adapter.shop.Shoplistadaper;
import com.cyritix.netschool.view.adapter.shop.ShowShopListAdapter;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MallFragment extends BaseFragment {


    private View view;
    private RecyclerView mRcLb;
    private RecyclerView mRcTg;
    /**
     * Holds the banner image URLs from the banner response, appended in product order and handed
     * to the banner as its image list.
     */
    private List<String> list;

    private Banner mBanner;
    private LinearLayout mRlQb;

    @Override
    public void error(String message) {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_mal, container, false);
        return view;

    }

    @Override
    public void initview() {
        mRcLb = view.findViewById(R.id.rc_lb);
        mRcTg = view.findViewById(R.id.rc_tg);
        mBanner = view.findViewById(R.id.banner);
        mRcLb.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRcTg.setLayoutManager(new LinearLayoutManager(getContext()));
        mRlQb = view.findViewById(R.id.rl_qb);
    }

    @Override
    public void initdata() {
        list = new ArrayList<>();
        // Each response is handled on its own in sucecess, so none of these requests waits for
        // another.
        xbanner();
        showlist();
        shoplist();
        mRlQb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with empty oneid and twoid extras.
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

    public void xbanner() {
        HashMap<String, Object> hashMap = MapUtlis.Map();
        hashMap.put("service", "query_extension_product");
        persenterimpl.posthttp("https://api.example/base/gateway/", hashMap, BannerBean.class);
    }

    public void showlist() {
        HashMap<String, Object> hashMap = MapUtlis.Map();
        hashMap.put("service", "query_product_type");
        persenterimpl.posthttp("https://api.example/base/gateway/", hashMap, ShowListBean.class);
    }

    public void shoplist() {
        HashMap<String, Object> hashMap = MapUtlis.Map();
        hashMap.put("service", "query_product_tag_and_products");
        persenterimpl.posthttp("https://api.example/base/gateway/", hashMap, ShopListBean.class);
    }

    @Override
    public void sucecess(Object data) {
         if (data instanceof BannerBean) {
            BannerBean bannerBean =(BannerBean) data;
            for (int i = 0; i < bannerBean.getProductList().size(); i++) {

                // Covers are added as they are. The empty-string prefix turns a null cover into
                // the text "null".
                list.add(""+ bannerBean.getProductList().get(i).getCover());
            }
            mBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {



                    // Each page loads as a bitmap with corners rounded to radius 30 and zero
                    // margin, falling back to ic_launcher if loading fails.
                    RequestBuilder<Bitmap> load = Glide.with(context).asBitmap()
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0)))

                            .load(path)
                            .error(R.mipmap.ic_launcher);

                    load.into(imageView);

                }
            });
            // The outline is a rectangle the size of the banner with corner radius 10. It clips
            // the view only once setClipToOutline is enabled below.
            mBanner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                }
            });
            //开始设置

            mBanner.setDelayTime(2000);
            mBanner.setClipToOutline(true);//不显示阴影，显示为圆角矩形，需配合上面的setOutlineProvider
            // Pages advance on their own, one every 2000 ms as set by the delay above.
            mBanner.isAutoPlay(true);
            mBanner.setImages(list);
            // Called last, after the loader, delay, autoplay flag and images are set, so the
            // banner starts with all of them in place.
            mBanner.start();

        }
        if (data instanceof ShowListBean) {
            ShowListBean p = (ShowListBean) data;
            if (p.getIs_success().equals("S")) {
                // Only the first product type is shown: its children fill the grid and its id goes
                // to the adapter. Any later types are ignored, and the list must hold at least one
                // entry.
                int id = p.getProductTypeList().get(0).getId();
                mRcLb.setAdapter(new Shoplistadaper(p.getProductTypeList().get(0).getChilds(), getContext(),id));


            }

        }
        if (data instanceof ShopListBean) {
            ShopListBean bean = (ShopListBean) data;
            if (bean.getIs_success().equals("S")) {

                // The tag list is filled only when is_success equals "S".
                mRcTg.setAdapter(new ShowShopListAdapter(bean.getTags(), getContext()));
            }
        }
    }
}
