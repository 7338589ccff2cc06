/*
 * Shows the first ten of the user's orders with status "5". Unlike the other list fragments here,
 * it sends its query from initview, right after the list and image are found, and initdata is
 * empty. sucecess turns the QueryDfkOrderBean reply into a new ShangPinOrderYqxAdapter and shows
 * the placeholder image when no orders are returned. error is empty, so a failure leaves the
 * screen unchanged.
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
import com.cyritix.netschool.view.adapter.ShangPinOrderYqxAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *    @desc: 已取消
 */
public class YqxFragment extends BaseFragment{
  /**
   * Root view from initlayout, which initview searches before it sends the request.
   */
  View view;
    private ImageView iv;
    private RecyclerView recyclerView;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.fragment_mall_yqx,container,false);
        return view;
    }

    @Override
    public void initview() {
      iv=view.findViewById(R.id.iv_zwsj_yqx);
      recyclerView=view.findViewById(R.id.recycler_yqx);
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The request is sent after recyclerView and iv are assigned, so sucecess can use them
        // when the reply arrives. Page "1" and limit "10" cap the list at ten rows.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_order_by_user");
        map.put("page","1");
        map.put("limit","10");
        map.put("user_id",spin(getContext()).getId());
        map.put("status","5");
        persenterimpl.posthttp("",map, QueryDfkOrderBean.class);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void sucecess(Object bean) {
        if (bean instanceof QueryDfkOrderBean) {
            QueryDfkOrderBean queryDfkOrderBean= (QueryDfkOrderBean) bean;
            ArrayList<QueryDfkOrderBean.OrderInfoListBean> list = queryDfkOrderBean.getOrderInfoList();
            // An empty reply shows the placeholder image, and the list still gets an adapter with
            // no rows.
            if (list.isEmpty()){
                iv.setVisibility(View.VISIBLE);
            }else {
                iv.setVisibility(View.GONE);
            }
            // Each reply gets a new adapter, so rows from any earlier reply are replaced.
            ShangPinOrderYqxAdapter shangPinOrderYqxAdapter=new ShangPinOrderYqxAdapter(list,getContext());
            recyclerView.setAdapter(shangPinOrderYqxAdapter);
            shangPinOrderYqxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(String message) {

    }

}
