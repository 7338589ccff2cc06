/*
 * Lists courses for one first-level category, filtered by a horizontal row of second-level
 * category tabs. initview reads the category id, name and child list from the arguments,
 * initlinsenter sets up both lists, and initdata loads page 1 with the first child as the filter.
 * Choosing a tab replaces the filter and reloads page 1. Pull-to-refresh and load-more page
 * through the same query, with results merged into list by sucecess.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassTypeBean;
import com.cyritix.netschool.bean.TowBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.CourseDetailsActivity;
import com.cyritix.netschool.view.adapter.LineTowAdapter;
import com.cyritix.netschool.view.adapter.TowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineOneFragment extends BaseFragment {
    View view;
    XRecyclerView recycelview;
    View viwe1;
    RelativeLayout rewsj;
    RecyclerView recycel;
    TowAdapter towAdapter;
    LineTowAdapter lineTwoAdapter;
    /**
     * First-level category id from the arguments, sent as classifyId.
     */
    int id;
    Bundle bundle;
    List<ClassTypeBean.VmEntitiesBean.ChildrenBean> lists;
    int page = 1;
    String name;
    ArrayList<TowBean.CourseListBean> list = new ArrayList<>();
    /**
     * Value of the selected second-level tab, sent as classifyIdTwo and kept so refresh and
     * load-more use the current filter.
     */
    int secondClassifyId;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.lineonefragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        viwe1 = view.findViewById(R.id.viwe1);
        recycel = view.findViewById(R.id.recycel);
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycelview);

        // Expects "id", "name" and "list". The first child is the default filter; an empty list
        // leaves secondClassifyId 0, i.e. no second-level filter. Without arguments, id and
        // secondClassifyId stay 0 and lists stays null.
        bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
            name = bundle.getString("name");
            lists = (List<ClassTypeBean.VmEntitiesBean.ChildrenBean>) bundle.getSerializable("list");
            // Reading value here depends on the list argument being present whenever arguments
            // exist.
            secondClassifyId = lists.isEmpty() ? 0 : lists.get(0).getValue();
        }

    }


    @Override
    public void initdata() {
        getData(page, secondClassifyId);

    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));

        lineTwoAdapter = new LineTowAdapter(list, getActivity());
        recycelview.setAdapter(lineTwoAdapter);
        lineTwoAdapter.setOnItmClick(new LineTowAdapter.OnItmClick() {
            @Override
            public void setData(int i) {
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("id", list.get(i).getId());
                startActivity(intent);
            }
        });


        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page, secondClassifyId);
                // Marks the refresh done as soon as the request is sent; results appear later
                // through sucecess.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // page is raised before sending; error lowers it again so the next load-more asks
                // for the same page.
                page++;
                getData(page, secondClassifyId);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(manager);
        // The tabs adapter shares the lists reference, which stays null if the fragment got no
        // arguments.
        towAdapter = new TowAdapter(lists, getActivity());
        recycel.setAdapter(towAdapter);
        towAdapter.setOnItmClick(new TowAdapter.OnItmClick() {
            @Override
            public void setData(int i) {
                Log.e("掌声", "initview: " + lists.get(i).getText()+"?"+lists.get(i).getValue()+"以及"+id);
                // Saving the choice keeps later refreshes and load-mores on this tab; page is
                // reset so the response replaces the list.
                secondClassifyId = lists.get(i).getValue();
                page = 1;
                getData(page, lists.get(i).getValue());
                towAdapter.setColor(i);

            }
        });
        // Highlights the first tab, matching the default filter chosen in initview.
        towAdapter.setColor(0);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {

        if (o instanceof TowBean) {
            TowBean bean = (TowBean) o;
            if (bean.getStatus().equals("0")) {
                // Page 1 replaces the list and later pages append; this is how switching tabs
                // clears the old courses.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getCourseList());
                } else {
                    list.addAll(bean.getCourseList());
                }


                // rewsj is the no-data placeholder, shown in place of the list when the merged
                // list is empty.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }

                // Only pages that added courses redraw the adapter; an empty first page relies on
                // the placeholder above.
                if (bean.getCourseList().size() > 0) {
                    lineTwoAdapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void error(String errir) {
        // Undoes the load-more increment, so a failed page 3 leaves page at 2; page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }
    }

    public void getData(int page, int secondClassifyId) {
        HashMap map = MapUtlis.Map();
        map.put("service", "query_course_list");
        // Both category ids are put in as ints, while limit and page go in as strings; 25 courses
        // are asked for per page.
        map.put("classifyId", id);
        map.put("classifyIdTwo", secondClassifyId);
        map.put("limit", "25");
        map.put("page", page + "");
        persenterimpl.posthttp("", map, TowBean.class);
    }


}
