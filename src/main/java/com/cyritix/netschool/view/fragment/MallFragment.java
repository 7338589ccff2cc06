/*
 * Drives the mall home screen: it requests banner products, tagged product groups and product
 * categories, and renders each reply as it comes back. Every reply arrives in sucecess, which
 * picks a branch by the bean class that was passed to posthttp, so the three requests may answer
 * in any order. The banner reply fills the carousel and keeps bannerList, which is later sent to
 * the detail page. The grouped list's child clicks request product details, and that reply opens
 * DetailPageActivity. Pull-to-refresh re-runs only the product and category requests.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.BannerBean;
import com.cyritix.netschool.bean.CenterFenLeiBean;
import com.cyritix.netschool.bean.RecommendBean;
import com.cyritix.netschool.bean.ShangPinDetailBean;
import com.cyritix.netschool.mall.DetailPageActivity;
import com.cyritix.netschool.mall.MallFilterActivity;
import com.cyritix.netschool.mall.Member;
import com.cyritix.netschool.mall.MemberViewHolder;
import com.cyritix.netschool.mall.Team;
import com.cyritix.netschool.mall.TeamViewHolder;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.groundrecycleradapter.GroupRecyclerAdapter;
import com.cyritix.netschool.utils.groundrecycleradapter.OnChildClickListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Screen callbacks come from BaseFragment: initlayout supplies the root view, initview wires
 * listeners on views found in it, initdata starts loading, and sucecess and error receive the
 * presenter's replies.
 */
public class MallFragment extends BaseFragment {

    private Banner banners;
    /**
     * Set only when a banner reply arrives, and forwarded as the "banner" extra of every detail
     * page; if a product is opened before that reply, the extra is null.
     */
    private ArrayList<BannerBean.ProductListBean> bannerList;
    private Toolbar toolbar;
    private RecyclerView recycler;
    private ConstraintLayout con;
    private LayoutInflater layoutInflater;
    private View view;
    /**
     * Product id of the most recently tapped list row, written by the child click listener just
     * before the detail request is built from it.
     */
    private int proid;
    private SmartRefreshLayout smart;
    private ImageView zwsj;

