/*
 * Shows the user's booked live lessons in a paged XRecyclerView and routes a tapped row to another
 * screen. getData posts a "query_user_appointment" request for one page of 25 rows. sucecess
 * replaces the rows when page is 1 and appends them otherwise, while error steps page back so a
 * failed load can be retried. Pull-to-refresh resets page to 1, and load-more asks for the next
 * page only while fewer rows than totalCount are held. The click handler picks SubscribeActivity,
 * PlayLiveActivity or CourseDetailsActivity from the lesson state and price.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.YyLiveBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.YyLiveAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class YYActivity extends BaseActivity {


    /**
     * Page of the pending request; getData callers, sucecess and error all read or change it.
     */
    int page = 1;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    XRecyclerView recycelview;
    /**
     * Row count reported by the last successful reply; onLoadMore compares list size with it.
     */
    int totalCount;
    /**
     * Backing data for adapter, changed in place so the adapter sees each change.
     */
    ArrayList<YyLiveBean.AppointmentListBean> list = new ArrayList<>();
    YyLiveAdapter adapter;
    /**
     * Shown instead of the list when no rows are held.
     */
    RelativeLayout rewsj;

    @Override
    public void initview() {
        rewsj = findViewById(R.id.rewsj);
        recycelview = findViewById(R.id.recycelview);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mToolbarTv.setText("预约直播");
        //沉浸式状态栏
        int statusBarHeight1 = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= 19) {
            // 设置沉浸式状态栏
            openAndroidLStyle();
            //沉浸式状态栏下更新标题栏的内边距
            mToo2.setPadding(0, statusBarHeight1, 0, 0);
            // If dpToPx(46) gives 92 px and the status bar is 48 px, the toolbar becomes 140 px
            // high with its top 48 px as padding, keeping 46 dp below the bar.
            ViewGroup.LayoutParams layoutParams = mToo2.getLayoutParams();
            //高是标题栏的高度加上系统状态栏的高度
            layoutParams.height = dpToPx(46) + statusBarHeight1;

        }

    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void initlisenter() {

        recycelview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YyLiveAdapter(list, this);
        recycelview.setAdapter(adapter);
        adapter.setOnItmClick(new YyLiveAdapter.OnItmClick() {
            @Override
            public void setData(int pos) {
                // State "3" and paid state "1" open SubscribeActivity with lesson and course ids,
                // or ask for login when spin returns null; free state "1" enters the live room
                // only when isLogin1 is true and otherwise does nothing; any other state opens the
                // course page.
                if (list.get(pos).getLesson().getState().equals("3")) {
                    if (spin(YYActivity.this) != null) {
                        Intent intent = new Intent(YYActivity.this, SubscribeActivity.class);
                        intent.putExtra("id", list.get(pos).getLesson().getId());
                        intent.putExtra("courid", list.get(pos).getLesson().getCourseId());
                        startActivity(intent);
                    } else {
                        getLogin(YYActivity.this);
                    }
                } else if (list.get(pos).getLesson().getState().equals("1")) {
                    if (list.get(pos).getLesson().getPrice() > 0) {
                        if (spin(YYActivity.this) != null) {
                            Intent intent = new Intent(YYActivity.this, SubscribeActivity.class);
                            intent.putExtra("id", list.get(pos).getLesson().getId());
                            intent.putExtra("courid", list.get(pos).getLesson().getCourseId());
                            startActivity(intent);
                        } else {
                            getLogin(YYActivity.this);
                        }
                    } else {
                        //免费
                        if (isLogin1()) {
                            // Extras carry the lesson's display data plus the current user's id
                            // and signature from MApplication, with the lesson's liveId as the
                            // room number.
                            Intent intent = new Intent(YYActivity.this, PlayLiveActivity.class);
                            intent.putExtra("playTime", "" + list.get(pos).getCreateTime());
                            intent.putExtra("cover", list.get(pos).getLesson().getCover());
                            intent.putExtra("usernum", list.get(pos).getLesson().getUserNum());
                            intent.putExtra("couseId", list.get(pos).getLesson().getId());
                            intent.putExtra("fileUrl", list.get(pos).getLesson().getHandouts());
                            intent.putExtra("coseName", list.get(pos).getLesson().getCourseName());
                            intent.putExtra(MApplication.USER_ID, MApplication.mUserID);//当前用户ID
                            intent.putExtra(MApplication.USER_SIG, MApplication.mUserSig);//当前用户UserSig
                            intent.putExtra(MApplication.USER_ROOM, list.get(pos).getLesson().getLiveId());//房间号ROOMID
                            startActivity(intent);

                        }
                    }

                } else {
                    Intent intent = new Intent(YYActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("id", list.get(pos).getLesson().getCourseId());
                    startActivity(intent);
                }
            }
        });
        recycelview.setLoadingMoreEnabled(true);// 设置是否可以上拉加载
        recycelview.setPullRefreshEnabled(true);// 设置是否可以下拉刷新

        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // With totalCount 60 and 50 rows loaded, page 2 becomes 3; once 60 rows are held
                // the toast shows and the footer closes.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    Toast.makeText(YYActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof YyLiveBean) {
            YyLiveBean yyLiveBean = (YyLiveBean) o;
            if (yyLiveBean.getStatus().equals("0")) {
                totalCount = yyLiveBean.getTotalCount();
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                // A refresh clears old rows first so a reload does not duplicate them.
                if (page == 1) {
                    list.clear();
                    list.addAll(yyLiveBean.getAppointmentList());
                } else {
                    list.addAll(yyLiveBean.getAppointmentList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // The adapter is notified only when this reply brought rows.
                if (yyLiveBean.getAppointmentList().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            } else if (yyLiveBean.getStatus().equals("1000")) {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                getLogin(YYActivity.this);
            } else {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                Toast.makeText(YYActivity.this, yyLiveBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }


    }

    @Override
    public void error(String msg) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Undoes the increment made by onLoadMore: if page 3 fails, page returns to 2 and the next
        // load-more asks for 3 again.
        if (page > 1) {
            page--;
        }

    }

    /**
     * The parameter shadows the field, so callers set the field before calling.
     */
    public void getData(int page) {
        showProgress(YYActivity.this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_user_appointment");
        // user_id is sent only when spin returns a user.
        if (spin(this) != null) {
            map.put("user_id", spin(this).getId());
        }
        map.put("limit", "25");
        map.put("page", "" + page);
        // The reply type YyLiveBean matches the instanceof check in sucecess.
        persenterimpl.posthttp("", map, YyLiveBean.class);
    }

    @Override
    public int initlayout() {
        return R.layout.yy_live;
    }

    @Override
    public void persenter() {

    }
}
