/*
 * Shows the signed-in user's trade records as a paged list with pull-to-refresh and load-more.
 * getData posts one page request, and the reply arrives in sucecess. For page 1 sucecess replaces
 * the list, and for later pages it appends; it also updates totalCount and switches between the
 * list and the empty view. onLoadMore asks for the next page only while fewer rows are held than
 * totalCount, and error steps page back so a failed page is requested again.
 */
package com.cyritix.netschool.view.activity.Live;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.MoneysaBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.MoneyOutAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MoneyOutActivity extends BaseActivity {


    PopupWindow popWindow3;
    View popview5;
    private Toolbar mToo2;
    TextView toolbar_tv;

    XRecyclerView recycelview;
    RelativeLayout rewsj;

    /**
     * The same list object is handed to the adapter in initlisenter; sucecess edits it in place
     * and then notifies the adapter.
     */
    ArrayList<MoneysaBean.TradeRecordEntityListBean> list = new ArrayList<>();
    MoneyOutAdapter ma;
    int mposition;
    /**
     * Number of the latest page requested, starting at 1; onRefresh resets it and onLoadMore
     * advances it before calling getData.
     */
    int page = 1;
    /**
     * Row count the server reported in the last successful reply, compared with list.size() to
     * decide whether another page exists.
     */
    int totalCount;


    @Override
    public void initview() {
        popview5 = LayoutInflater.from(MoneyOutActivity.this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        //软键盘弹出时平移窗口
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //设置popupwindow弹出窗体可点击
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        rewsj = findViewById(R.id.rewsj);
        recycelview = findViewById(R.id.recycelview);
        int status = getStatusBarHeight();
        // On KitKat and later the toolbar gets top padding equal to the status bar height and
        // grows by the same amount, so its 46dp content sits below the bar; with dpToPx(46) = 138
        // and status = 72 the height becomes 210.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            //给左上角图标的左边加上状态栏的高度
            mToo2.setPadding(0, status, 0, 0);
            //给toolbar高度加上 转态栏高度
            mToo2.getLayoutParams().height = dpToPx(46) + status;
        }
        toolbar_tv.setText("交易记录");

    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new MoneyOutAdapter(list,this);
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new MoneyOutAdapter.OnItmClick() {
            @Override
            public void setData(int mposition) {

            }

            @Override
            public void setData1(int mposition) {

            }
        });
        //加载更多
        recycelview.setLoadingMoreEnabled(true);
        //下拉刷新
        recycelview.setPullRefreshEnabled(true);
        //下拉刷新--加载更多
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // With 20 rows per page and totalCount 45, sizes 20 and 40 still load pages 2 and
                // 3; at 45 the toast shows and the footer is closed here, because no request will
                // close it.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    Toast.makeText(MoneyOutActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }
            }
        });

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof MoneysaBean) {
            MoneysaBean mb = (MoneysaBean) o;
            if (mb.getStatus().equals("0")) {
                // Both spinners are stopped in each status branch so the list does not stay in its
                // loading state whatever the server answers.
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                totalCount = mb.getTotalCount();
                // page still holds the number just requested, so 1 means a refresh and the old
                // rows are dropped before the reply's rows are added.
                if (page == 1) {
                    //下拉刷新
                    list.clear();
                    list.addAll(mb.getTradeRecordEntityList());
                } else {
                    //上拉加载更多
                    list.addAll(mb.getTradeRecordEntityList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // The adapter is notified only when the reply carried rows.
                if (mb.getTradeRecordEntityList().size() > 0) {
                    ma.notifyDataSetChanged();
                }

            } else if (mb.getStatus().equals("1000")) {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                getLogin(MoneyOutActivity.this);//token过期
            } else {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                Toast.makeText(this, "" + mb.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String s) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Undoes the increment made by onLoadMore: a failed page 3 leaves page at 2, and the next
        // load-more asks for page 3 again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void persenter() {

    }

    public void getData(int page) {
        showProgress(MoneyOutActivity.this);
        HashMap map = MapUtlis.Map();
        map.put("service", "query_user_tradeRecord");
        //登录账号
        if (spin(MoneyOutActivity.this) != null) {
            map.put("uuid", spin(MoneyOutActivity.this).getAppLoginIdentity());
        } else {
            getLogin(MoneyOutActivity.this);
        }
        //当前页记录数
        map.put("pagesize", "20");
        //当前页号,从 1 开始
        map.put("page","" + page);

        persenterimpl.posthttp("", map, MoneysaBean.class);

    }

    @Override
    public int initlayout() {
        return R.layout.activity_allclassa;
    }
}
