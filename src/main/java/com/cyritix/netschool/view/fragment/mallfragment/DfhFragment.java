/*
 * Shows the first page of the user's orders that have status "2" as a plain list. initlayout
 * inflates the root view, and initview then finds the list and the placeholder image inside it.
 * initdata calls cha, which sends one query_order_by_user request. The reply comes back through
 * sucecess, which binds a new adapter to the returned orders and shows or hides the image. A
 * failed request only shows the image.
 */
package com.cyritix.netschool.view.fragment.mallfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.QueryDfkOrderBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.ShangPinOrderDfhAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *    @desc:  代发货订单
 */
public class DfhFragment extends BaseFragment {
   /**
    * Root view saved by initlayout, so initview must run after initlayout or these findViewById
    * calls have nothing to search.
    */
   View view;
    private RecyclerView recyclerView;
    private ImageView iv;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.fragment_mall_dfh,container,false);
        return view;
    }

    @Override
    public void initview() {
        iv=view.findViewById(R.id.iv_zwsj);
        recyclerView=view.findViewById(R.id.recycler_dfh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
        cha();
    }
    public void cha(){
        // Only page "1" with a limit of "10" is requested and there is no paging, so at most ten
        // orders of this status are listed.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_order_by_user");
        map.put("page","1");
        map.put("limit","10");
        map.put("user_id",spin(getContext()).getId());
        map.put("status","2");
        persenterimpl.posthttp("",map, QueryDfkOrderBean.class);
    }

    @Override
    public void sucecess(Object bean) {
        if (bean instanceof QueryDfkOrderBean) {
            QueryDfkOrderBean queryDfkOrderBean= (QueryDfkOrderBean) bean;
            ArrayList<QueryDfkOrderBean.OrderInfoListBean> list = queryDfkOrderBean.getOrderInfoList();
            // An empty reply shows the placeholder image, and the list still gets an adapter, one
            // with no rows.
            if (list.isEmpty()){
                iv.setVisibility(View.VISIBLE);
            }else {
                iv.setVisibility(View.GONE);
            }
            // A new adapter is built for each reply instead of updating an old one, so every
            // response fully replaces what was shown before.
            ShangPinOrderDfhAdapter shangPinOrderDfkAdapter=new ShangPinOrderDfhAdapter(list,getContext());
            recyclerView.setAdapter(shangPinOrderDfkAdapter);
            shangPinOrderDfkAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void error(String message) {
        // Errors reuse the empty-state image, so a failed load looks the same as having no orders.
        iv.setVisibility(View.VISIBLE);

    }
}
