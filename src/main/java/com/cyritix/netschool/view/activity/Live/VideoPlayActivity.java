/*
 * Plays one local video file and keeps its entry in sync with playback. The entry lives in a JSON
 * list of NameBean records saved under "listStr" in MApplication's SharedPreferences. initview
 * loads that list, strips a trailing "1" from the file name when the "isboo" extra is set, and for
 * "islock" calls VIdoUtlis.encrypt and clears the matching entry's flags. initdata starts playback
 * and a five-second timer whose ticks reach handler, which saves the position in seconds.
 * onDestroy stops the timer, calls encrypt and re-adds the trailing "1" for an entry not marked
 * locked, saves the list and posts event 3200 on EventBus.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DonwLaodBean;
import com.cyritix.netschool.bean.NameBean;
import com.cyritix.netschool.utils.VIdoUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayActivity extends BaseActivity {


    private JZVideoPlayerStandard mJzplayerview;

    String path;
    private ImageView mBack;
    int id;
    private TimerTask task;
    boolean renameboo;
    SharedPreferences.Editor editor;
    /**
     * An entry belongs to this screen when its getStr() parsed as DonwLaodBean has the id from the
     * "id" extra; every change rewrites the whole list to preferences.
     */
    List<NameBean> list = new ArrayList<>();
    private final Timer timer = new Timer();
    SharedPreferences sharedPreferences;
    Gson gson = new Gson();
    RelativeLayout relaout;
    /**
     * Resume position in seconds from the "palytime" extra; 0 means start from the beginning.
     */
    int palytime;

    @Override
    public void initview() {
        relaout = findViewById(R.id.relaout);
        mBack = findViewById(R.id.back);
        mJzplayerview = findViewById(R.id.jzplayerview);
        sharedPreferences = MApplication.list();
        editor = sharedPreferences.edit();
        // null when nothing has been saved yet; list then stays empty and every later id lookup
        // finds nothing.
        String listStr = sharedPreferences.getString("listStr", null);
        if (listStr != null) {
            list = new Gson().fromJson(listStr, new TypeToken<List<NameBean>>() {
            }.getType());
        }
        //沉浸式状态栏
        int statusBarHeight1 = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= 19) {
            // 设置沉浸式状态栏
            openAndroidLStyle();
            //沉浸式状态栏下更新布局的内边距
            relaout.setPadding(0, statusBarHeight1, 0, 0);
        }

        // Runs on the Timer's own thread, so it only posts message 1 and leaves player and
        // preference work to handler.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        path = intent.getStringExtra("path");
        Log.e("地址1", "" + path);
        boolean isboo = intent.getBooleanExtra("isboo", false);

        if (isboo) {
            // Drops the last character and renames name+"1" back to the bare name, e.g.
            // "/v/a.mp41" becomes "/v/a.mp4"; path switches to the bare name even when the rename
            // fails and the toast shows.
            String substring = path.substring(0, path.length() - 1);
            boolean renamed = VIdoUtlis.renameFile(substring + 1, substring);
            path = substring;
            if (!renamed) {
                Toast.makeText(VideoPlayActivity.this, "解密失败~~", Toast.LENGTH_SHORT).show();
            }
        }
        Log.e("地址2", "" + path);
        boolean islock = intent.getBooleanExtra("islock", false);
        Log.e("我凑", "id: " + id + "islock:" + islock);
        if (islock) {
            // Called once before the loop; its result only decides whether the matching entry's
            // islock and isboo are cleared and its path updated, while the list is saved for the
            // matched id either way.
            boolean encrypt = VIdoUtlis.encrypt(path);
            for (int i = 0; i < list.size(); i++) {
                DonwLaodBean donwLaodBean = gson.fromJson(list.get(i).getStr(), DonwLaodBean.class);
                int id1 = donwLaodBean.getId();
                if (id == id1) {
                    if (encrypt) {
                        list.get(i).setIslock(false);
                        list.get(i).setIsboo(false);
                        list.get(i).setPath(path);
                        Log.e("我凑2", "id: " + id + "islock:" + false);
                    }
                    String s = gson.toJson(list);
                    editor.putString("listStr", s);
                    editor.commit();
                }
            }
        }

        palytime = intent.getIntExtra("palytime", 0);

    }

    @Override
    public void initdata() {
        Log.e("地址", "" + path);
        mJzplayerview.setUp(path, 0, "");
        Glide.with(this).load(path).into(mJzplayerview.thumbImageView);
        mJzplayerview.startVideo();
        if (palytime != 0) {
            Log.e("时间啊", palytime + "?");
            // seekToInAdvance is in milliseconds, so a saved 90 seconds becomes 90000.
            mJzplayerview.seekToInAdvance = palytime * 1000;
        }
        // First tick after 5 s, then every 5 s until cancel runs in onDestroy or in handler's
        // catch block.
        timer.schedule(task, 5000, 5000);

    }

    @Override
    public void initlisenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Created on the main thread with the activity, so handleMessage runs there. The position is
     * saved only while JZMediaManager reports playing and is divided by 1000, so 65400 ms is
     * stored as 65. Any exception cancels the timer for the rest of this screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (JZMediaManager.isPlaying()) {
                    for (int i = 0; i < list.size(); i++) {
                        DonwLaodBean donwLaodBean = gson.fromJson(list.get(i).getStr(), DonwLaodBean.class);
                        int id1 = donwLaodBean.getId();
                        if (id == id1) {
                            list.get(i).setPlayTime((int) (JZMediaManager.getCurrentPosition() / 1000));
                            String s = gson.toJson(list);
                            editor.putString("listStr", s);
                            editor.commit();
                            //发送更新UI的消息；
                            EventBus.getDefault().post(3200);
                        }
                    }
                }
            } catch (Exception e) {
                if (timer != null) {
                    //取消定时器任务；
                    timer.cancel();
                }
                Log.e("啊啊", e.getMessage() + "");
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onBackPressed() {
        // True when the player consumes the press, such as leaving full screen, so the activity
        // stays open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        for (int i = 0; i < list.size(); i++) {
            DonwLaodBean donwLaodBean = gson.fromJson(list.get(i).getStr(), DonwLaodBean.class);
            int id1 = donwLaodBean.getId();
            if (id == id1) {
                // Only an entry not marked locked is processed: a true result from encrypt sets
                // islock, and the rename to path+"1" decides isboo and which path is stored, so
                // the next launch gets the name that exists on disk.
                if (list.get(i).isIslock() == false) {
                    boolean encrypt = VIdoUtlis.encrypt(path);
                    if (encrypt) {
                        list.get(i).setIslock(encrypt);
                    }
                    boolean b = VIdoUtlis.renameFile(path, path + 1);
                    list.get(i).setIsboo(b);
                    list.get(i).setPath(b ? path + 1 : path);

                    Log.e("我凑5", "id: " + id + "islock:" + encrypt);
                }
                String s = gson.toJson(list);
                editor.putString("listStr", s);
                editor.commit();
            }
        }


        //发送更新UI的消息；
        EventBus.getDefault().post(3200);


    }

    @Override
    public int initlayout() {
        return R.layout.video_laout;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void sucecess(Object o) {

    }


}
