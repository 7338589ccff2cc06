/*
 * Shows the first ten of the user's orders that have status "3". initdata sends one
 * query_order_by_user request with the id taken from spin(getContext()). sucecess turns the
 * QueryDfkOrderBean reply into a new ShangPinOrderDshAdapter and shows the placeholder image only
 * when no orders came back. error is empty, so after a failure the screen keeps whatever it showed
 * before.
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
import com.cyritix.netschool.view.adapter.ShangPinOrderDshAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *    @desc:    待收货
 */
public class DshFragment extends BaseFragment {
  /**
   * Root view from initlayout, which initview needs before it can look up the list and the image.
   */
  View view;
    private RecyclerView recyclerView;
    private ImageView iv;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.fragment_mall_dsh,container,false);
        return view;
    }

    @Override
    public void initview() {
        recyclerView=view.findViewById(R.id.recycler_dsh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        iv=view.findViewById(R.id.iv_zwsj_dsh);
    }

    @Override
    public void persenter() {

    }
    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
        // The request is built inline here, so the list is queried only when initdata runs. Page
        // "1" and limit "10" cap it at ten rows.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_order_by_user");
        map.put("page","1");
        map.put("limit","10");
        map.put("user_id",spin(getContext()).getId());
        map.put("status","3");
        persenterimpl.posthttp("",map, QueryDfkOrderBean.class);
    }

    @Override
    public void sucecess(Object bean) {
        if (bean instanceof QueryDfkOrderBean) {
            QueryDfkOrderBean queryDfkOrderBean= (QueryDfkOrderBean) bean;
            ArrayList<QueryDfkOrderBean.OrderInfoListBean> list = queryDfkOrderBean.getOrderInfoList();
            // An empty reply shows the placeholder image, and the list is still given an adapter
            // with no rows.
            if (list.isEmpty()){
                iv.setVisibility(View.VISIBLE);
            }else {
                iv.setVisibility(View.GONE);
            }
            // A new adapter is made for each reply, which replaces any rows shown earlier.
            ShangPinOrderDshAdapter shangPinOrderDshAdapter=new ShangPinOrderDshAdapter(list,getContext());
            recyclerView.setAdapter(shangPinOrderDshAdapter);
            shangPinOrderDshAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void error(String message) {

    }
}
