/*
 * Loads information items from the server 25 per page into a pull-to-refresh list, and opens a web
 * page for the tapped item. getData posts the request through persenterimpl, and the result
 * arrives in sucecess as an AllBean: page 1 replaces the rows and later pages append them, with
 * rewsj shown instead when no rows remain. error moves page back after a failed later page so the
 * next load-more asks for it again. A CountBean event updates the collect count of the row with
 * the same id.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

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

public class AllFragment extends BaseFragment {
    View view;
    XRecyclerView  recycelview;
    AllInforAdapter ma;

    /**
     * page is the 1-based page last requested; totalCount is the server total from the last
     * successful response.
     */
    int page=1;
    int totalCount;
    RelativeLayout rewsj;
    ArrayList<AllBean.ListBean> list = new ArrayList<>();
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.allfragment,container,false);
        return view;
    }

    @Override
    public void initview() {
        recycelview=view.findViewById(R.id.recycel);
        rewsj=view.findViewById(R.id.rewsj);
    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void error(String msg) {
        // Undoes the increment from onLoadMore; page never drops below 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        ma=new AllInforAdapter(list,getActivity());
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new AllInforAdapter.OnItmClick() {
            @Override
            public void setData(int posion) {
                Intent intent = new Intent(getActivity(),MyWebviewActivity.class);
                // The item's id goes into the details URL as its id query parameter.
                intent.putExtra("weburl","https://school.example/mobile/information_details.html?id="+list.get(posion).getId());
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
                // A refresh always starts again from page 1; refreshComplete is called as soon as
                // getData returns.
                page=1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" +page);
            }

            @Override
            public void onLoadMore() {
                // More pages are requested only while the server total exceeds the rows held:
                // totalCount 60 with 50 rows asks for page 3, while 50 with 50 shows the end
                // toast.
                if(totalCount>list.size()){
                    page++;
                    getData(page);

                    recycelview.loadMoreComplete();
                }else {
                    Toast.makeText(getActivity(),"已经到底了...",Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }

                System.out.println("===page加==" +page);
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof AllBean){
            AllBean allBean= (AllBean) data;
            // Only status "0" updates the list; any other status shows the server's message and
            // leaves the rows as they were.
            if (allBean.getStatus().equals("0")){
                totalCount = allBean.getTotalCount();
                // Page 1 replaces the rows so a refresh does not duplicate them; later pages
                // append.
                if (page==1) {
                    list.clear();
                    list.addAll(allBean.getList());
                }else {
                  list.addAll(allBean.getList());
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
                Toast.makeText(getActivity(),allBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void getData(int page){
        // Starts from the map returned by MapUtlis.Map() and adds the service name, page size,
        // page number, type, user and device id; the response is parsed as AllBean and delivered
        // to sucecess.
        HashMap map = MapUtlis.Map();
        map.put("service", "select_information_details_List");
        map.put("limit", "25");
        map.put("page", page+"");
        map.put("type", "0");
        map.put("userId","16");
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
        persenterimpl.posthttp("",map,AllBean.class);
    }
    /**
     * Both the id and the count arrive as strings and are parsed with Integer.parseInt, which
     * throws on non-numeric text; every row with a matching id gets the new collect number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object obj){

        if (obj instanceof CountBean){
            CountBean countBean= (CountBean)obj;

            for (int i = 0; i <list.size() ; i++) {
                if (list.get(i).getId()==Integer.parseInt(countBean.getId())){
                    list.get(i).setCollectNumber(Integer.parseInt(countBean.getCount()));
                }
            }
            ma.notifyDataSetChanged();
        }
    }
}
