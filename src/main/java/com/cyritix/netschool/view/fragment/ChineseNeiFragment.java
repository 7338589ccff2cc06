/*
 * Loads a category's information items page by page, with pull-to-refresh and load-more, and opens
 * a tapped item's details in a web view. The category id comes from the fragment arguments in
 * initview. initdata requests page 1, and the loading callbacks set up in initlinsenter change the
 * shared page counter before they call getData. Results go to sucecess, which rebuilds or extends
 * the list behind the adapter. Failures go to error, which steps the page back and shows the
 * message.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.AllInforAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ChineseNeiFragment extends BaseFragment {
    View view;
    RelativeLayout rewsj;
    XRecyclerView recycelview;
    AllInforAdapter ma;
    ArrayList<AllBean.ListBean> list = new ArrayList<>();
    /**
     * Page number of the latest request. It is reset to 1 by refresh, raised by load-more and
     * lowered by error.
     */
    int page = 1;
    Bundle bundle;
    /**
     * Category id sent as categoryId. It is 0 when there are no arguments or no "id" key, because
     * getInt falls back to 0.
     */
    int id;


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.allfragment, container, false);
        return view;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void error(String message) {
        // Takes back a failed load-more so the same page is requested next time. For example, a
        // failure on page 4 sets page to 3, and the next load-more asks for 4 again. Page 1 is
        // left as it is.
        if (page > 1) {
            page--;
        }
        // Unlike a bad status, a failed request also shows the error text it came with.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof AllBean) {
            AllBean allBean = (AllBean) data;
            // Only status "0" counts as success. Any other status shows the server message, and
            // both the list and the page stay as they were.
            if (allBean.getStatus().equals("0")) {
                // The first page replaces the rows so a refresh does not keep old ones. Later
                // pages add to the end.
                if (page == 1) {
                    list.clear();
                    list.addAll(allBean.getList());
                } else {
                    list.addAll(allBean.getList());
                }
                ma.notifyDataSetChanged();


                // When nothing is left to show, the rewsj placeholder takes the list's place.
                if (list.size()==0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                ma.notifyDataSetChanged();
            }
            else {
                Toast.makeText(getActivity(), allBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void initview() {
        // Needs the view field that initlayout set, so inflation has to happen first.
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        bundle = getArguments();

        if (bundle != null) {
            id = bundle.getInt("id");
        }
    }

    @Override
    public void initdata() {

        getData(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this same list object, so sucecess changes list in place and then
        // notifies. A response that arrived before ma exists would fail here.
        ma = new AllInforAdapter(list, getActivity());
        recycelview.setAdapter(ma);

        ma.setOnItmClick(new AllInforAdapter.OnItmClick() {
            @Override
            public void setData(int posttion) {
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                // The clicked position indexes list to find the item id placed in the URL.
                intent.putExtra("weburl", "https://edu-portal.example/mobile/information_details.html?id=" + list.get(posttion).getId());
                startActivity(intent);
            }
        });


        //设置展示样式
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Setting page back to 1 makes sucecess clear the old rows.
                page = 1;
                //请求接口网络数据
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // The page goes up before the request. error brings it back down if the request
                // fails.
                page++;
                //请求接口网络数据
                getData(page);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });
    }

    /**
     * The page parameter hides the field of the same name. Each call sends the page as text, with
     * a fixed limit of 25 rows.
     */
    public void getData(int page) {
        HashMap map = MapUtlis.Map();
        map.put("service", "select_information_details_List");
        map.put("limit", "25");
        map.put("page", page + "");
        map.put("type", "1");
        map.put("userId", "16");
        map.put("categoryId", id);

        map.put("mobileDeviceNumber",DeviceUtils.getUniqueId(getActivity()));

        String url = "";
        persenterimpl.posthttp(url, map, AllBean.class);
    }
}
