package com.cyritix.netschool.myservice;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one audio track at a time for the screens bound to it (daily cards, lock screen, plan
 * items). The binder hands them the player; when a track ends the Integer 103 goes out on the
 * EventBus, which the lists use to reset their play icons.
 */
public class Myservice extends Service {
    private final Mymendth binder = new Mymendth();
    private MediaPlayer mediaPlayer;
    /**
     * The track loaded now; null until one loads.
     */
    private String path;
    private boolean prepared;
    /**
     * start1 came before the track was ready: it starts once prepared.
     */
    private boolean startWhenPrepared;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        path = null;
    }

    public class Mymendth extends Binder {

        /**
         * The track loaded now, or null.
         */
        public String getPath() {
            return path;
        }

        /**
         * Loads the track at url (prepared in the background); the path is kept only when the
         * player takes it.
         */
        public void initservice(String url) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build());
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        prepared = true;
                        if (startWhenPrepared) {
                            startWhenPrepared = false;
                            mp.start();
                        }
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        EventBus.getDefault().post(103);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e("Myservice", "play failed: " + what + "/" + extra);
                        prepared = false;
                        startWhenPrepared = false;
                        path = null;
                        EventBus.getDefault().post(103);
                        return true;
                    }
                });
            }
            mediaPlayer.reset();
            prepared = false;
            startWhenPrepared = false;
            path = null;
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                path = url;
            } catch (Exception e) {
                Log.e("Myservice", "cannot load " + url, e);
                mediaPlayer.reset();
            }
        }

        /**
         * Whether the track is playing now (or about to, once ready).
         */
        public boolean play() {
            return mediaPlayer != null && (startWhenPrepared || prepared && mediaPlayer.isPlaying());
        }

        /**
         * Plays the loaded track (from where it was paused), or as soon as it is ready.
         */
        public void start1() {
            if (mediaPlayer == null || path == null) {
                return;
            }
            if (prepared) {
                mediaPlayer.start();
            } else {
                startWhenPrepared = true;
            }
        }

        public void puase1() {
            startWhenPrepared = false;
            if (play()) {
                mediaPlayer.pause();
            }
        }
    }
}
