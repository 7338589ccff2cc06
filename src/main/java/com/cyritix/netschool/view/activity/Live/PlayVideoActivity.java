/*
 * Plays one recorded lesson from a URL and keeps the play button, seek bar and time label in step
 * with the player. initview reads the extras, initdata sets up the player and its events, and
 * initlisenter wires the controls. The flags prepared, playing and completed decide what a tap
 * does. Progress is saved by record when the video is prepared, when it completes, and on each
 * pause of the screen before completion. Each save both posts the study time and writes a
 * watch-history entry.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ChatJlBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;
import java.util.Locale;

/**
 * A recorded lesson (replay): plays "videourl" with the Aliyun player, from "seek" (ms) when resumed.
 * The lesson ("zjid") is recorded as studied when it starts (update_user_study), and how far it was
 * watched when it ends or the screen is left; the watch history keeps the place to resume from.
 * Other extras: "vid" (the lesson's video id), "couseid", "cousname", "cover", "zjindex".
 */
public class PlayVideoActivity extends BaseActivity {

    private SurfaceView surface;
    private ImageView back;
    private ImageView coverImg;
    private ImageView play;
    private TextView title;
    private TextView zjindexText;
    private TextView time;
    private TextView state;
    private SeekBar seekbar;
    AliPlayer player;
    String vid;
    String videourl;
    String cousname;
    String cover;
    String zjindex;
    /**
     * The int extras default to 0. zjid 0 skips the study post in record, and seek 0 starts from
     * the beginning.
     */
    int couseid;
    int zjid;
    /**
     * Start position in ms, also used as the first position shown before the player reports
     * progress.
     */
    int seek;
    /**
     * False until onPrepared. The play button and seek bar do nothing before then, and onPause
     * does not record.
     */
    boolean prepared;
    boolean completed;
    boolean playing;
    /**
     * Both in ms, as the player reports them. The seek bar works in ms too, so its max is the
     * duration.
     */
    long duration;
    long position;

    @Override
    public int initlayout() {
        return R.layout.activity_play_video;
    }

    @Override
    public void initview() {
        surface = findViewById(R.id.surface);
        back = findViewById(R.id.back);
        coverImg = findViewById(R.id.cover);
        play = findViewById(R.id.play);
        title = findViewById(R.id.title);
        zjindexText = findViewById(R.id.zjindex);
        time = findViewById(R.id.time);
        state = findViewById(R.id.state);
        seekbar = findViewById(R.id.seekbar);
        Intent intent = getIntent();
        vid = intent.getStringExtra("vid");
        videourl = intent.getStringExtra("videourl");
        cousname = intent.getStringExtra("cousname");
        cover = intent.getStringExtra("cover");
        zjindex = intent.getStringExtra("zjindex");
        couseid = intent.getIntExtra("couseid", 0);
        zjid = intent.getIntExtra("zjid", 0);
        seek = intent.getIntExtra("seek", 0);
    }

    @Override
    public void initdata() {
        title.setText(cousname == null ? "" : cousname);
        zjindexText.setText(zjindex == null ? "" : zjindex);
        Glide.with(this).load(cover).into(coverImg);
        state.setText("加载中...");
        player = AliPlayerFactory.createAliPlayer(this);
        player.setAutoPlay(true);
        // setStartTime applies to the coming prepare, so it must run before prepare below. A zero
        // seek is left to the default start.
        if (seek > 0) {
            player.setStartTime(seek);
        }
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                prepared = true;
                playing = true;
                duration = player.getDuration();
                // The player has not reported a position yet, so the requested start is shown
                // until the first CurrentPosition info arrives.
                position = seek;
                coverImg.setVisibility(View.GONE);
                state.setText("");
                // Narrowing to int holds for any duration under about 24 days in ms.
                seekbar.setMax((int) duration);
                seekbar.setProgress(seek);
                play.setImageResource(R.drawable.video_pause);
                showTime();
                // Recording here marks the lesson as studied as soon as it can play, with the
                // start position as the time watched.
                record();
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    position = infoBean.getExtraValue();
                    seekbar.setProgress((int) position);
                    showTime();
                }
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                completed = true;
                playing = false;
                // The position is set to the full duration so that the time label reads, for
                // example, 05:00/05:00, and record posts the whole length.
                position = duration;
                seekbar.setProgress((int) duration);
                showTime();
                state.setText("播放完毕");
                play.setImageResource(R.drawable.video_play);
                record();
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                playing = false;
                state.setText("视频加载失败");
                Toast.makeText(PlayVideoActivity.this, "视频加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        // The player draws only while the surface exists. The display is detached when the surface
        // is destroyed, for example when the screen goes to the background, and attached again
        // when it is recreated.
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        UrlSource source = new UrlSource();
        source.setUri(videourl);
        player.setDataSource(source);
        // With autoplay on, the video starts by itself once prepared. The later callbacks drive
        // the UI from there.
        player.prepare();
    }

