/*
 * Loads the course list from the server 25 per page into a pull-to-refresh list, and opens
 * CourseDetailsActivity with the tapped course's id. getData posts the request through
 * persenterimpl, and sucecess receives a TowBean: page 1 replaces the rows and later pages append
 * them, with rewsj shown when no rows remain. Unlike the information list, load-more has no total
 * to compare against, so each pull asks for the next page. error moves page back after a failed
 * later page.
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
import com.cyritix.netschool.bean.TowBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.CourseDetailsActivity;
import com.cyritix.netschool.view.adapter.LineTowAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AllLineFragment extends BaseFragment {
    View view;
    XRecyclerView recycelview;
    RelativeLayout rewsj;

    ArrayList<TowBean.CourseListBean> list = new ArrayList<>();

    LineTowAdapter ma;
    /**
     * 1-based number of the page last requested.
     */
    int page=1;
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.alllivefragment,container,false);
        return view;
    }

    @Override
    public void initview() {
        rewsj=view.findViewById(R.id.rewsj);
        recycelview=view.findViewById(R.id.recycelview);
    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void error(String msg) {
        // Undoes the increment from onLoadMore so the same page is asked for again; page 1 stays
        // at 1.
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
        ma=new LineTowAdapter(list,getActivity());
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new LineTowAdapter.OnItmClick() {
            @Override
            public void setData(int posion) {
                Intent intent = new Intent(getActivity(),CourseDetailsActivity.class);
                // The course id is passed with the type that getId returns, under the key "id".
                intent.putExtra("id",list.get(posion).getId());
                startActivity(intent);
            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);

        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" +page);
            }

            @Override
            public void onLoadMore() {
                // There is no end check here, so page always advances; a page with no courses
                // leaves the rows as they were.
                page++;
                getData(page);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" +page);
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof TowBean){
            TowBean towBean= (TowBean) data;
            if (towBean.getStatus().equals("0")){
                // Page 1 replaces the rows so a refresh does not duplicate them; later pages
                // append.
                if (page==1) {
                    list.clear();
                    list.addAll(towBean.getCourseList());
                }else {
                    list.addAll(towBean.getCourseList());
                }
                if (list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                }else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }

                // The adapter is notified only when the response carried at least one course.
                if (towBean.getCourseList().size()>0){
                    ma.notifyDataSetChanged();
                }
            }else {
                Toast.makeText(getActivity(),towBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Posts the query_course_list service with a page size of 25 and the page as a string; the
     * response is parsed as TowBean and delivered to sucecess.
     */
    public void getData(int page){
        HashMap map = MapUtlis.Map();
        map.put("service", "query_course_list");
        map.put("limit", "25");
        map.put("page", page+"");
        persenterimpl.posthttp("",map,TowBean.class);
    }
}
