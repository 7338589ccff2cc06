/*
 * Shows the daily prescription list as a snapping vertical pager with favorite, audio and share
 * actions on each item. initdata binds Myservice for audio playback and posts the list request.
 * sucecess fills the list, builds the adapter and wires three item callbacks: a favorite toggle
 * that posts a ScBean request, play or pause through the bound binder, and a share screen. State
 * shared between these paths includes list, adapter, mposition (the row the last favorite or audio
 * click acted on) and mymendth (the playback binder). An EventBus event with value 103 resets that
 * row's play state.
 */
package com.cyritix.netschool.view.activity.login;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ChickenBean;
import com.cyritix.netschool.bean.ScBean;
import com.cyritix.netschool.myservice.Myservice;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.infotmation.InformationShareActivity;
import com.cyritix.netschool.view.adapter.ChikenAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChickenActivity extends BaseActivity {

    private Toolbar toolbar;
    TextView toolbar_tv;
    private ImageView mBack;
    private RecyclerView mRecycel;
    QMUIEmptyView emptyview;
    /**
     * Adapter positions index straight into this list, so it must match the rows the adapter
     * shows.
     */
    ArrayList<ChickenBean.ListBean> list = new ArrayList<>();
    ChickenBean.ExamTimeEntityBean examTimeEntity;
    ChikenAdapter adapter;
    /**
     * Set by the favorite and audio callbacks so that the later ScBean reply and event 103 know
     * which row to update; a newer click overwrites it.
     */
    int mposition;//当前点击的position
    ServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected runs, because binding finishes after bindService returns.
     */
    Myservice.Mymendth mymendth;
    /**
     * Id of the item to scroll to once the list loads; 0, the extra's default, means no scroll.
     */
    int myid;
    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_chicken;
    }

    @Override
    public void initview() {
        emptyview = (QMUIEmptyView) findViewById(R.id.emptyview);
        toolbar = (Toolbar) findViewById(R.id.too2);
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        mBack = (ImageView) findViewById(R.id.back);
        mRecycel = (RecyclerView) findViewById(R.id.recycel);
        toolbar_tv.setText("每日方药");
        emptyview.hide();
    }

    @Override
    public void initlisenter() {
        mRecycel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i("TAG", "--------------------------------------");
                // canScrollVertically(1) is false once the list is at its bottom, so the toast
                // shows again on each scroll callback there; the -1 check below only logs.
                if (mRecycel.canScrollVertically(1)) {
                    Log.i("TAG", "direction 1: true");
                } else {
                    Toast.makeText(ChickenActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    Log.i("TAG", "direction 1: false底部");
                }
                if (mRecycel.canScrollVertically(-1)) {
                    Log.i("TAG", "direction -1: true");
                } else {
                    Log.i("TAG", "direction -1: false");
                }

            }
        });




    }

    @Override
    public void initdata() {
        myid = getIntent().getIntExtra("myid",0);
        Intent intent = new Intent(ChickenActivity.this, Myservice.class);

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mymendth = (Myservice.Mymendth) service;

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE starts the service if it is not already running; the binding is undone
        // in onDestroy.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        int statusBarHeight = getStatusBarHeight();
        // From KitKat on, the toolbar sits under the status bar: the top padding pushes its
        // content below the bar, and its height becomes dpToPx(46) plus the bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            toolbar.getLayoutParams().height = dpToPx(46) + statusBarHeight;
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        //生成请求网络的map集合
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_every_prescription_list");
        // Page 1 with a limit of 130 is asked for in one request; no other page is loaded here.
        map.put("limit", "130");
        map.put("page", "1");
        // A stored user sends its login identity as uuid; otherwise uuid is sent as an empty
        // string, so the key is always present.
        if (spin(this) != null) {
            //uuid 值 有的话有值 无的话传空值
            map.put("uuid", spin(this).getAppLoginIdentity());
        } else {
            map.put("uuid", "");
        }
        persenterimpl.posthttp("", map, ChickenBean.class);
        // The progress dialog is closed at the top of both sucecess and error.
        showProgress(ChickenActivity.this);
    }

    @Override
    public void sucecess(Object o) {

        dismissProgress();
        if (o instanceof ChickenBean) {
            ChickenBean chickenBean = (ChickenBean) o;
            // Status "0" is success, "1000" sends the user to login, and any other status shows
            // the server message.
            if (chickenBean.getStatus().equals("0")) {
                emptyview.setVisibility(View.GONE);
                emptyview.hide();
                examTimeEntity = chickenBean.getExamTimeEntity();
                // Rows are appended, so a second successful list reply adds to the earlier rows.
                list.addAll(chickenBean.getList());
                // PagerSnapHelper settles each fling on a single item, so the vertical list moves
                // one entry at a time like a pager.
                PagerSnapHelper helper = new PagerSnapHelper();
                mRecycel.setLayoutManager(new LinearLayoutManager(this));
                helper.attachToRecyclerView(mRecycel);
                adapter = new ChikenAdapter(list, this, examTimeEntity);
                mRecycel.setAdapter(adapter);
                adapter.setOnItmClick(new ChikenAdapter.OnItmClick() {
                    @Override
                    public void setData(int mposition1) {
                        // Marking a favorite needs a stored user; without one, the login screen
                        // opens and no request is sent.
                        if (spin(ChickenActivity.this) != null) {
                            mposition = mposition1;
                            //生成请求网络的map集合
                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "collect_function");
                            map.put("type", "4");
                            //根据当前是否已收藏通知后台
                            if (list.get(mposition1).getIsAttention().equals("1")) {
                                map.put("isCollect", "Y");
                            } else {
                                map.put("isCollect", "N");
                            }
                            //传uuid
                            map.put("uuid", spin(ChickenActivity.this).getAppLoginIdentity());
                            //subjectId为题、词、讲、****的id
                            map.put("subjectId", list.get(mposition1).getId());
                            //subjectCover为***的封面
                            map.put("subjectCover", list.get(mposition1).getPicture());
                            //subjectTitle为题、词、****的标题
                            map.put("subjectTitle", list.get(mposition1).getTitle());

                            persenterimpl.posthttp("", map, ScBean.class);
                        } else {
                            getLogin(ChickenActivity.this);
                        }
                    }

                    @Override
                    public void setData1(int mposition1) {
                        //判断有没有语音 没有的话直接退掉
                        if (list.get(mposition1).getVoice() != null) {
                            mposition = mposition1;
                            //首先判断当前的音频跟之前获取的音频是不是一样的
                            String path = mymendth.getPath();//获取当前播放的音频
                            if (path != null) {
                                if (path.equals(list.get(mposition1).getVoice())) {//证明是当前音频
                                    // Clicking the loaded audio toggles it: playing goes to pause
                                    // with adapter state 2, paused goes to play with state 1.
                                    if (mymendth.play()) {//判断是否在播放
                                        mymendth.puase1();
                                        adapter.setplay(mposition1, 2);
                                    } else {
                                        mymendth.start1();
                                        adapter.setplay(mposition1, 1);
                                    }
                                } else {
                                    //不是当前音频 播放新的音频
                                    mymendth.initservice(list.get(mposition1).getVoice());
                                    mymendth.start1();
                                    adapter.setplay(mposition1, 1);
                                }
                            } else {//证明当前没有音频
                                mymendth.initservice(list.get(mposition1).getVoice());
                                mymendth.start1();
                                adapter.setplay(mposition1, 1);
                            }
                        }
                    }

                    @Override
                    public void setData2(int i) {
                        Intent intent = new Intent(ChickenActivity.this, InformationShareActivity.class);
                        intent.putExtra("img", list.get(i).getPicture());
                        // The title combines the formatted exam time with the countdown caption.
                        intent.putExtra("title", TimeUtlis.Format(examTimeEntity.getExamTime()) + "年考研倒计时");
                        long examTime = examTimeEntity.getExamTime();
                        long time = new Date().getTime();
                        // formatTime gives whole days between the exam and now, and abs drops the
                        // sign; an exam 10.5 days ahead gives 10 and one 2.5 days past gives -2,
                        // shown as "2天".
                        intent.putExtra("daynumber", Math.abs(formatTime(examTime - time)) + "天");
                        intent.putExtra("retime", "" + TimeUtlis.getNYD(list.get(i).getCurrentDay()));
                        intent.putExtra("content", "" + list.get(i).getTitle());
                        startActivity(intent);
                    }
                });
                // The loop checks every row and posts a scroll for each row whose id matches myid;
                // posting delays the scroll until the RecyclerView has handled the new adapter and
                // layout.
                if (myid!=0){
                    for (int i = 0; i <list.size() ; i++) {
                        if (list.get(i).getId()==myid){
                            int finalI = i;
                            mRecycel.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRecycel.scrollToPosition(finalI);

                                }
                            });
                        }
                    }
                }

            } else if (chickenBean.getStatus().equals("1000")) {
                getLogin(ChickenActivity.this);
            } else {
                Toast.makeText(this, chickenBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if (o instanceof ScBean) {
            ScBean scBean = (ScBean) o;
            if (scBean.getStatus().equals("0")) {
                String type = scBean.getType();
                // The server's type becomes the row's new isAttention, so the next click on that
                // row sends the opposite value.
                list.get(mposition).setIsAttention(type);
                adapter.setSc(mposition, type);
            } else if (scBean.getStatus().equals("1000")) {
                getLogin(ChickenActivity.this);
            } else {
                Toast.makeText(this, scBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void error(String e) {
        dismissProgress();
        Log.e("kkk", "error: " + e + "???");
        //设置请求失败界面

        emptyview.setVisibility(View.VISIBLE);
        // The retry button sends the same list request as initdata, with the same uuid rule.
        emptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //生成请求网络的map集合
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "select_every_prescription_list");
                map.put("limit", "130");
                map.put("page", "1");
                if (spin(ChickenActivity.this) != null) {
                    //uuid 值 有的话有值 无的话传空值
                    map.put("uuid", spin(ChickenActivity.this).getAppLoginIdentity());
                } else {
                    map.put("uuid", "");
                }
                persenterimpl.posthttp("", map, ChickenBean.class);

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Undoes the bindService call made in initdata.
        super.onDestroy();
        //解绑服务
        unbindService(serviceConnection);
    }

    //把毫秒差换算成天数
    public long formatTime(Long diff) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = diff / dd;
        Long hour = (diff - day * dd) / hh;
        Long minute = (diff - day * dd - hour * hh) / mi;
        Long second = (diff - day * dd - hour * hh - minute * mi) / ss;

        return day;
    }
    //eventbus回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object ff) {
        Log.i("EvenBus", "reEventBuss: Oo" + ff);
        if (ff instanceof Integer) {
            // Value 103 sets the adapter state of the row in mposition back to 0; other values are
            // only logged.
            if ((int) ff == 103) {
                adapter.setplay(mposition, 0);
            }
        }
    }
}
