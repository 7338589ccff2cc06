/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * Groups and their members, kept for this process. A classroom's group is made by the teacher's side, which is not
 * here, so joining a group that is not known yet creates it; modifyGroupInfo stands for the teacher setting the
 * group's name, introduction and mute-all. Group info answers from what was set and who joined.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    /** The group fields modifyGroupInfo sets; null fields stay as they are. */
    public static class ModifyGroupInfoParam {
        private final String groupId;
        private String groupName;
        private String introduction;
        private Boolean silenceAll;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public ModifyGroupInfoParam setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public ModifyGroupInfoParam setIntroduction(String introduction) {
            this.introduction = introduction;
            return this;
        }

        public ModifyGroupInfoParam setSilenceAll(boolean silenceAll) {
            this.silenceAll = silenceAll;
            return this;
        }
    }

    private static class Group {
        final String id;
        String name = "";
        String introduction = "";
        boolean silenceAll;
        final Set<String> members = new LinkedHashSet<>();

        Group(String id) {
            this.id = id;
            this.name = id;
        }

        TIMGroupDetailInfo info() {
            return new TIMGroupDetailInfo(id, name, introduction, members.size(), silenceAll);
        }
    }

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Group> groups = new HashMap<>();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Joins the logged-in user to the group (creating it when unknown); joining again also succeeds. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.length() == 0) {
            TIMManager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupId == null || groupId.length() == 0) {
            TIMManager.fail(cb, TIMManager.ERR_INVALID_PARAMETERS, "invalid groupId");
            return;
        }
        synchronized (groups) {
            group(groupId).members.add(user);
        }
        TIMManager.succeed(cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.length() == 0) {
            TIMManager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (groups) {
            Group g = groupId == null ? null : groups.get(groupId);
            if (g == null || !g.members.remove(user)) {
                TIMManager.fail(cb, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupId);
                return;
            }
        }
        TIMManager.succeed(cb);
    }

    /** The info of the known groups among groupIds; unknown ids are left out. */
    public void getGroupInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        if (cb == null) {
            return;
        }
        if (groupIds == null) {
            TIMManager.fail(cb, TIMManager.ERR_INVALID_PARAMETERS, "no groupIds");
            return;
        }
        final List<TIMGroupDetailInfo> infos = new ArrayList<>();
        synchronized (groups) {
            for (String id : groupIds) {
                Group g = groups.get(id);
                if (g != null) {
                    infos.add(g.info());
                }
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(infos);
            }
        });
    }

    /** The group's info now, or null for a group not known here. */
    public TIMGroupDetailInfo queryGroupInfo(String groupId) {
        synchronized (groups) {
            Group g = groupId == null ? null : groups.get(groupId);
            return g == null ? null : g.info();
        }
    }

    /** The logged-in user's membership of the group. Nothing here mutes one member, so silence is 0. */
    public void getSelfInfo(String groupId, final TIMValueCallBack<TIMGroupSelfInfo> cb) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user.length() == 0) {
            TIMManager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!isMember(groupId, user)) {
            TIMManager.fail(cb, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupId);
            return;
        }
        if (cb == null) {
            return;
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(new TIMGroupSelfInfo(user, 0));
            }
        });
    }

    /** Sets the group's name, introduction or mute-all (creating the group when unknown). */
    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack cb) {
        if (param == null || param.groupId == null || param.groupId.length() == 0) {
            TIMManager.fail(cb, TIMManager.ERR_INVALID_PARAMETERS, "invalid groupId");
            return;
        }
        synchronized (groups) {
            Group g = group(param.groupId);
            if (param.groupName != null) {
                g.name = param.groupName;
            }
            if (param.introduction != null) {
                g.introduction = param.introduction;
            }
            if (param.silenceAll != null) {
                g.silenceAll = param.silenceAll;
            }
        }
        TIMManager.succeed(cb);
    }

    void clear() {
        synchronized (groups) {
            groups.clear();
        }
    }

    boolean isMember(String groupId, String user) {
        synchronized (groups) {
            Group g = groupId == null ? null : groups.get(groupId);
            return g != null && g.members.contains(user);
        }
    }

    private Group group(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) {
            g = new Group(groupId);
            groups.put(groupId, g);
        }
        return g;
    }
}
