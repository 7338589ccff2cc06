/*
 * Stand-in for AliPlayer of the Aliyun player SDK (com.aliyun.player), whose served build is native and not available
 * here. It plays the source's address through Android's MediaPlayer and reports to the app's listeners as the SDK
 * does, on the main thread: onPrepared, onInfo(CurrentPosition) about once a second while playing, onCompletion at
 * the end, onError(ERROR_NETWORK_UNKNOWN) when the address can't be opened or played.
 */
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {

    private static final long POSITION_INTERVAL_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String uri;
    private SurfaceHolder display;
    private boolean autoPlay;
    private boolean prepared;
    private long startPosition;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
                return;
            }
            if (onInfoListener != null) {
                InfoBean info = new InfoBean();
                info.setCode(InfoCode.CurrentPosition);
                info.setExtraValue(mediaPlayer.getCurrentPosition());
                onInfoListener.onInfo(info);
            }
            handler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    AliPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the address is taken from the source in this stub; the SDK's player also has
     * setDataSource overloads for VidSts, which this stub lacks.
     */
    public void setDataSource(UrlSource source) {
        uri = source == null ? null : source.getUri();
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Where playback starts once prepared (milliseconds). */
    public void setStartTime(long positionMs) {
        startPosition = positionMs;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    /** Opens the source; onPrepared (or onError) follows. */
    public void prepare() {
        releasePlayer();
        prepared = false;
        if (uri == null || uri.length() == 0) {
            error("no source");
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != mediaPlayer) {
                    return;
                }
                prepared = true;
                if (startPosition > 0) {
                    p.seekTo((int) startPosition);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                    if (onInfoListener != null) {
                        InfoBean info = new InfoBean();
                        info.setCode(InfoCode.AutoPlayStart);
                        onInfoListener.onInfo(info);
                    }
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p != mediaPlayer) {
                    return;
                }
                handler.removeCallbacks(positionTicker);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == mediaPlayer) {
                    error("play error " + what + "/" + extra);
                }
                return true;
            }
        });
        try {
            mp.setDataSource(context, android.net.Uri.parse(uri));
            if (display != null) {
                mp.setDisplay(display);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            error("cannot open " + uri + ": " + e.getMessage());
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            handler.removeCallbacks(positionTicker);
            handler.postDelayed(positionTicker, POSITION_INTERVAL_MS);
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(positionTicker);
    }

    public void stop() {
        handler.removeCallbacks(positionTicker);
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /** Milliseconds; 0 before prepared. */
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public void release() {
        releasePlayer();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    private void releasePlayer() {
        handler.removeCallbacks(positionTicker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void error(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(positionTicker);
                if (onErrorListener != null) {
                    ErrorInfo info = new ErrorInfo();
                    // Every failure is reported as ERROR_NETWORK_UNKNOWN in this stub, with the
                    // cause only in the message text, including a missing address and a local open
                    // failure. The SDK instead reports an error code that matches the failure.
                    info.setCode(ErrorCode.ERROR_NETWORK_UNKNOWN);
                    info.setMsg(msg);
                    onErrorListener.onError(info);
                }
            }
        });
    }
}
