/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * The logged-in user's own profile (e.g. Tag_Profile_IM_Nick, Tag_Profile_IM_Image), kept per user for this process.
 */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, Map<String, Object>> profiles = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Sets the given profile fields of the logged-in user; 6014 when nobody is logged in. */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.length() == 0) {
            TIMManager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (profileMap == null || profileMap.isEmpty()) {
            TIMManager.fail(cb, TIMManager.ERR_INVALID_PARAMETERS, "empty profile");
            return;
        }
        synchronized (profiles) {
            Map<String, Object> profile = profiles.get(user);
            if (profile == null) {
                profile = new HashMap<>();
                profiles.put(user, profile);
            }
            profile.putAll(profileMap);
        }
        TIMManager.succeed(cb);
    }

    void clear() {
        synchronized (profiles) {
            profiles.clear();
        }
    }
}
