/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * A group member: who and how long they are still muted.
 */
package com.tencent.imsdk;

public class TIMGroupMemberInfo {

    private final String user;
    private final long silenceSeconds;

    public TIMGroupMemberInfo(String user, long silenceSeconds) {
        this.user = user;
        this.silenceSeconds = silenceSeconds;
    }

    public String getUser() {
        return user;
    }

    /** Seconds the member stays muted; 0 when not muted. */
    public long getSilenceSeconds() {
        return silenceSeconds;
    }
}
