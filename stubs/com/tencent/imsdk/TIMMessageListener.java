/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * Receives new messages (registered with TIMManager.addMessageListener), on the main thread.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /** Returns true when the message was handled and later listeners need not see it. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
