/*
 * Lists the first ten orders with status "0" and lets each row cancel its order product. initdata
 * calls cha, and its QueryDfkOrderBean reply reaches sucecess, which builds a new adapter and
 * routes the adapter's item click to dfkno. dfkno posts do_order_status, and that QuXiaoOrderBean
 * reply also arrives in sucecess. When is_success is "S", sucecess calls cha again, so the list is
 * fetched again from the server. The progress dialog that dfkno opens is closed either in sucecess
 * or in error.
 */
package com.cyritix.netschool.view.fragment.mallfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.QuXiaoOrderBean;
import com.cyritix.netschool.bean.QueryDfkOrderBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.ShangPinOrderDfkAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *    @desc:    代发款
 */
public class DfkFragment extends BaseFragment{
   /**
    * Root view from initlayout that initview searches, so initlayout has to run first.
    */
   View view;
   private RecyclerView recyclerView;
    private ImageView iv;
   /**
    * Kept as a field but replaced on every list reply, so the item-click listener has to be
    * attached again each time, and sucecess does this right after building the adapter.
    */
   private ShangPinOrderDfkAdapter shangPinOrderDfkAdapter;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.fragment_mall_dfk,container,false);
        return view;
    }

    @Override
    public void initview() {
        iv=view.findViewById(R.id.iv_zwsj);
        recyclerView=view.findViewById(R.id.recycler_dfk);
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
    /**
     * Also called after a successful cancel, so the list always comes from a fresh page-1 query of
     * status "0" and is never edited in place.
     */
    public void cha(){
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_order_by_user");
        map.put("page","1");
        map.put("limit","10");
        map.put("user_id",spin(getContext()).getId());
        map.put("status","0");
        persenterimpl.posthttp("",map, QueryDfkOrderBean.class);
    }

    @Override
    public void sucecess(Object bean) {
        if (bean instanceof QueryDfkOrderBean) {
            QueryDfkOrderBean queryDfkOrderBean = (QueryDfkOrderBean) bean;
            ArrayList<QueryDfkOrderBean.OrderInfoListBean> list = queryDfkOrderBean.getOrderInfoList();
            if (list.size()==0){
                iv.setVisibility(View.VISIBLE);
            }else {
                iv.setVisibility(View.GONE);
            }
            shangPinOrderDfkAdapter=new ShangPinOrderDfkAdapter(list,getContext());
            recyclerView.setAdapter(shangPinOrderDfkAdapter);
            shangPinOrderDfkAdapter.notifyDataSetChanged();
            // The adapter returns a String, and dfkno sends it unchanged as order_product_id,
            // whatever the parameter is called.
            shangPinOrderDfkAdapter.setOnItemClick(new ShangPinOrderDfkAdapter.OnItemClick() {
                @Override
                public void getString(String position) {
                   dfkno(position);
                }
            });
        }
        // List replies and cancel replies share this one callback, and the code tells them apart
        // only by their bean class.
        if (bean instanceof QuXiaoOrderBean) {
            dismissProgress();
            QuXiaoOrderBean order= (QuXiaoOrderBean) bean;
            // Any is_success other than "S" closes the progress but shows nothing and does not
            // reload the list.
            if ("S".equals(order.getIs_success())) {
                cha();
            }
        }
    }
    /**
     * Sets one order product to status "5", cancelled, as soon as it is called, with no
     * confirmation step. The progress stays up until the QuXiaoOrderBean reply or an error arrives.
     */
    public void dfkno(String position){
        showProgress(getContext());
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service","do_order_status");
                map.put("order_product_id",position);
                map.put("status","5");
                persenterimpl.posthttp("",map,QuXiaoOrderBean.class);

    }

    @Override
    public void error(String message) {
        dismissProgress();
        // getContext() is null once the fragment is detached, so this check skips the toast when
        // an error arrives late.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

}
