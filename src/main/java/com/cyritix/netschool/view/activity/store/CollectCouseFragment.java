/*
 * Shows a paged list of collected live courses, 25 per request, filtered by the type id from the
 * fragment arguments. getData posts my_collect_list with the page, the type and, when a login
 * record exists, the uuid. sucecess replaces the list on page 1, appends on later pages, and
 * switches between the list and an empty view. Pull-to-refresh goes back to page 1 and load-more
 * moves to the next page; the loading flag blocks refreshes until a load-more reply, an error or
 * an EventBus 1000 event clears it. Tapping a row opens course details for that course.
 */
package com.cyritix.netschool.view.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.CouseBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.CourseDetailsActivity;
import com.cyritix.netschool.view.adapter.CouseCollectAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//收藏的直播课
public class CollectCouseFragment extends BaseFragment {

    XRecyclerView recycelview;
    CouseCollectAdapter collectAdapter;
    RelativeLayout emptyLayout;
    View view;
    ArrayList<CouseBean.ListBean> list = new ArrayList<>();
    /**
     * Page last requested: sucecess reads it to choose between replace and append, and error steps
     * it back after a failed load-more.
     */
    int page = 1;
    /**
     * True while a load-more request waits for its reply; a refresh then would let that late reply
     * be taken for page 1.
     */
    boolean loading;
    /**
     * Collection type from the arguments, or 0 if there are none; it is sent as type on every
     * request.
     */
    int id;
    Bundle bundle;

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.alllivefragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rewsj);
        recycelview = (XRecyclerView) view.findViewById(R.id.recycelview);
        bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
            Log.e("啊是多久啊", "initview: " + id);

        }
    }

    @Override
    public void initdata() {
        // The first load leaves loading false, so a refresh is not blocked while it is in flight.
        getData(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectAdapter = new CouseCollectAdapter(list, getActivity());
        recycelview.setAdapter(collectAdapter);
        collectAdapter.setOnItmClick(new CouseCollectAdapter.OnItmClick() {
            @Override
            public void setData(int postion) {
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                // The course id of the tapped row comes from its entity.
                intent.putExtra("id", list.get(postion).getEntity().getId());
                startActivity(intent);
            }
        });
        recycelview.setLoadingMoreEnabled(true);

        recycelview.setPullRefreshEnabled(true);

        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (loading) {
                    // refreshComplete still runs, so the pull indicator stops even though no
                    // request is sent.
                    recycelview.refreshComplete();
                    return;
                }
                page = 1;
                getData(page);

                // The indicator stops right after sending, not when the reply arrives.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);

            }

            @Override
            public void onLoadMore() {

                // The page moves forward before the reply. If page 3 fails, error brings it back
                // to 2, so the next load-more asks for 3 again.
                page++;
                loading = true;
                getData(page);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);

            }
        });

    }


    @Override
    public void sucecess(Object object) {
        Log.e("你啊啊啊", "getData11: ");
        if (object instanceof CouseBean) {
            // Any CouseBean reply clears the flag, whatever its status.
            loading = false;
            CouseBean bean = (CouseBean) object;
            if (bean.getStatus().equals("0")) {
                Log.e("你啊啊啊", "getData11:22 ");
                // Reads the field, meaning the page most recently requested.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getList());
                } else {
                    list.addAll(bean.getList());
                }
                // Emptiness is judged on the accumulated list, so an empty later page keeps the
                // current rows on screen.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                // The adapter is notified when this page brought items or the list was replaced.
                if (bean.getList().size() > 0 || page == 1) {
                    collectAdapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void error(String ex) {
        Log.e("你啊啊啊", "getData:333 " + ex);
        loading = false;
        // Page 1 is never decremented, so a failed first load or refresh leaves page at 1.
        if (page > 1) {
            page--;
        }
        Toast.makeText(getActivity(), ex, Toast.LENGTH_SHORT).show();
    }

    /**
     * The parameter shadows the field; callers pass the field's current value.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "my_collect_list");
        // Fixed page size of 25 items.
        map.put("limit", 25 + "");
        // The uuid is added only when spin returns a record; otherwise the request is sent without
        // it.
        if (spin(getActivity()) != null) {
            map.put("uuid", spin(getActivity()).getAppLoginIdentity());

        }
        map.put("page", page + "");
        map.put("type", id + "");
        Log.e("你啊啊啊", "getData: " + id);
        persenterimpl.posthttp("", map, CouseBean.class);
    }

    /**
     * Receives delivered EventBus events on the main thread and acts only on the Integer 1000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o) {
        // An expired login (1000) reaches neither sucecess nor error, so the pending load-more
        // must not keep blocking refresh.
        if (o instanceof Integer && (Integer) o == 1000) {
            loading = false;
        }
    }

}