    @Override
    public void initlisenter() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prepared) {
                    return;
                }
                // The playing flag, not the player state, decides between pause and start, so it
                // must be updated together with every pause and start.
                if (playing) {
                    player.pause();
                    playing = false;
                    play.setImageResource(R.drawable.video_play);
                } else {
                    // After completion, start alone would not replay, so the video is first
                    // rewound to 0 and the "finished" label cleared.
                    if (completed) {
                        completed = false;
                        player.seekTo(0);
                        state.setText("");
                    }
                    player.start();
                    playing = true;
                    play.setImageResource(R.drawable.video_pause);
                }
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls from onInfo also trigger this
                // method, and without the fromUser check they would seek the player back onto
                // itself.
                if (fromUser && prepared) {
                    position = progress;
                    player.seekTo(progress);
                    showTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showTime() {
        time.setText(clock(position) + "/" + clock(duration));
    }

    /**
     * Minutes are not capped at 59. For example, 125000 ms gives s = 125 and "02:05", and 3725000
     * ms gives "62:05".
     */
    private static String clock(long ms) {
        long s = ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * Records the lesson as studied with how far it was watched (seconds), and keeps the place in the
     * watch history in the form the history list reads: duration in ms, watchDuration in seconds,
     * tvName the time watched (ms), and watchPercent the lesson id, which its resume hands back as "zjid".
     */
    private void record() {
        // The study post needs both spin(this) and a lesson id; the history entry below is written
        // either way.
        if (spin(this) != null && zjid != 0) {
            HashMap<String, Object> map = MapUtlis.Map2();
            map.put("service", "update_user_study");
            map.put("userId", spin(this).getId() + "");
            map.put("chapterId", zjid + "");
            // Seconds, truncated: a position of 95400 ms is posted as "95".
            map.put("playDuration", (position / 1000) + "");
            persenterimpl.posthttp("", map, ChatJlBean.class);
        }
        LongVideoBean bean = new LongVideoBean();
        // Without a video id, the URL serves as the history key.
        bean.setVideoId(vid != null && vid.length() > 0 ? vid : videourl);
        bean.setTitle(cousname);
        bean.setCoverUrl(cover);
        bean.setDuration(duration + "");
        bean.setTvId(couseid + "");
        bean.setTvName(System.currentTimeMillis() + "");
        // Once completed, the saved watch time is 0 rather than the full length.
        bean.setWatchDuration((completed ? 0 : position / 1000) + "");
        bean.setWatchPercent(zjid);
        bean.setSaveUrl(videourl);
        // The database is opened before each save, since this screen may be the first to use it.
        DatabaseManager.getInstance().createDataBase(this);
        DatabaseManager.getInstance().saveLongVideo(bean);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and shows the play icon, so a tap on return resumes.
        if (prepared && playing) {
            player.pause();
            playing = false;
            play.setImageResource(R.drawable.video_play);
        }
        // A completed video is not recorded again here, since onCompletion already recorded it.
        if (prepared && !completed) {
            record();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is created in initdata; the null check covers a screen destroyed before that
        // ran.
        if (player != null) {
            player.release();
        }
    }

    /**
     * The reply to the update_user_study post gets no handling on this screen.
     */
    @Override
    public void sucecess(Object o) {
    }

    @Override
    public void error(String error) {
    }

    @Override
    public void persenter() {

    }
}
