/*
 * Shows the first ten of the user's orders with status "4". initdata sends one query_order_by_user
 * request for the id from spin(getContext()). sucecess turns the QueryDfkOrderBean reply into a
 * new ShangPinOrderYwcAdapter and shows the placeholder image only when the list is empty. error
 * is empty, so after a failed request the screen keeps its earlier state.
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
import com.cyritix.netschool.view.adapter.ShangPinOrderYwcAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *    @desc: 已完成
 */
public class YwcFragment extends BaseFragment {
   /**
    * Root view from initlayout that initview searches, so initlayout has to run first.
    */
   View view;
    private RecyclerView recycler;
    private ImageView iv;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.fragment_mall_ywc,container,false);
        return view;
    }

    @Override
    public void initview() {
        iv=view.findViewById(R.id.iv_zwsj_ywc);
        recycler=view.findViewById(R.id.recycler_ywc);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
        // The query is built inline and runs only when initdata is called. Page "1" and limit "10"
        // limit it to ten orders.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_order_by_user");
        map.put("page","1");
        map.put("limit","10");
        map.put("user_id",spin(getContext()).getId());
        map.put("status","4");
        persenterimpl.posthttp("",map,QueryDfkOrderBean.class);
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
            // A new adapter is built for each reply, which replaces the rows shown earlier.
            ShangPinOrderYwcAdapter shangPinOrderYwcAdapter=new ShangPinOrderYwcAdapter(list,getContext());
            recycler.setAdapter(shangPinOrderYwcAdapter);
            shangPinOrderYwcAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void error(String message) {

    }

}