    //分类
    private RelativeLayout l2, l3;
    /**
     * Nine category slots plus a "more" slot; sucecess fills them by count, using slots six to
     * nine for one to four categories and slots one onward for five or more.
     */
    private LinearLayout oneLinerlayout, twoLinerlayout, thredLinerlayout;
    private LinearLayout forLinerlayout, fiveLinerlayout, sixLinerlayout;
    private LinearLayout sevenLinerlayout, neightLinerlayout, niceLinerlayout;
    private LinearLayout gengduoLinerlayout;
    private TextView tvone, tvtwo, tvthred;
    private TextView tvfor, tvfive, tvsix;
    private TextView tvseven, tvneight, tvnice;
    private ImageView ivone, ivtwo, ivthred;
    private ImageView ivfor, ivfive, ivsix;
    private ImageView ivseven, ivneight, ivnice;


    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field because initview looks its children up in this view, so initview depends
        // on this having run first.
        view = inflater.inflate(R.layout.fragment_mall, container, false);
        return view;
    }

    @Override
    public void initview() {
        toolbar = view.findViewById(R.id.toolbar_gouwuche);
        con = view.findViewById(R.id.con);
        smart = view.findViewById(R.id.smart);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Cached so the grouped adapter built in sucecess can inflate its header and row layouts
        // without needing a parent context.
        layoutInflater = LayoutInflater.from(getContext());
        setToolbar(toolbar);

        // Each slot reads its label at click time, so it sends whatever category name the category
        // reply last wrote into the TextView, or the layout's default text if that reply has not
        // arrived.
        oneLinerlayout.setOnClickListener(v -> setIntent(tvone.getText().toString()));
        twoLinerlayout.setOnClickListener(v -> setIntent(tvtwo.getText().toString()));
        thredLinerlayout.setOnClickListener(v -> setIntent(tvthred.getText().toString()));
        forLinerlayout.setOnClickListener(v -> setIntent(tvfor.getText().toString()));
        fiveLinerlayout.setOnClickListener(v -> setIntent(tvfive.getText().toString()));
        sixLinerlayout.setOnClickListener(v -> setIntent(tvsix.getText().toString()));
        sevenLinerlayout.setOnClickListener(v -> setIntent(tvseven.getText().toString()));
        neightLinerlayout.setOnClickListener(v -> setIntent(tvneight.getText().toString()));
        niceLinerlayout.setOnClickListener(v -> setIntent(tvnice.getText().toString()));
        // The "more" slot sends a fixed label instead of a category name, so MallFilterActivity
        // receives that literal under the same "name" key.
        gengduoLinerlayout.setOnClickListener(v -> setIntent("全部"));

        // Only pull-down refresh is enabled; the banner request is not repeated, and finishRefresh
        // is called as soon as zx returns, without waiting for sucecess.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(refreshLayout -> {
            zx();
            smart.finishRefresh(true);
        });
    }

    /**
     * Shared by all ten slot listeners; the filter screen gets the chosen label as the "name"
     * string extra.
     */
    public void setIntent(String tv) {
        Intent intent = new Intent(getContext(), MallFilterActivity.class);
        intent.putExtra("name", tv);
        startActivity(intent);
    }


    @Override
    public void initdata() {
        // The same dialog is closed by the first sucecess call of any type, or by error after its
        // delay, so it can close before the later replies have arrived.
        showProgress(getContext());
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_extension_product");
        // The empty path and the "service" entry pick the server call, and the bean class tells
        // the presenter what to parse into; sucecess relies on that class to tell replies apart.
        persenterimpl.posthttp("", map, BannerBean.class);
        zx();
    }

    /**
     * 加载商城数据
     */
    public void zx() {
        // Both requests go out together and are independent; their replies are matched by type in
        // sucecess, not by order.
        HashMap<String, Object> params = MapUtlis.Map();
        params.put("service", "query_product_tag_and_products");
        persenterimpl.posthttp("", params, RecommendBean.class);
        //分类
        HashMap<String, Object> fenleiParams = MapUtlis.Map();
        fenleiParams.put("service", "query_extension_product_type");
        persenterimpl.posthttp("", fenleiParams, CenterFenLeiBean.class);
    }

    @Override
    public void sucecess(Object o) {
        // Banner reply: image i of the carousel comes from bannerList entry i, so positions stay
        // aligned with bannerList.
        if (o instanceof BannerBean) {
            ArrayList<String> imgs = new ArrayList<>();
            bannerList = ((BannerBean) o).getProductList();
            for (int i = 0; i < bannerList.size(); i++) {
                // String concatenation turns a null cover into the text "null", which then fails
                // to load and shows the error image.
                imgs.add(bannerList.get(i).getCover() + "");
            }
            banners.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Each slide is loaded as a bitmap with corners rounded to radius 30 and no
                    // margin, falling back to the launcher icon when loading fails.
                    Glide.with(context).asBitmap().apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0))).load(path).error(R.mipmap.ic_launcher).into(imageView);
                }
            });
            banners.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline radius of 10 only clips the banner because
                    // setClipToOutline(true) is also set below; without that call the outline
                    // affects shadows only.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                }
            });
            // Delay, autoplay and image list are all set before start(), which builds the slides
            // from those settings; each slide shows for 2000 ms.
            banners.setDelayTime(2000);
            banners.setClipToOutline(true);
            banners.isAutoPlay(true);
            banners.setImages(imgs);
            banners.start();
            banners.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });

        }
        // Product reply: each tag becomes one Team named after the tag, and its relations become
        // Members; relations whose product is null are left out.
        if (o instanceof RecommendBean) {
            //课程标签
            ArrayList<RecommendBean.TagsBean> tags = ((RecommendBean) o).getTags();
            //创建数据源(从服务器)
            ArrayList<Team> teams = new ArrayList<>();

            for (int i = 0; i < tags.size(); i++) {
                ArrayList<Member> members = new ArrayList<>();
                for (int j = 0; j < tags.get(i).getRelations().size(); j++) {
                    if (tags.get(i).getRelations().get(j).getProduct() != null) {
                        // Price, sales count and old price are turned into strings by appending an
                        // empty string, so a null value becomes the text "null".
                        members.add(new Member(tags.get(i).getRelations().get(j).getProduct().getProductName(), tags.get(i).getRelations().get(j).getProduct().getPrice() + "", tags.get(i).getRelations().get(j).getProduct().getSalesNum() + "", tags.get(i).getRelations().get(j).getProduct().getCover(), tags.get(i).getRelations().get(j).getProduct().getOldPrice() + "", getContext()));
                    }
                }
                teams.add(new Team(tags.get(i).getName(), members));
            }
            // Grouped adapter built fresh for every reply, so a refresh replaces the whole list;
            // each Team is a header row from item_recommend_lable followed by one
            // item_recommend_recycler row per Member.
            GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder> memberGroupRecyclerAdapter = new GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder>(teams) {
                @Override
                protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                    return new TeamViewHolder(layoutInflater.inflate(R.layout.item_recommend_lable, parent, false));
                }

                @Override
                protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                    return new MemberViewHolder(layoutInflater.inflate(R.layout.item_recommend_recycler, parent, false));
                }

                @Override
                protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                    // Positions given here are group and child indexes inside the teams list, not
                    // raw adapter positions.
                    holder.update(getGroup(groupPosition));
                }

                @Override
                protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                    holder.update(getGroup(groupPosition).members.get(childPosition));
                }

                @Override
                protected int getChildCount(Team team) {
                    // The number of child rows under a header is exactly the Member count, so a
                    // tag with no products still shows its header with no rows.
                    return team.members.size();
                }

            };
            recycler.setAdapter(memberGroupRecyclerAdapter);
            // The listener captures this reply's tags list and indexes it by group and child
            // position to find the product id.
            memberGroupRecyclerAdapter.setOnChildClickListener(new OnChildClickListener() {
                @Override
                public void onChildClick(View view, int groupPosition, int childPosition) {
                    // The dialog shown here stays up until the detail reply reaches sucecess, or
                    // until error dismisses it.
                    showProgress(getContext());
                    proid = tags.get(groupPosition).getRelations().get(childPosition).getProductId();
                    HashMap<String, Object> params = MapUtlis.Map();
                    params.put("service", "query_product_info");
                    // The id is sent as a string under "product_id"; the reply is parsed as
                    // ShangPinDetailBean and handled in the branch below.
                    params.put("product_id", String.valueOf(proid));
                    persenterimpl.posthttp("", params, ShangPinDetailBean.class);
                }
            });


        }
        // Detail reply: the first specification's value is taken as the JSON string, so the reply
        // must carry at least one specification.
        if (o instanceof ShangPinDetailBean) {
            ShangPinDetailBean xiangqing = (ShangPinDetailBean) o;
            String json = xiangqing.getSpecifications().get(0).getValue();
            Intent intent = new Intent(getContext(), DetailPageActivity.class);
            Bundle bundle = new Bundle();
            // The detail bean and the kept bannerList travel as Serializable extras, and the JSON
            // string travels as a plain string, all in one Bundle.
            bundle.putSerializable("xiangqing", xiangqing);
            bundle.putSerializable("banner", bannerList);
            bundle.putString("json", json);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Category reply: the count decides which slots are hidden and which get an image and
        // name. For example, three categories hide l2 and slot nine and fill slots six, seven and
        // eight with types 0, 1 and 2.
        if (o instanceof CenterFenLeiBean) {//分类
            List<CenterFenLeiBean.ProductTypesBean> productTypes = ((CenterFenLeiBean) o).getProductTypes();
            int size = productTypes.size();
            // With no categories, nothing is loaded; l2 and slots six to nine are hidden, and
            // slots one to five keep their layout content.
            if (size == 0) {
                l2.setVisibility(View.GONE);
                sixLinerlayout.setVisibility(View.GONE);
                sevenLinerlayout.setVisibility(View.GONE);
                neightLinerlayout.setVisibility(View.GONE);
                niceLinerlayout.setVisibility(View.GONE);
            }
            // For one to four categories, l2 is hidden and the types fill slots six, seven, eight
            // and nine in order, hiding whichever of those slots are left over.
            if (size == 1) {
                l2.setVisibility(View.GONE);
                sevenLinerlayout.setVisibility(View.GONE);
                neightLinerlayout.setVisibility(View.GONE);
                niceLinerlayout.setVisibility(View.GONE);
                String picture = productTypes.get(0).getPicture();
                // Category icons are cropped to circles; the same load and name pattern repeats
                // for every filled slot below.
                Glide.with(this.getContext()).load(picture).circleCrop().into(ivsix);
                tvsix.setText(productTypes.get(0).getName());
            } else if (size == 2) {
                l2.setVisibility(View.GONE);
                neightLinerlayout.setVisibility(View.GONE);
                niceLinerlayout.setVisibility(View.GONE);
                String picture = productTypes.get(0).getPicture();
                Glide.with(this.getContext()).load(picture).circleCrop().into(ivsix);
                tvsix.setText(productTypes.get(0).getName());
                Glide.with(this.getContext()).load(productTypes.get(1).getPicture()).circleCrop().into(ivseven);
                tvseven.setText(productTypes.get(1).getName());
            } else if (size == 3) {
                l2.setVisibility(View.GONE);
                niceLinerlayout.setVisibility(View.GONE);
                String picture = productTypes.get(0).getPicture();
                Glide.with(this.getContext()).load(picture).circleCrop().into(ivsix);
                tvsix.setText(productTypes.get(0).getName());
                Glide.with(this.getContext()).load(productTypes.get(1).getPicture()).circleCrop().into(ivseven);
                tvseven.setText(productTypes.get(1).getName());
                Glide.with(this.getContext()).load(productTypes.get(2).getPicture()).circleCrop().into(ivneight);
                tvneight.setText(productTypes.get(2).getName());
            } else if (size == 4) {
                l2.setVisibility(View.GONE);
                String picture = productTypes.get(0).getPicture();
                Glide.with(this.getContext()).load(picture).circleCrop().into(ivsix);
                tvsix.setText(productTypes.get(0).getName());
                Glide.with(this.getContext()).load(productTypes.get(1).getPicture()).circleCrop().into(ivseven);
                tvseven.setText(productTypes.get(1).getName());
                Glide.with(this.getContext()).load(productTypes.get(2).getPicture()).circleCrop().into(ivneight);
                tvneight.setText(productTypes.get(2).getName());
                Glide.with(this.getContext()).load(productTypes.get(3).getPicture()).circleCrop().into(ivnice);
                tvnice.setText(productTypes.get(3).getName());
            } else if (size == 5) {//两排禁用第二排
                sixLinerlayout.setVisibility(View.GONE);
                sevenLinerlayout.setVisibility(View.GONE);
                neightLinerlayout.setVisibility(View.GONE);
                niceLinerlayout.setVisibility(View.GONE);
                String picture = productTypes.get(0).getPicture();
                Glide.with(this.getContext()).load(picture).circleCrop().into(ivone);
                tvone.setText(productTypes.get(0).getName());
                Glide.with(this.getContext()).load(productTypes.get(1).getPicture()).circleCrop().into(ivtwo);
                tvtwo.setText(productTypes.get(1).getName());
                Glide.with(this.getContext()).load(productTypes.get(2).getPicture()).circleCrop().into(ivthred);
                tvthred.setText(productTypes.get(2).getName());
                Glide.with(this.getContext()).load(productTypes.get(3).getPicture()).circleCrop().into(ivfor);
                tvfor.setText(productTypes.get(3).getName());
                Glide.with(this.getContext()).load(productTypes.get(4).getPicture()).circleCrop().into(ivfive);
                tvfive.setText(productTypes.get(4).getName());

            } else if (size == 6) {
                sevenLinerlayout.setVisibility(View.GONE);
                neightLinerlayout.setVisibility(View.GONE);
                niceLinerlayout.setVisibility(View.GONE);
                String picture = productTypes.get(0).getPicture();
                Glide.with(this.getContext()).load(picture).circleCrop().into(ivone);
                tvone.setText(productTypes.get(0).getName());
                Glide.with(this.getContext()).load(productTypes.get(1).getPicture()).circleCrop().into(ivtwo);
                tvtwo.setText(productTypes.get(1).getName());
                Glide.with(this.getContext()).load(productTypes.get(2).getPicture()).circleCrop().into(ivthred);
                tvthred.setText(productTypes.get(2).getName());
                Glide.with(this.getContext()).load(productTypes.get(3).getPicture()).circleCrop().into(ivfor);
                tvfor.setText(productTypes.get(3).getName());
                Glide.with(this.getContext()).load(productTypes.get(4).getPicture()).circleCrop().into(ivfive);
                tvfive.setText(productTypes.get(4).getName());
                Glide.with(this.getContext()).load(productTypes.get(5).getPicture()).circleCrop().into(ivsix);
                tvsix.setText(productTypes.get(5).getName());

            } else if (size == 7) {
                neightLinerlayout.setVisibility(View.GONE);
                niceLinerlayout.setVisibility(View.GONE);
                String picture = productTypes.get(0).getPicture();
                Glide.with(this.getContext()).load(picture).circleCrop().into(ivone);
                tvone.setText(productTypes.get(0).getName());
                Glide.with(this.getContext()).load(productTypes.get(1).getPicture()).circleCrop().into(ivtwo);
                tvtwo.setText(productTypes.get(1).getName());
                Glide.with(this.getContext()).load(productTypes.get(2).getPicture()).circleCrop().into(ivthred);
                tvthred.setText(productTypes.get(2).getName());
                Glide.with(this.getContext()).load(productTypes.get(3).getPicture()).circleCrop().into(ivfor);
                tvfor.setText(productTypes.get(3).getName());
                Glide.with(this.getContext()).load(productTypes.get(4).getPicture()).circleCrop().into(ivfive);
                tvfive.setText(productTypes.get(4).getName());
                Glide.with(this.getContext()).load(productTypes.get(5).getPicture()).circleCrop().into(ivsix);
                tvsix.setText(productTypes.get(5).getName());
                Glide.with(this.getContext()).load(productTypes.get(6).getPicture()).circleCrop().into(ivseven);
                tvseven.setText(productTypes.get(6).getName());

            } else if (size == 8) {
                niceLinerlayout.setVisibility(View.GONE);
                String picture = productTypes.get(0).getPicture();
                Glide.with(this.getContext()).load(picture).circleCrop().into(ivone);
                tvone.setText(productTypes.get(0).getName());
                Glide.with(this.getContext()).load(productTypes.get(1).getPicture()).circleCrop().into(ivtwo);
                tvtwo.setText(productTypes.get(1).getName());
                Glide.with(this.getContext()).load(productTypes.get(2).getPicture()).circleCrop().into(ivthred);
                tvthred.setText(productTypes.get(2).getName());
                Glide.with(this.getContext()).load(productTypes.get(3).getPicture()).circleCrop().into(ivfor);
                tvfor.setText(productTypes.get(3).getName());
                Glide.with(this.getContext()).load(productTypes.get(4).getPicture()).circleCrop().into(ivfive);
                tvfive.setText(productTypes.get(4).getName());
                Glide.with(this.getContext()).load(productTypes.get(5).getPicture()).circleCrop().into(ivsix);
                tvsix.setText(productTypes.get(5).getName());
                Glide.with(this.getContext()).load(productTypes.get(6).getPicture()).circleCrop().into(ivseven);
                tvseven.setText(productTypes.get(6).getName());
                Glide.with(this.getContext()).load(productTypes.get(7).getPicture()).circleCrop().into(ivneight);
                tvneight.setText(productTypes.get(7).getName());

            } else if (size >= 9) {
                String picture = productTypes.get(0).getPicture();
                Glide.with(this.getContext()).load(picture).circleCrop().into(ivone);
                tvone.setText(productTypes.get(0).getName());
                Glide.with(this.getContext()).load(productTypes.get(1).getPicture()).circleCrop().into(ivtwo);
                tvtwo.setText(productTypes.get(1).getName());
                Glide.with(this.getContext()).load(productTypes.get(2).getPicture()).circleCrop().into(ivthred);
                tvthred.setText(productTypes.get(2).getName());
                Glide.with(this.getContext()).load(productTypes.get(3).getPicture()).circleCrop().into(ivfor);
                tvfor.setText(productTypes.get(3).getName());
                Glide.with(this.getContext()).load(productTypes.get(4).getPicture()).circleCrop().into(ivfive);
                tvfive.setText(productTypes.get(4).getName());
                Glide.with(this.getContext()).load(productTypes.get(5).getPicture()).circleCrop().into(ivsix);
                tvsix.setText(productTypes.get(5).getName());
                Glide.with(this.getContext()).load(productTypes.get(6).getPicture()).circleCrop().into(ivseven);
                tvseven.setText(productTypes.get(6).getName());
                Glide.with(this.getContext()).load(productTypes.get(7).getPicture()).circleCrop().into(ivneight);
                tvneight.setText(productTypes.get(7).getName());
                Glide.with(this.getContext()).load(productTypes.get(8).getPicture()).circleCrop().into(ivnice);
                tvnice.setText(productTypes.get(8).getName());
            }
        }
        // Runs after every reply, including bean types that match no branch above.
        dismissProgress();
    }


    @Override
    public void error(String desc) {
        // The description is only logged here; the user sees a fixed message instead.
        Log.i("666", "desc：" + desc);
        // Toast needs a Looper on the calling thread, so this background thread prepares one,
        // shows the message about 5000 ms after the failure, then enters loop() so the queued
        // toast is actually displayed. The progress dialog is also dismissed from here, after the
        // same delay. The context is taken now, as the fragment may be detached by then.
        final Context context = getContext();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the stack trace is printed and the toast is
                    // shown at once, without the rest of the delay.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Looper.prepare();
                Toast.makeText(context, "服务器出现问题", Toast.LENGTH_SHORT).show();
                dismissProgress();
                Looper.loop();
            }
        });
        thread.start();
    }

    @Override
    public void initlinsenter() {

    }
}
