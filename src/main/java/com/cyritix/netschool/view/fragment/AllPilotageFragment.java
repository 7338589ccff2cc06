/*
 * Shows a paged list of information articles, opens a tapped one in a web view, and keeps each
 * row's collect count in step with CountBean events. getData posts the query through the inherited
 * presenter, and sucecess and error either merge the result or roll the page back. totalCount from
 * the last good reply decides whether load more sends another request. The adapter draws the same
 * list object, so every change is followed by notifyDataSetChanged.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.AllBean;
import com.cyritix.netschool.bean.CountBean;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.AllInforAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllPilotageFragment extends BaseFragment{
    View view;
    XRecyclerView recycelview;
    RelativeLayout rewsj;
    AllInforAdapter ma;
    ArrayList<AllBean.ListBean> list=new ArrayList<>();
    int page=1;
    int mposition;
    /**
     * Row total reported by the server. It stays 0 until the first successful reply, so load more
     * before then only shows the end-of-list toast.
     */
    int totalCount;
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.allfragment, container,false);
        return view;
    }
    @Override
    public void initview() {
        recycelview = view.findViewById(R.id.recycel);
        rewsj = view.findViewById(R.id.rewsj);
    }
    @Override
    public void initdata() {
        getData(page);
    }
    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        ma = new AllInforAdapter(list,getActivity());
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new AllInforAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                mposition=position;
                // The article page opens in MyWebviewActivity, with the row id appended to the URL
                // as a query parameter.
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                intent.putExtra("weburl", "https://netschool.example/mobile/information_details.html?id="+list.get(position).getId() );
                startActivity(intent);
            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getData(page);
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // Another page is requested only while fewer rows are held than the server total.
                // For example, totalCount 60 with 50 rows loads the next page, while 50 of 50
                // shows the toast and closes the footer.
                if (totalCount>list.size()){
                    page++;
                    getData(page);
                }else {
                    Toast.makeText(getActivity(),"已经到底了...",Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }

                System.out.println("===page加=="+page);
            }
        });
        //禁止闪烁
        ((SimpleItemAnimator) recycelview.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void sucecess(Object ob) {
        if (ob instanceof AllBean){
            AllBean bean= (AllBean) ob;
            if (bean.getStatus().equals("0")){
                // Both indicators are closed here rather than in the listeners, so they stay
                // visible until the reply arrives.
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                totalCount = bean.getTotalCount();
                if (page==1){
                    list.clear();
                    list.addAll(bean.getList());
                }else {
                    list.addAll(bean.getList());
                }
                ma.notifyDataSetChanged();
                if (list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                }else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                ma.notifyDataSetChanged();
            }else {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                // A rejected page rolls page back, as error does, so the next load more asks for
                // that page again.
                if (page>1){
                    page--;
                }
                Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String msg) {
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        if (page>1){
            page--;
        }
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void persenter() {

    }
    public void getData(int page) {
        HashMap map = MapUtlis.Map();
        map.put("service", "select_information_details_List");
        map.put("limit", "25");
        map.put("page", "" + page);
        map.put("type", "1");
        map.put("userId", "16");
        // The device identifier from DeviceUtils is sent with every request, next to fixed type
        // and userId values.
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
        persenterimpl.posthttp("", map, AllBean.class);

    }
    /**
     * Receives posted events on the main thread but acts only on CountBean. Integer.parseInt
     * throws NumberFormatException if the event id or count is not a decimal integer string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  reEventBuss(Object event){
        if (event instanceof CountBean){
            CountBean bean= (CountBean) event;
            Log.e("我的？？", "reEventBuss: "+bean.getId() );
            // Every row whose id matches gets the new count, not only the first one. The rows are
            // redrawn even when nothing matched.
            for (int i = 0; i <list.size() ; i++) {
                if (list.get(i).getId()==Integer.parseInt(bean.getId())){
                    Log.e("我的00", "reEventBuss: "+bean.getId()+"比"+list.get(i).getId() );
                list.get(i).setCollectNumber(Integer.parseInt(bean.getCount()));
                }
            }
            ma.notifyDataSetChanged();

        }
    }
}
