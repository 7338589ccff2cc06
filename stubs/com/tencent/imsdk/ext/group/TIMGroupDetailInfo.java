/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * A group's details as TIMGroupManager answers them.
 */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {

    private final String groupId;
    private final String groupName;
    private final String groupIntroduction;
    private final long memberNum;
    private final boolean silenceAll;

    public TIMGroupDetailInfo(String groupId, String groupName, String groupIntroduction, long memberNum,
                              boolean silenceAll) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupIntroduction = groupIntroduction;
        this.memberNum = memberNum;
        this.silenceAll = silenceAll;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public boolean isSilenceAll() {
        return silenceAll;
    }
}
