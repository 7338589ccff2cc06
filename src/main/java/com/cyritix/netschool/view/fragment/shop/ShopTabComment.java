/*
 * Shows a product's comment tab. initdata reads the product id from the arguments and requests the
 * first page of ten comments. sucecess then shows the comments in the list, or shows the no-data
 * view when there are none. The rl button opens ShopPlActivity for a result. When the fragment is
 * built with a view pager, initlayout registers its view at position 1.
 */
package com.cyritix.netschool.view.fragment.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ShopPinLunBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.shop.ShopPlActivity;
import com.cyritix.netschool.view.adapter.shop.PingLun;

import java.util.HashMap;

public class ShopTabComment extends BaseFragment {


    private android.view.View inflate;
    private RecyclerView recycelview;
    private RelativeLayout mRl;
    private String id;
    int page=1;
    CustomViewPager vp;
    private RelativeLayout mNodata;
    /**
     * Set by the two-argument constructor, then replaced by the "iid" argument when one is
     * present.
     */
    int iid;

    /**
     * Leaves vp null and iid zero, so only the arguments can supply iid and initlayout skips the
     * pager registration.
     */
    public ShopTabComment() {
    }

    public ShopTabComment(CustomViewPager vp,int iid) {
        this.vp=vp;
        this.iid=iid;
    }



    @Override
    public void error(String message) {

    }

    @Override
    public void initdata() {
        // getArguments must be non-null here. A missing "id" leaves id null, and null is still
        // sent as subjectId.
        id = getArguments().getString("id");//获取产品id
        iid = getArguments().getInt("iid", iid);
        getData(1);//获取评论列表
        //发表提交
        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopPlActivity.class);
               // The post screen gets iid as its subjectId, while the comment query sends the
               // string id argument.
               intent.putExtra("subjectId",iid+"");
                // Request code 1234 marks this launch when its result comes back.
                startActivityForResult(intent, 1234);

            }
        });

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initview() {
        recycelview = inflate.findViewById(R.id.rc);
        recycelview.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not scroll on its own inside an outer scroll
        // container.
        recycelview.setNestedScrollingEnabled(false);
        mRl = inflate.findViewById(R.id.rl);
        mNodata = inflate.findViewById(R.id.nodata);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof ShopPinLunBean) {
            ShopPinLunBean bean = (ShopPinLunBean) data;
            if (bean.getIs_success().equals("S")) {
                //判断评论列表是否为空
                if (bean.getList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    recycelview.setVisibility(View.VISIBLE);
                    // spin is read only when there is at least one comment. Its nickname (none for
                    // a guest) goes to the adapter.
                    String nickName = spin(getContext()) == null ? "" : spin(getContext()).getNickName();

                    recycelview.setAdapter(new PingLun(getContext(), bean.getList(),nickName));
                } else {
                    // An empty list swaps in the no-data view. A response whose is_success is not
                    // "S" changes neither view.
                    mNodata.setVisibility(View.VISIBLE);
                    recycelview.setVisibility(View.GONE);
                }

            }
        }

    }

    //获取评论数据
    public void getData(int page) {

        HashMap<String, Object> hashMap = MapUtlis.Map();
        hashMap.put("service", "select_stair_comment");
        // page is sent as a string; with limit 10, page 1 covers the first ten comments.
        hashMap.put("page",  page+ "");
        hashMap.put("limit", "10");
        hashMap.put("subjectId", id);//产品id
        hashMap.put("commentRank", "1");
        hashMap.put("type", "3");
        hashMap.put("commentType", "6");
        hashMap.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getContext()));
        // userId is added only when spin returns non-null; otherwise the request carries only the
        // device number.
        if (spin(getContext()) != null) {
            hashMap.put("userId", spin(getContext()).getId() + "");
        }
        persenterimpl.posthttp("https://api.example/base/gateway/", hashMap, ShopPinLunBean.class);
    }

    @Override
    public android.view.View initlayout(LayoutInflater inflater, ViewGroup container) {
        // It is inflated with no parent, so no layout parameters from a container are applied to
        // the root.
        inflate = inflater.inflate(R.layout.fragement_tab_comment, null);
        if (vp != null) {
            vp.setObjectForPosition(inflate, 1);
        }
        return inflate;
    }
}
