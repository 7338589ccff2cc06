/*
 * Shows shipment tracking as a pull-to-refresh list for the transNo passed in the starting Intent.
 * initdata reads the number, sends the request and attaches LogistAdapter to the shared list, and
 * each refresh resends the same request. In sucecess, the response's info field is itself a JSON
 * string, which Gson parses into WuliuBean. Its expName becomes the toolbar title and its entries
 * replace the list contents. Status 1000 calls getLogin, and any other non-zero status shows the
 * server message in a toast.
 */
package com.cyritix.netschool.view.activity.Live;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.LogistBean;
import com.cyritix.netschool.bean.WuliuBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.LogistAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class LogisticsActivity extends BaseActivity {

    /**
     * Handed to LogistAdapter when it is built and afterwards refilled in place on each success
     * rather than replaced.
     */
    ArrayList<WuliuBean.ResultBean.ListBean> list=new ArrayList<>();
    private RelativeLayout mRewsj;
    private XRecyclerView mRecycelview;
    private ImageView rex;
    private ImageView mZwimg;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    String transNo;
    LogistAdapter ma;
    /**
     * Reset to 1 on each refresh and passed to getData, since loading more is disabled.
     */
    int page=1;

    @Override
    public int initlayout() {
        return R.layout.activity_logist;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        rex = (ImageView) findViewById(R.id.rex);

        mRecycelview = findViewById(R.id.recycelview);
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout) findViewById(R.id.rewsj);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("物流进度");

        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            // The padding moves the toolbar content below the status bar, so the height has to
            // grow by the same amount for the 46dp bar to keep its size.
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            //设置高度为 46dp+状态栏的高度
            mToo2.getLayoutParams().height = dpToPx(46.0F) + statusBarHeight;

        }

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        // transNo has to be read before getData runs, because getData puts it into the request
        // map.
        transNo = getIntent().getStringExtra("transNo");
        // sucecess uses ma, so the adapter created below must exist before a response is handled.
        getData(page);

        mRecycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new LogistAdapter(list,this);
        mRecycelview.setAdapter(ma);
        ma.setOnItmClick(new LogistAdapter.OnItmClick() {
            @Override
            public void setData(int i) {

            }

            @Override
            public void setData1(int i) {

            }
        });
        // Only pull-to-refresh is enabled; each refresh resets page to 1 and resends the request
        // for the same transNo.
        mRecycelview.setLoadingMoreEnabled(false);
        mRecycelview.setPullRefreshEnabled(true);
        mRecycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getData(page);
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {


            }
        });
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        // Stops the pull-to-refresh indicator once a response arrives.
        mRecycelview.refreshComplete();
        // Results arrive as Object and are handled only when they are the LogistBean class passed
        // with the request.
        if(data instanceof LogistBean){
            LogistBean bean= (LogistBean) data;
            if (bean.getStatus().equals("0")){
                String info = bean.getInfo();
                Gson gson = new Gson();
                // info holds a second JSON document as a string, so it is parsed separately into
                // WuliuBean.
                WuliuBean wuliuBean = gson.fromJson(info, WuliuBean.class);
                String expName = wuliuBean.getResult().getExpName();
                // Java string concatenation turns a null expName into the text "null" in the
                // title.
                mToolbarTv.setText(""+expName);
                // Clearing before adding replaces the previous entries, so a refresh does not
                // duplicate rows.
                list.clear();
                list.addAll(wuliuBean.getResult().getList());
                // An empty result hides the list and shows the mRewsj layout; otherwise the list
                // is shown and mRewsj is hidden.
                if (list.size()==0){
                    mRecycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                }else {
                    mRecycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                if (wuliuBean.getResult().getList().size()>0){
                    ma.notifyDataSetChanged();
                }
            } else if (bean.getStatus().equals("1000")) {
                // Status 1000 calls getLogin with this activity instead of showing a toast.
                getLogin(LogisticsActivity.this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }
    @Override
    public void error(String s) {
        dismissProgress();
        // The refresh indicator is stopped on failure too, so the list does not stay in its
        // refreshing state.
        mRecycelview.refreshComplete();
    }

    public void getData(int page){
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_trans_info");
        map.put("transNo", transNo);
        persenterimpl.posthttp( "", map, LogistBean.class);
        showProgress(LogisticsActivity.this);
    }
}
