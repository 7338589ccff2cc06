/*
 * Lists the courses the user has bought in a pull-to-refresh, load-more XRecyclerView, fetched 20
 * per page through the select_buy_course_list service. The page field is shared by the loading
 * listener, getData, sucecess and error. Page 1 replaces the list, later pages append, and a
 * failed request steps page back so the next load asks for that page again. Tapping an item opens
 * CouseAndShopActivity for that course, and sucecess also handles a DeletePlBean by removing the
 * entry at mposition and showing a tip for two seconds.
 */
package com.cyritix.netschool.view.activity.myset;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.MyClassBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.CouseAndShopActivity;
import com.cyritix.netschool.view.adapter.my.MyClassAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MyClassActivity extends BaseActivity {
    PopupWindow popWindow3;
    private Toolbar mToo2;
    View popview5;
    TextView toolbar_tv;
    RelativeLayout rewsj;
    ArrayList<MyClassBean.ListBean> list = new ArrayList<>();
    MyClassAdapter ma;
    /**
     * Index removed from list when a successful DeletePlBean arrives.
     */
    int mposition;
    /**
     * Current page number, starting at 1; onLoadMore raises it and error() lowers it again.
     */
    int page = 1;
    XRecyclerView recycelview;
    /**
     * Total reported by the last successful MyClassBean; load-more stops once list holds this many
     * entries.
     */
    int totalCount;

    @Override
    public int initlayout() {
        return R.layout.activity_myclass;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {

        popview5 = LayoutInflater.from(MyClassActivity.this).inflate(R.layout.dhpopwindow, null);
        // A full-screen PopupWindow over the inflated dhpopwindow layout; the two soft-input
        // settings below make it pan rather than resize when the keyboard is needed.
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        toolbar_tv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        rewsj = findViewById(R.id.rewsj);
        recycelview = findViewById(R.id.recycelview);

        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            openAndroidLStyle();
            // Moves the toolbar content below the status bar and grows the bar by the same amount.
            // For example, a 72 px status bar with dpToPx(46) = 138 gives 138 + 72 = 210 px.
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight;

        }
        toolbar_tv.setText("我的课程");
        setStatusBar();
    }

    @Override
    public void initdata() {

        getData(page);

    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new MyClassAdapter(list, MyClassActivity.this);
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new MyClassAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                //跳转到课程详情页
                Intent intent = new Intent(MyClassActivity.this, CouseAndShopActivity.class);
                // Passes the lesson id and the curriculum id and creation time as extras; the last
                // two are converted to strings.
                intent.putExtra("courseId", list.get(position).getLessonId());
                intent.putExtra("prefectureId", "" + list.get(position).getCurriculum().getId());
                intent.putExtra("playtime", "" + list.get(position).getCurriculum().getCreationTime());
                startActivity(intent);
            }

            @Override
            public void setData1(int position) {

            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts from page 1, which makes sucecess clear the list before
                // adding.
                page = 1;
                getData(page);
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // With totalCount 45, pages of 20 bring the list to 20, 40, then 45. The next
                // load-more finds 45 < 45 false, so it only shows the end toast and stops the
                // footer spinner.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                    System.out.println("===page加=="+page);
                } else {
                    Toast.makeText(MyClassActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        // The progress indicator is dismissed for every response type, before any branching.
        dismissProgress();
        if (data instanceof MyClassBean) {
            MyClassBean bean = (MyClassBean) data;
            // Status "0" is success, "1000" calls getLogin, and any other status shows the server
            // message.
            if (bean.getStatus().equals("0")) {
                // Both spinners are stopped whichever gesture started the request.
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                totalCount = bean.getTotalCount();
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getList());
                } else {
                    list.addAll(bean.getList());
                }
                // Switches between the list and the rewsj view depending on whether anything is
                // held after the merge.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }

                // The adapter is notified only when this response carried items.
                if (bean.getList().size()>0){
                    ma.notifyDataSetChanged();
                }

            } else if (bean.getStatus().equals("1000")) {
                getLogin(MyClassActivity.this);
            } else
                Toast.makeText(MyClassActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (data instanceof DeletePlBean) {
            DeletePlBean bean = (DeletePlBean) data;
            if (bean.getStatus().equals("0")) {
                list.remove(mposition);
                ma.notifyDataSetChanged();
                //删除成功
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(MyClassActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                // mToo2 is used only to post the delayed dismissal of the tip after 2000 ms.
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            } else {
                Toast.makeText(MyClassActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String data) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Undoes the increment made by onLoadMore so the failed page is requested again; page
        // never drops below 1.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Shows the progress indicator and posts the request; the parameter shadows the page field,
     * and every caller passes the field's current value.
     */
    public void getData(int page) {
        showProgress(MyClassActivity.this);
        HashMap stringStringHashMap = MapUtlis.Map();
        stringStringHashMap.put("service", "select_buy_course_list");
        // Without a stored user, getLogin is called and the request is still sent, without a
        // userId.
        if (spin(MyClassActivity.this) != null) {
            stringStringHashMap.put("userId", spin(MyClassActivity.this).getId());
        } else {
            getLogin(MyClassActivity.this);
        }
        stringStringHashMap.put("limit", "20");
        stringStringHashMap.put("page", page + "");
        persenterimpl.posthttp("", stringStringHashMap, MyClassBean.class);

    }
}
