/*
 * Shows one category of the user's collected items as a paged list, where each row opens a detail
 * page in a web view. Each request goes through getData to persenterimpl.posthttp, and the reply
 * comes back through sucecess or error. The fields page, totalCount and loading are shared by the
 * refresh and load-more listeners and by those callbacks. Page 1 replaces the list and later pages
 * are appended to it. EventBus messages update the collect counts of rows and can clear the
 * pending load-more flag.
 */
package com.cyritix.netschool.view.activity.store;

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
import com.cyritix.netschool.bean.CountBean;
import com.cyritix.netschool.bean.MyCollectInformationBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.CollectinforAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectInformationFragment extends BaseFragment {

    XRecyclerView recycelview;
    RelativeLayout emptyLayout; //空状态布局
    ArrayList<MyCollectInformationBean.ListBean> list = new ArrayList<>();
    CollectinforAdapter collectAdapter;
    /**
     * The page number of the latest request; sucecess reads it to decide whether to replace or
     * append, and error rolls it back.
     */
    int page = 1;
    /**
     * The server's total for this category; load-more compares it with list.size() to decide
     * whether any page remains.
     */
    int totalCount;
    /**
     * True while a load-more request waits for its reply; a refresh then would let that late reply
     * be taken for page 1.
     */
    boolean loading;
    View view;
    Bundle bundle;
    /**
     * The category from the "id" argument; it stays 0 when there are no arguments, and then no
     * "type" parameter is sent.
     */
    int id;

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.allfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        recycelview = view.findViewById(R.id.recycel);
        emptyLayout = view.findViewById(R.id.rewsj);
        bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
        }
    }

    @Override
    public void initdata() {
        // page is still 1 here, so the first reply fills an empty list.
        getData(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this same list instance, so sucecess and reEventBuss change it in
        // place and then call notifyDataSetChanged.
        collectAdapter = new CollectinforAdapter(list,getActivity());
        recycelview.setAdapter(collectAdapter);
        collectAdapter.setOnItmClick(new CollectinforAdapter.OnItmClick() {
            @Override
            public void setData(int i) {
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                // The detail URL takes the entity id of the row at the clicked position in list.
                intent.putExtra("weburl", "https://school.example/mobile/information_details.html?id=" + list.get(i).getEntity().getId());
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
                // The spinner is still stopped so the pull gesture ends even though no request is
                // sent.
                if (loading) {
                    recycelview.refreshComplete();
                    return;
                }
                // Resetting to 1 makes sucecess clear the list instead of appending.
                page = 1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);


            }

            @Override
            public void onLoadMore() {
                // With 25 rows per page, two loaded pages give 50 rows; if totalCount is 60, page
                // becomes 3, and if it is 50 the toast shows instead.
                if(totalCount>list.size()) {
                    page++;
                    loading = true;
                    getData(page);
                    recycelview.loadMoreComplete();
                }
                else{

                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }
                System.out.println("===page加==" + page);



            }
        });
    }


    @Override
    public void sucecess(Object o) {
        // Other reply types are ignored and leave loading unchanged.
        if (o instanceof MyCollectInformationBean) {
            loading = false;
            MyCollectInformationBean bean = (MyCollectInformationBean) o;
            // Only status "0" updates totalCount and the list; any other status only shows the
            // server message.
            if (bean.getStatus().equals("0")) {
                totalCount = bean.getTotalCount();

                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getList());
                } else {
                    list.addAll(bean.getList());
                }

                collectAdapter.notifyDataSetChanged();

                // The empty layout replaces the list whenever no rows remain, including after a
                // refresh that returns none.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                collectAdapter.notifyDataSetChanged();
            }else{
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        // Stepping back one page lets the next load-more ask for the same page again; page 1 is
        // never lowered.
        loading = false;
        if (page > 1) {
            page--;
        }
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The parameter shadows the field, so callers pass the page explicitly; "limit" and "page" are
     * sent as strings.
     */
    public void getData(int page){
        HashMap<String, Object> parms = MapUtlis.Map();
        parms.put("service","my_collect_list");
        parms.put("limit","25");
        // The uuid is added only when spin returns a non-null login object.
        if(spin(getActivity())!=null){
            parms.put("uuid",spin(getActivity()).getAppLoginIdentity());
        }
        parms.put("page",""+page);
        if(id!=0){
            parms.put("type",id);
        }

        persenterimpl.posthttp("", parms, MyCollectInformationBean.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o) {
        // An expired login (1000) reaches neither sucecess nor error, so the pending load-more
        // must not keep blocking refresh.
        if (o instanceof Integer && (Integer) o == 1000) {
            loading = false;
        }
        // Every row whose entity id equals the parsed id gets the new count; a non-numeric id or
        // count makes Integer.parseInt throw.
        if(o instanceof CountBean){
            CountBean countBean=(CountBean)o;
            for (int i = 0; i <list.size() ; i++) {
                if(list.get(i).getEntity().getId()==Integer.parseInt(countBean.getId())){
                     list.get(i).getEntity().setCollectNumber(Integer.parseInt(countBean.getCount()));
                }
            }
            collectAdapter.notifyDataSetChanged();
        }

    }
}
