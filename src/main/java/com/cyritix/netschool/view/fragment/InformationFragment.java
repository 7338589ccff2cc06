/*
 * Builds the information home screen: a paged list of articles plus a countdown to an exam, both
 * taken from one posted request. initview binds the views, initlinsenter wires the adapter and
 * pull-to-refresh/load-more, and initdata sends page 1. Each response goes through sucecess, which
 * merges the page into relist and passes the remaining time to formatTime. formatTime splits that
 * time into day/hour/minute/second fields and starts a one-second Timer once. Timer ticks are
 * posted to timeHandler, which counts down through computeTime and redraws the four labels; page,
 * relist and totalCount are shared by refresh, load-more and response handling.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.CountBean;
import com.cyritix.netschool.bean.InforBean;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.infotmation.PilotageActivity;
import com.cyritix.netschool.view.activity.login.ChickenActivity;
import com.cyritix.netschool.view.activity.login.QmuiTabActivity;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.MyInformAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationFragment extends BaseFragment {
    RelativeLayout reimg1,reimg2,reimg3,retimes;
    private TextView mDays_Tv,title;
    private TextView mHours_Tv;
    private TextView mMinutes_Tv;
    private TextView mSeconds_Tv;
    ImageView picture;
    /**
     * Remaining countdown parts; formatTime sets them from milliseconds and computeTime lowers
     * them by one second per tick.
     */
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;// 天，小时，分钟，秒
    /**
     * Created in initview and cancelled in onDestroyView, in onDestroy and when the countdown
     * reaches zero.
     */
    private Timer mTimer;
    QMUIEmptyView emptyview;
    SmartRefreshLayout smart;
    View view;
    /**
     * One-based page of the latest request; a response while page is 1 replaces relist instead of
     * appending to it.
     */
    int page = 1;
    private Toolbar toolbar;
    ArrayList<String> banerlist = new ArrayList<>();
    RecyclerView  recycelview;
    ArrayList<InforBean.ListBean> relist = new ArrayList<>();
    MyInformAdapter  informAdapter;
    /**
     * Total item count reported by the server; load-more stops once relist holds this many.
     */
    int totalCount;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
           view = inflater.inflate(R.layout.information, container, false);
        return view;
    }


    @Override
    public void initview() {
        emptyview =  view.findViewById(R.id.emptyview);
        smart = view.findViewById(R.id.smart);
        mTimer = new Timer();
        reimg1 = view.findViewById(R.id.reimg1);
        reimg2 = view.findViewById(R.id.reimg2);
        reimg3 = view.findViewById(R.id.reimg3);
        retimes = view.findViewById(R.id.retimes);
        mSeconds_Tv = view.findViewById(R.id.mSeconds_Tv);
        mMinutes_Tv = view.findViewById(R.id.mMinutes_Tv);
        mHours_Tv = view.findViewById(R.id.mHours_Tv);
        mDays_Tv = view.findViewById(R.id.mDays_Tv);
        title = view.findViewById(R.id.title);
        picture = view.findViewById(R.id.picture);
        recycelview = view.findViewById(R.id.recycelview);
        toolbar = view.findViewById(R.id.toolbar_mall);
       // The toolbar is padded down by the status bar height h and its height becomes dpToPx(50) +
       // h, so its content sits below the status bar that openAndroidLStyle draws over.
       int h =  getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            toolbar.setPadding(0,h,0,0);
            toolbar.getLayoutParams().height = dpToPx(50) + h;
        }
        // The empty view stays hidden until error() shows it with a retry button.
        emptyview.hide();

    }


    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void onDestroyView() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops ticks already queued so none reach views that are being torn down, and clears
        // timerStarted so the next formatTime schedules on the Timer that initview creates again.
        timeHandler.removeCallbacksAndMessages(null);
        timerStarted = false;
        super.onDestroyView();
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        informAdapter = new MyInformAdapter(relist, getActivity());
        recycelview.setAdapter(informAdapter);
        informAdapter.setOnItmClick(new MyInformAdapter.OnItmClick() {
            @Override
            public void setData(int i) {
                Intent  intent = new Intent(getActivity(), MyWebviewActivity.class);
                // The clicked item's id goes into the query string of the details page opened in
                // the web view activity.
                intent.putExtra("weburl", "https://school.example/mobile/information_details.html?id="+relist.get(i).getId());
                startActivity(intent);
            }
        });

        reimg1.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), PilotageActivity.class));
        });

        reimg2.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), QmuiTabActivity.class));
        });

        reimg3.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ChickenActivity.class));

        });
        smart.setEnableLoadMore(true);
        smart.setOnRefreshListener(refreshlayout -> {
            // Resetting to page 1 makes sucecess clear relist before adding the fresh items.
            page = 1;
            getData(page);
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example with limit 10: after pages 1 and 2, relist holds 20; with totalCount 25,
                // page becomes 3 and is requested; at 25 it finishes and shows the end-of-list
                // toast.
                if (relist.size() < totalCount) {
                    page++;
                    getData(page);
                } else {
                    smart.finishLoadMore(true);
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        // Refresh and progress are closed before the type check, so any response ends the spinner.
        smart.finishRefresh(true);
        dismissProgress();
        if (o instanceof InforBean) {
            InforBean  bean = (InforBean) o;
            // Status "0" counts as success; any other status shows the server message and leaves
            // the list as it was.
            if (bean.getStatus().equals("0")) {
                smart.finishRefresh(true);
                smart.finishLoadMore(true);
                totalCount = bean.getTotalCount();
                emptyview.setVisibility(View.GONE);
                emptyview.hide();
                if (page == 1) {
                    relist.clear();
                    relist.addAll(bean.getList());
                } else {
                    relist.addAll(bean.getList());
                }

                GlideUtil.GlideSquare(getActivity(), picture, bean.getExamTimeEntity().getPicture());
                // Page 1 is always redrawn, even if empty, so a cleared list shows; later pages
                // redraw only if they added rows.
                if (page == 1 || bean.getList().size() > 0) {
                    informAdapter.notifyDataSetChanged();
                }

                // Milliseconds until the exam. If positive, the countdown title is shown in the
                // asset font and the countdown starts; otherwise the greeting is shown and the
                // countdown row is hidden.
                long l  = bean.getExamTimeEntity().getExamTime() -new Date().getTime();
                if (l > 0){
                    title.setText("" +bean.getExamTimeEntity().getCountDownTitle());
                    Typeface  fon = Typeface.createFromAsset(getActivity().getAssets(),"fonts/ziti.ttf");
                    formatTime(l);
                    title.setTypeface(fon);
                    title.getPaint().setFakeBoldText(true);
                }else {
                    title.setText("" +bean.getExamTimeEntity().getGreeting());
                    retimes.setVisibility(View.INVISIBLE);
                }
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void error(String error) {
        smart.finishRefresh(false);
        smart.finishLoadMore(false);
        dismissProgress();

        emptyview.setVisibility(View.VISIBLE);
        emptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getData(page);
            }
        });

    }

    /**
     * Timer ticks arrive here from the Timer thread as what == 1 messages, so the labels are
     * changed on the handler's thread. Each tick takes one second off first, then renders; when
     * every part is zero the Timer is cancelled.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                computeTime();
                mDays_Tv.setText(mDay + "天");
                mHours_Tv.setText(getTv(mHour) + ":");
                mMinutes_Tv.setText(getTv(mMin) + ":");
                mSeconds_Tv.setText(getTv(mSecond));
                if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {
                    mTimer.cancel();
                }
            }
        }
    };
    /**
     * 将10以内的数字前面加个零
     */
    private String getTv(long time) {
        // Pads to two digits, for example 7 becomes "07" and 12 stays "12".
        return time >= 10 ? time + "" : "0" + time;
    }

    /**
     * Keeps formatTime from scheduling a second task on the same Timer when a later response
     * arrives.
     */
    boolean timerStarted = false;

    private void startRun() {
        // Fires at once and then every 1000 ms; it only posts a message, leaving all view work to
        // timeHandler.
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 1;
                timeHandler.sendMessage(msg);
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);

    }

    /**
     * Borrows from the next larger unit, for example 1d 0h 0m 0s becomes 0d 23h 59m 59s. Once the
     * day goes below zero, everything is clamped to zero and page 1 is reloaded.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                    if (mDay < 0) {
                        // 倒计时结束
                        mDay = 0;
                        mHour = 0;
                        mMin = 0;
                        mSecond = 0;
                        page = 1;
                        getData(page);

                    }
                }
            }
        }
    }


    /**
     * Example: 90061000 ms gives 1 day (86400000), 1 hour (3600000), 1 minute (60000) and 1
     * second; milliseconds below a second are dropped.
     */
    public void formatTime(Long ms){
      Integer ss  = 1000;
       Integer mi = ss*60;
      Integer  hh = mi*60;
       Integer  dd = hh*24;
      Long  day = ms/dd;
      Long  hour = (ms - day*dd)/hh;
      Long  minute = (ms - day*dd - hour*hh)/mi;
      Long  second = (ms - day*dd - hour*hh - minute*mi)/ss;
      mDay = day;
      mHour = hour;
      mMin = minute;
      mSecond = second;
      if (timerStarted == false){
          startRun();
          timerStarted = true;
      }

        Log.e("啥时间", day + "" + hour+""+minute+""+second);
    }

    public void getData(int page) {
        // When spin returns no user, userId is sent as an empty string; a progress dialog is shown
        // after posting and closed in sucecess or error.
        HashMap map = MapUtlis.Map();
        map.put("service", "select_information_home_page");
        map.put("limit", "10");
        map.put("page", page + "");

        if (spin(getActivity()) != null) {
            map.put("userId", spin(getActivity()).getId());
        } else {
            map.put("userId", "");
        }

        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
        persenterimpl.posthttp("", map, InforBean.class);
        showProgress(getActivity());
    }
     //收到EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object obj) {
        // A CountBean carries an item id and a collect count as strings. Every matching item in
        // relist gets the new count, and the last match is redrawn; if nothing matches, j stays 0
        // and position 0 is redrawn.
        if (obj instanceof CountBean) {
            CountBean  clickEvent = (CountBean) obj;
            int j = 0;
            for (int i = 0;i<relist.size();i++){
                if (relist.get(i).getId() == Integer.parseInt(clickEvent.getId())){
                    relist.get(i).setCollectNumber(Integer.parseInt(clickEvent.getCount()));
                    j = i;
                }
            }

            informAdapter.notifyItemChanged(j);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Timer is cancelled again here because onDestroy can run without the matching view
        // teardown.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
