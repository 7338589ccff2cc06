/*
 * Shows the user's notices as a paged list, 20 per page, with pull-to-refresh and load-more, and
 * an empty-state view when nothing is loaded. getData asks for a page and records it in
 * requestedPage; sucecess copies that into page only on a good reply, then replaces or appends the
 * rows. Tapping a type "1" notice opens TzxqActivity directly. Any other type is first marked read
 * with "select_inform_read", remembered in mposition, and opened once that succeeds. The
 * right-hand text marks every notice read and reloads page 1. All three reply kinds arrive in
 * sucecess and are told apart by their bean class.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.QbydBean;
import com.cyritix.netschool.bean.TzBean;
import com.cyritix.netschool.bean.YiduBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.adapter.TzAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageActivity extends BaseActivity {
    /**
     * rewsj is the empty-state view, shown in place of the list when no notices are loaded.
     */
    RelativeLayout tilte,  rewsj;
    XRecyclerView recycelview;
    /**
     * page is the last page loaded. totalCount is the server total used to stop loading more.
     */
    int page = 1, totalCount;
    /**
     * Page asked for by the request in flight. A failed load-more leaves page unchanged, so the
     * same page is asked for again next time.
     */
    int requestedPage = 1;
    TzAdapter ma;
    View popview5;
    PopupWindow popWindow3;

    TextView righttext;

    ArrayList<TzBean.ListBean> list = new ArrayList<>();

    @Override
    public void initview() {
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tilte = findViewById(R.id.tilte);
        rewsj = findViewById(R.id.rewsj);
        righttext = findViewById(R.id.righttext);
        recycelview = findViewById(R.id.recycelviewa);

        int h = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            tilte.setPadding(0, h, 0, 0);
            tilte.getLayoutParams().height = dpToPx(46) + h;
        }
        setStatusBar();
        getData(page);
    }

    @Override
    public void initdata() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new TzAdapter(list, this);
        recycelview.setAdapter(ma);
        ma.setOnItemclick(new TzAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {
                // Only type "1" opens without a server call; other types wait for the YiduBean
                // reply so the row can be flagged read first.
                if (list.get(position).getType().equals("1")) {
                    Intent i = new Intent(MessageActivity.this, TzxqActivity.class);
                    i.putExtra("time", "" + TimeUtlis.getNYHMS(list.get(position).getCreateTime()));
                    i.putExtra("content", "" + list.get(position).getContent());
                    startActivity(i);
                } else {
                    mposition = position;
                    HashMap map = MapUtlis.Map();
                    map.put("service", "select_inform_read");
                    map.put("id", ""+list.get(position).getId());
                    persenterimpl.posthttp("",map,YiduBean.class);
                    showProgress(MessageActivity.this);
                }

            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes sucecess clear the list before adding, so a refresh replaces the
                // rows and does not duplicate them.
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // More is requested only while fewer rows than totalCount are held. For example,
                // with 40 of 45 loaded, page 3 is asked for.
                if (list.size() < totalCount) {
                    getData(page + 1);
                    System.out.println("===page加==" + page);

                } else {
                    Toast.makeText(MessageActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }

            }
        });

    }

    @Override
    public void initlisenter() {
        righttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "select_inform_all_read");
                // Without a logged-in user, the built map is dropped and the login screen opens.
                if (spin(MessageActivity.this) == null) {
                    getLogin(MessageActivity.this);
                    return;
                }
                map.put("userId", spin(MessageActivity.this).getId());
                persenterimpl.posthttp("", map, QbydBean.class);
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object t) {
        dismissProgress();
        if (t instanceof TzBean) {
            TzBean bean = (TzBean) t;
            // Both loading states stop before the status is checked, so the list can be pulled
            // again even after an error status.
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            if (bean.getStatus().equals("0")) {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                totalCount = bean.getTotalCount();
                page = requestedPage;
                // Page 1 replaces the rows and later pages append to them.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getList());
                } else {
                    list.addAll(bean.getList());
                }

                if(list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                }else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }

                Log.e("nda", "sucecess: "+list.size());

                // An empty page skips the redraw; on page 1 the check above has already hidden the
                // list in that case.
                if (bean.getList().size() > 0) {
                    ma.notifyDataSetChanged();
                }
            } else if (bean.getStatus().equals("1000")) {
                getLogin(this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (t instanceof YiduBean) {
            YiduBean bean = (YiduBean) t;
            if (bean.getStatus().equals("0")) {
                // The row is flagged read on the device rather than reloading the whole list.
                list.get(mposition).setIsRead("1");
                ma.notifyDataSetChanged();
                Intent i = new Intent(MessageActivity.this, TzxqActivity.class);
                i.putExtra("time", "" + TimeUtlis.getNYHMS(list.get(mposition).getCreateTime()));
                i.putExtra("content", "" + list.get(mposition).getContent());
                startActivity(i);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if(t instanceof QbydBean){
            QbydBean bean = (QbydBean) t;
            // After everything is marked read, page 1 is reloaded so the read flags come from the
            // server.
            if (bean.getStatus().equals("0")) {
               page=1;
               getData(page);
            }else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    int mposition;
    /**
     * When no user is logged in, getLogin is called but the request is still sent, without userId.
     * The limit stays fixed at 20 to match the page math in onLoadMore.
     */
    public void getData(int page1) {
        showProgress(MessageActivity.this);
        requestedPage = page1;
        HashMap map = null;
        map = MapUtlis.Map();
        map.put("service", "select_inform_list");
        if (spin(MessageActivity.this) != null) {
            map.put("userId", spin(MessageActivity.this).getId());
        } else {
            getLogin(MessageActivity.this);
        }
        map.put("limit", "20");
        map.put("page", page1 + "");
        persenterimpl.posthttp("", map, TzBean.class);
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        // Stops both loading states so the user can retry; page is not moved.
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int initlayout() {
        return R.layout.message_activity;
    }
}
