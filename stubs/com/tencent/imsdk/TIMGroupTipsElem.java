/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * A group notice element (a member's settings changed). Nothing in this stand-in produces one; the type is here
 * for the app's message handling.
 */
package com.tencent.imsdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {

    private final String groupId;
    private final Map<String, TIMGroupMemberInfo> changedGroupMemberInfo;

    public TIMGroupTipsElem(String groupId, Map<String, TIMGroupMemberInfo> changedGroupMemberInfo) {
        type = TIMElemType.GroupTips;
        this.groupId = groupId;
        this.changedGroupMemberInfo = changedGroupMemberInfo == null
                ? new HashMap<String, TIMGroupMemberInfo>() : changedGroupMemberInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    /** The changed members by user id. */
    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return Collections.unmodifiableMap(changedGroupMemberInfo);
    }
}
