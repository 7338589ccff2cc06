/*
 * Shows a paged information list of type "0" like its sibling fragments, but sends the user id
 * from spin only when spin returns a value, and the category id only when one is set. getData
 * posts through persenterimpl, and sucecess or error end the XRecyclerView's refresh and load-more
 * states when a reply arrives. sucecess replaces the list on page 1 and appends afterwards, and
 * the empty-view check runs after any AllBean reply, including one whose status is not "0".
 * Load-more depends on the server's total count, and error rolls the page counter back so a failed
 * page is requested again. A CountBean event updates collect numbers in place.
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
import com.cyritix.netschool.bean.CountBean;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.AllInforAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolFragment extends BaseFragment {
    View view;
    XRecyclerView recycelview;
    AllInforAdapter ma;
    int page = 1;
    RelativeLayout rewsj;
    /**
     * Total count from the last successful reply, compared with list.size() in onLoadMore.
     */
    int totalCount;
    ArrayList<AllBean.ListBean> list = new ArrayList<>();
    Bundle bundle;
    int id;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.allfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
        }
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof AllBean) {
            AllBean bean = (AllBean) data;
            if (bean.getStatus().equals("0")) {
                AllBean bean1 = (AllBean) data;
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                totalCount = bean1.getTotalCount();
                // Page 1 comes from the first load or a refresh, so earlier entries are dropped
                // before adding.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean1.getList());
                } else {
                    list.addAll(bean1.getList());

                }
                ma.notifyDataSetChanged();

            } else {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs for both success and failure statuses, so a failed first load with nothing
            // stored still shows rewsj.
            if (list.size() == 0) {
                recycelview.setVisibility(View.GONE);
                rewsj.setVisibility(View.VISIBLE);
            } else {
                recycelview.setVisibility(View.VISIBLE);
                rewsj.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void error(String data) {
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Reverts the increment from onLoadMore. A failed page 2 resets page to 1, so the next
        // load-more asks for page 2 again; page 1 itself is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        ma = new AllInforAdapter(list, getActivity());
        // The adapter shows this same list, which sucecess changes in place before calling
        // notifyDataSetChanged.
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new AllInforAdapter.OnItmClick() {
            @Override
            public void setData(int p) {
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                intent.putExtra("weburl", "https://school.example/mobile/information_details.html?id=" + list.get(p).getId());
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
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);

            }

            @Override
            public void onLoadMore() {
                // For example, with a total of 30: after page 1 the list holds 25, and 30 > 25
                // loads page 2. With 30 stored, the next pull shows the toast and closes load-more
                // here, because no request will complete it.
                if (totalCount > list.size()) {
                    page++;
                    getData(page);
                } else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }
                System.out.println("===page加==" + page);

            }

        });
    }

    public void getData(int pageNum) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_information_details_List");
        map.put("limit", "25");
        map.put("page", pageNum + "");
        map.put("type", "0");
        // userId is left out of the request entirely when spin returns null.
        if (spin(getActivity()) != null) {
            map.put("userId", spin(getActivity()).getId());
        }
        // An id of 0, which is also the default when no arguments were passed, leaves categoryId
        // out of the request.
        if (id != 0) {
            map.put("categoryId", id);
        }

        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));

        persenterimpl.posthttp("", map, AllBean.class);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o) {
        if (o instanceof CountBean) {
            CountBean bean = (CountBean) o;
            for (int i = 0; i < list.size(); i++) {
                // Integer.parseInt throws NumberFormatException if the CountBean id or count is
                // not numeric; every entry with a matching id is updated.
                if (list.get(i).getId() == Integer.parseInt(bean.getId())) {
                    list.get(i).setCollectNumber(Integer.parseInt(bean.getCount()));
                }
            }
            ma.notifyDataSetChanged();
        }
    }

}
