/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * The kind of a conversation.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
