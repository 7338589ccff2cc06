/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * Per-login settings given to TIMManager.setUserConfig: the user-status listener.
 */
package com.tencent.imsdk;

public class TIMUserConfig {

    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }
}
