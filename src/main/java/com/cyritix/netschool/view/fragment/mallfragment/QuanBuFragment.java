/*
 * Pages through the user's orders with pull-to-refresh and load-more. The list is filtered by the
 * status in the fragment arguments when one is given. A single adapter is bound once to the shared
 * list field. getData asks for a page, and sucecess either replaces the list (page 1) or appends
 * to it before notifying the adapter. A row either opens CancallOrderActivity with that order's
 * products or opens dfkno's confirmation popup, which posts do_order_status. A successful change
 * posts 6631 on EventBus, and reEventBuss reloads page 1 when it gets that value.
 */
package com.cyritix.netschool.view.fragment.mallfragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.OrderProductsBean;
import com.cyritix.netschool.bean.QuXiaoOrderBean;
import com.cyritix.netschool.bean.QueryQuanBuOrderBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.store.CancallOrderActivity;
import com.cyritix.netschool.view.adapter.AllorderAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    @desc: 商品模块中的订单
 */
public class QuanBuFragment extends BaseFragment{
   View view;
    private XRecyclerView recycler;
    /**
     * Null means no filter: getData then leaves out the status field, and the query covers all of
     * the user's orders.
     */
    String status=null;
    Bundle bundle;
    private RelativeLayout iv;
    /**
     * page is the page most recently asked for. loadedPage is the last page that loaded without
     * error, and endLoading uses it to undo a page++ whose request failed.
     */
    int page=1;
    int loadedPage=1;
    /**
     * The adapter made in initview holds this same list, so it is only changed in place with clear
     * and addAll and is never reassigned.
     */
    ArrayList<QueryQuanBuOrderBean.OrderInfoListBean> list = new ArrayList<>();
    AllorderAdapter shangPinOrderQuanBuAdapter;
    /**
     * Total reported by the server, used by onLoadMore to decide whether another page exists.
     */
    int totalCount;
    int mposition;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.fragment_mall_qb,container,false);
        return view;
    }

    @Override
    public void initview() {
        // status is read from the arguments here, so the filter has to be in the Bundle before the
        // fragment's views are built.
        bundle = getArguments();
        if (bundle!=null){
            status = bundle.getString("status");
        }
        iv=view.findViewById(R.id.iv_zwsj_qb);
        recycler=view.findViewById(R.id.recycler_quanbu);//订单查询
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        //订单查询
        shangPinOrderQuanBuAdapter =new AllorderAdapter(list,getContext());
        recycler.setAdapter(shangPinOrderQuanBuAdapter);
        shangPinOrderQuanBuAdapter.setOnItmClick(new AllorderAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                Intent intent = new Intent(getActivity(), CancallOrderActivity.class);
                // putExtra needs a Serializable, so the order's product list is passed through
                // that cast.
                intent.putExtra("list", (Serializable) list.get(position).getOrderProducts());
                startActivity(intent);
            }

            @Override
            public void setData1(int i) {

            }

            @Override
            public void setData2(int position) {
               // Only the first product of the tapped order is acted on, and xiaojian 0 picks
               // dfkno's cancel branch.
               dfkno(list.get(position).getOrderProducts().get(0).getId(),0);
            }

            @Override
            public void setData3(int position) {

            }
        });
        //是否开启加载更多
        recycler.setLoadingMoreEnabled(true);
        //是否开启下啦刷新
        recycler.setPullRefreshEnabled(true);
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            //刷新
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and sucecess then clears the list before adding
                // the new rows.
                page = 1;
                getData(page);
                System.out.println("===page刷=="+page);
            }

            //加载更多
            @Override
            public void onLoadMore() {
                //判断总条数 ,数据的条数 < 总条数
                if (list.size() < totalCount) {
                    //先要改变参数
                    page++;
                    // Example with totalCount 40 and limit 15: pages 1, 2 and 3 bring the list to
                    // 15, 30 and 40. The next load more then takes the else branch.
                    getData(page);
                    System.out.println("===page加=="+page);
                }else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    // No request is sent on this branch, so the load-more indicator has to be
                    // closed here by hand.
                    recycler.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initdata() {
       // Only this first load shows the progress dialog. Refresh and load more rely on the list's
       // own indicators, and sucecess or error dismisses it.
       getData(page);
       showProgress(getActivity());
    }
    public void getData(int page){
        // The parameter hides the page field, so the request uses the argument while sucecess
        // reads the field; callers pass the field's value.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_order_by_user");
        //页码
        map.put("page",page);
        //条数
        map.put("limit","15");
        if (status!=null){
            //订单状态 0 未付款 1 已经付款 2 待发货  3 待收货 4订单完成 5 取消
            map.put("status",status);
        }
        map.put("user_id",spin(getContext()).getId());
        persenterimpl.posthttp("",map, QueryQuanBuOrderBean.class);
    }

    @Override
    public void sucecess(Object bean) {
        // Dismissed on every reply, including the QuXiaoOrderBean reply whose progress dfkno's
        // confirm button opened.
        dismissProgress();
        if (bean instanceof QueryQuanBuOrderBean) {
            QueryQuanBuOrderBean queryQuanBuOrderBean = (QueryQuanBuOrderBean) bean;
            // Only status "0" is treated as data. "1000" goes to getLogin, and any other status
            // shows the server's message.
            if (queryQuanBuOrderBean.getStatus().equals("0")) {
                //根据页面做出相对是的调整
                recycler.refreshComplete();//关闭刷新
                recycler.loadMoreComplete();//关闭加载更多
                //根据返回的结果对相对应的组件进行操作
                //获取总条数
                totalCount = queryQuanBuOrderBean.getTotalCount();
                // Records this page as loaded, so a later failed load more falls back to it.
                loadedPage = page;
                //判断数据的条数
                if (page == 1) {
                    // Page 1 replaces all rows and later pages append. For example, after pages 1
                    // and 2 the list holds 30 rows, and a refresh brings it back to at most 15.
                    list.clear();
                    list.addAll(queryQuanBuOrderBean.getOrderInfoList());
                } else {
                    list.addAll(queryQuanBuOrderBean.getOrderInfoList());
                }
                // When nothing is loaded, the whole recycler is hidden and the empty layout is
                // shown in its place.
                if (list.size() == 0) {
                    recycler.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                }
                //适配器
                if (queryQuanBuOrderBean.getOrderInfoList().size() > 0) {
                    // The adapter is notified only when this page returned rows. A later page with
                    // no rows leaves the list unchanged.
                    shangPinOrderQuanBuAdapter.notifyDataSetChanged();
                }
            } else if (queryQuanBuOrderBean.getStatus().equals("1000")) {
                // endLoading is used here instead of just stopping the indicators, so page also
                // goes back to loadedPage.
                endLoading();
                getLogin(getActivity());
            } else {
                endLoading();
                Toast.makeText(getActivity(), queryQuanBuOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (bean instanceof QuXiaoOrderBean) {
            QuXiaoOrderBean quXiaoOrderBean= (QuXiaoOrderBean) bean;
            if ("S".equals(quXiaoOrderBean.getIs_success())) {
                // A status change does not edit list directly. The posted value makes reEventBuss
                // fetch page 1 again.
                EventBus.getDefault().post(6631);
                Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getActivity(), quXiaoOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     *
     * @param id 订单商品id
     * @param xiaojian 0 取消订单，其他 确认收货
     */
    public void dfkno(int id, int xiaojian) {
        // The popup fills the whole screen, so its outer layout regz works as a tap-outside area.
        View popView = LayoutInflater.from(MApplication.getContexta()).inflate(R.layout.dhpopwindow, null);
        PopupWindow popWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popWindow.setContentView(popView);
        // 这里是获取焦点
        popWindow.setFocusable(true);

        TextView title=popView.findViewById(R.id.title);
        TextView content=popView.findViewById(R.id.content);
          //显示弹窗
        popWindow.showAtLocation(view, Gravity.BOTTOM,0, 0);
        Button btnxz =popView.findViewById(R.id.btnxz);
        Button btnqx =popView.findViewById(R.id.btnqx);
        RelativeLayout regz=popView.findViewById(R.id.regz);
            title.setText("提示");

     // Any value other than 0 takes the confirm-receipt branch, which sends status "4".
     if (xiaojian==0) {
         content.setText("是否立即取消订单？");
         btnxz.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 //取消订单
                 HashMap<String, Object> map = MapUtlis.Map();
                 map.put("service", "do_order_status");
                 map.put("order_product_id", id);
                 //0未付款  1已经付款   2代发货   3代收货   4订单完成   5取消
                 map.put("status", "5");
                 persenterimpl.posthttp("", map, QuXiaoOrderBean.class);
                 // This progress is closed by sucecess or error when the QuXiaoOrderBean reply
                 // comes in.
                 showProgress(getActivity());
                 popWindow.dismiss();
             }

         });
     }else {
         content.setText("是否确认收货？");
         btnxz.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 //确认收货
                 HashMap<String, Object> map = MapUtlis.Map();
                 map.put("service", "do_order_status");
                 map.put("order_product_id", id);
                 //   0 未付款 1 已经付款 2 待发货  3 待收货 4订单完成 5 取消
                 map.put("status", "4");
                 persenterimpl.posthttp("", map, QuXiaoOrderBean.class);
                 showProgress(getActivity());
                 popWindow.dismiss();
             }
         });
     }

        // The cancel button and the outer layout only close the popup. Neither sends a request.
        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                popWindow.dismiss();
            }
        });
        regz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });

    }

    /**
     * Takes Object, so it can be called for events of any posted type, and it then reacts only to
     * the integer 6631.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o) {
        Log.i("EvenBus", "reEventBuss: Oo" + o);
        if (o instanceof Integer) {
            if ((int) o == 6631) {
                //查询
                page=1;
                // Resets page to 1 so the reply replaces the list instead of being appended.
                getData(page);
            }
        }
    }
    @Override
    public void error(String message) {
        dismissProgress();
        // A failed page request rolls page back and stops both indicators.
        endLoading();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Example: loadedPage is 2 and onLoadMore raises page to 3. If that request fails, page
     * returns to 2, so the next load more asks for page 3 again.
     */
    private void endLoading() {
        recycler.refreshComplete();
        recycler.loadMoreComplete();
        page = loadedPage;
    }

}
