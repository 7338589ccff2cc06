/*
 * Stand-in for Tencent TRTC (LiteAVSDK_TRTC), whose served build needs native libraries that cannot load on the JVM
 * and Tencent's real-time audio/video cloud, which cannot be had here.
 * Entering and leaving a room is reported to the listener. Nothing is captured, sent or rendered: the capture and view
 * calls only note what is switched on and which view is bound to which user. Entering fails (onError, then
 * onEnterRoom with this stand-in's negative code -3316) without a user id, UserSig or room id.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {

    private static final int ERR_ENTER_ROOM_PARAM = -3316;

    private static TRTCCloud instance;

    private final Context appContext;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams room;
    private TXCloudVideoView localView;
    private boolean localAudio;

    private TRTCCloud(Context appContext) {
        this.appContext = appContext;
    }

    /** The TRTCCloud of this application. */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new TRTCCloud(app);
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (params == null || params.userId == null || params.userId.length() == 0 || params.userSig == null
                || params.userSig.length() == 0 || params.roomId <= 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TRTCCloudListener l = listener;
                    if (l != null) {
                        l.onError(ERR_ENTER_ROOM_PARAM, "enterRoom: userId, userSig and roomId are required", null);
                        l.onEnterRoom(ERR_ENTER_ROOM_PARAM);
                    }
                }
            });
            return;
        }
        room = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onEnterRoom(Math.max(1L, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    /** Leaves the room (onExitRoom(0)); nothing happens when not in one. */
    public void exitRoom() {
        if (room == null) {
            return;
        }
        room = null;
        remoteViews.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onExitRoom(0);
                }
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (userId != null && view != null) {
            remoteViews.put(userId, view);
        }
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    /** No user sends a second stream here, so no such view is ever bound. */
    public void stopRemoteSubStreamView(String userId) {
    }

    /** Nothing is rendered, so how a picture would fill the view does not matter here. */
    public void setRemoteViewFillMode(String userId, int mode) {
    }
}
