/*
 * Shows a paged list of featured courses, 25 per page, from the "select_all_heat_curriculum"
 * service, and opens CourseDetailsActivity with the tapped course's id. Pull-to-refresh resets
 * page to 1 and load-more increments it. Both then call getData, and the response arrives later in
 * sucecess, which replaces the list for page 1 and appends for later pages. A refresh sets the
 * refreshing flag and the next success or error clears it; load-more requests are dropped while it
 * is set, so page is not advanced during a reload.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.AllJpClassBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.LineJpAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AllclassActivity extends BaseActivity {


    TextView toolbar_tv;
    private Toolbar mToo2;
    RelativeLayout rewsj;
    XRecyclerView recycelview;
    LineJpAdapter ma;

    ArrayList<AllJpClassBean.ListBean> list=new ArrayList<>();
    int page=1;
    boolean refreshing=false;

    @Override
    public void initview() {
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        rewsj = (RelativeLayout) findViewById(R.id.rewsj);
        recycelview = (XRecyclerView) findViewById(R.id.recycelview);
        // On KitKat and later the toolbar is pushed below the status bar: its top padding equals
        // the status-bar height, and its total height becomes 46dp plus that height.
        int dd = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, dd, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46.0F) + dd;
        }
        toolbar_tv.setText("精品课程");
    }

    @Override
    public void initdata() {
        // Requests the first page.
        getData(page);
    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma= new LineJpAdapter(list,this);
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new LineJpAdapter.OnItmClick() {
            @Override
            public void setData(int pos) {
                Intent intent=new Intent(AllclassActivity.this,CourseDetailsActivity.class);
                intent.putExtra("id",list.get(pos).getId());
                startActivity(intent);
            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                   page = 1;
                   refreshing = true;
                   getData(page);
                   // The refresh spinner is closed as soon as the request is sent, not when the
                   // response arrives.
                   recycelview.refreshComplete();
                   System.out.println("===page刷=="+page);

            }

            @Override
            public void onLoadMore() {
                    // Ignored while a refresh is pending, which leaves page at 1.
                    if(refreshing){
                        recycelview.loadMoreComplete();
                        return;
                    }
                    page++;
                    getData(page);
                    recycelview.loadMoreComplete();
                    System.out.println("===page加=="+page);

            }
        });
    }

    @Override
    public int initlayout() {
        return R.layout.activity_allclass;
    }

    @Override
    public void sucecess(Object data) {
        if(data instanceof  AllJpClassBean){
            AllJpClassBean allJpClassBean=((AllJpClassBean)data);
            refreshing=false;
            // Status "0" means success; any other status shows the server's message in a toast and
            // leaves the list untouched.
            if(allJpClassBean.getStatus().equals("0")){
                if(page==1){
                    list.clear();
                    list.addAll(allJpClassBean.getList());
                }else {
                    list.addAll(allJpClassBean.getList());
                }
                // An empty list swaps the list view for the rewsj placeholder.
                if(list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                }
                else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // A later page that brings no items leaves the displayed list as it was.
                if(allJpClassBean.getList().size()>0){
                    ma.notifyDataSetChanged();
                }
            }
            else {
                Toast.makeText(this, allJpClassBean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void error(String error) {
        refreshing=false;
        // Undoes the load-more increment so the failed page is asked for again: if page 3 fails,
        // page drops to 2, and the next load-more asks for 3 again.
        if(page>1){
            page--;
        }
    }

    /**
     * Builds the request map from MapUtlis.Map() and posts it through the presenter; the parameter
     * hides the page field.
     */
    public void getData(int page){
        HashMap hashMap= MapUtlis.Map();
        hashMap.put("service","select_all_heat_curriculum");
        hashMap.put("limit","25");
        hashMap.put("page",page+"");
        persenterimpl.posthttp("",hashMap, AllJpClassBean.class);
    }

    @Override
    public void persenter() {

    }
}
