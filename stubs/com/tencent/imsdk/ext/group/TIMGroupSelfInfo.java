/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * The logged-in user's membership of a group.
 */
package com.tencent.imsdk.ext.group;

public class TIMGroupSelfInfo {

    private final String user;
    private final long silenceSeconds;

    public TIMGroupSelfInfo(String user, long silenceSeconds) {
        this.user = user;
        this.silenceSeconds = silenceSeconds;
    }

    public String getUser() {
        return user;
    }

    /** Seconds the user stays muted in the group; 0 when not muted. */
    public long getSilenceSeconds() {
        return silenceSeconds;
    }
}
