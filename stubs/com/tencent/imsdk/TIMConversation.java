/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * A conversation with one user (C2C) or a group. A group message sent by a member reaches every member; the only
 * client here is the app's, so it comes back to the app's message listeners as the group's other members would get
 * it (sender = the sending user). A C2C message reaches its peer only when the peer is the logged-in user.
 */
package com.tencent.imsdk;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The other user's id (C2C) or the group id. */
    public String getPeer() {
        return peer;
    }

    /**
     * Sends msg. Fails with 6014 when nobody is logged in, 6017 for an empty message or conversation, and 10007 in a
     * group the user has not joined.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        TIMManager manager = TIMManager.getInstance();
        final String user = manager.getLoginUser();
        if (user.length() == 0) {
            TIMManager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg == null || msg.getElementCount() == 0 || peer == null || peer.length() == 0
                || (type != TIMConversationType.C2C && type != TIMConversationType.Group)) {
            TIMManager.fail(cb, TIMManager.ERR_INVALID_PARAMETERS, "invalid message or conversation");
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, user)) {
            TIMManager.fail(cb, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + peer);
            return;
        }
        msg.markSent(user, this);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(msg);
                }
            }
        });
        if (type == TIMConversationType.Group || peer.equals(user)) {
            manager.deliver(msg.received());
        }
    }
}
