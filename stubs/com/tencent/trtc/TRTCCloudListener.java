/*
 * Stand-in for Tencent TRTC (LiteAVSDK_TRTC), whose served build needs native libraries that cannot load on the JVM
 * and Tencent's real-time audio/video cloud, which cannot be had here.
 * Room events, called on the main thread; override the ones needed. Nobody else is in a room here, so only
 * onEnterRoom, onExitRoom and onError are ever called.
 */
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    /** result > 0: entered, in ms taken; result < 0: the error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserSubStreamAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovery() {
    }
}
