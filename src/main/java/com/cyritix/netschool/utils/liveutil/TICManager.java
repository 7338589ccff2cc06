/*
 * Runs one live classroom at a time on top of the IM SDK, TRTC and the whiteboard controller. Call
 * init first, then login, then joinClassroom, which joins the IM group, starts the whiteboard and
 * enters the TRTC room as audience, in that order. quitClassroom undoes all three. mClassId is the
 * shared state: it is nonzero from the start of a join until quit or a failed group join. Sending,
 * quitting and the group-message filter all read it. SDK callbacks arrive through the two private
 * listener objects, which fan each event out to whichever screens are registered in the three
 * listener lists.
 */
package com.cyritix.netschool.utils.liveutil;

import android.content.Context;
import android.os.Bundle;

import com.tencent.imsdk.BaseConstants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live classroom: IM login, the classroom's IM group (chat and gifts travel as group text
 * messages), its TRTC room (the teacher's video) and its whiteboard. One per application
 * (MApplication.getTICManager()); screens add themselves as listeners while they show a class.
 */
public class TICManager {
    /**
     * Module names passed as the first argument of TICCallback.onError, so a caller can tell which
     * layer failed.
     */
    public static final String MODULE_IMSDK = "IMSDK";
    public static final String MODULE_TRTC = "TRTC";
    public static final String MODULE_TIC = "TIC";
    /** No classroom joined (sending, or quitting without one). */
    public static final int ERR_NOT_IN_CLASS = 10016;

    /** The app's Tencent Cloud SdkAppId (IM, TRTC and whiteboard share it). */
    public static final int SDK_APP_ID = 0;

    /**
     * Result of one asynchronous call. Exactly one of the two methods is invoked per call that
     * reaches the SDK. onSuccess carries the sent TIMMessage for sendGroupTextMessage and null
     * everywhere else.
     */
    public interface TICCallback {
        void onSuccess(Object data);

        void onError(String module, int errCode, String errMsg);
    }

    /** The classroom's room events. */
    public interface TICEventListener {
        void onTICUserVideoAvailable(String userId, boolean available);

        void onTICUserSubStreamAvailable(String userId, boolean available);

        void onTICUserAudioAvailable(String userId, boolean available);

        void onTICMemberJoin(List<String> userList);

        void onTICMemberQuit(List<String> userList);

        void onTICVideoDisconnect(int errCode, String errMsg);

        void onTICClassroomDestroy();

        void onTICSendOfflineRecordInfo(int code, String desc);
    }

    /** The IM login ended from outside. */
    public interface TICIMStatusListener {
        void onTICForceOffline();

        void onTICUserSigExpired();
    }

    /** Messages from other users: one-to-one (fromUser) and in the classroom's group (groupId). */
    public interface TICMessageListener {
        void onTICRecvTextMessage(String fromUser, String textMessage);

        void onTICRecvCustomMessage(String fromUser, byte[] customMessage);

        void onTICRecvGroupTextMessage(String fromGroupId, String textMessage);

        void onTICRecvGroupCustomMessage(String fromGroupId, byte[] customMessage);

        void onTICRecvMessage(TIMMessage message);
    }

    /**
     * Always the application context when one exists, so this long-lived manager does not keep a
     * finished screen alive.
     */
    private Context mContext;
    private int mSdkAppId;
    /**
     * Set by login before the IM result is known, and cleared only by a successful logout.
     * joinClassroom passes these to the whiteboard and TRTC, so login must have succeeded before
     * joining.
     */
    private String mUserId;
    private String mUserSig;
    /**
     * The classroom id, and as a string, the IM group id; 0 means no classroom. For example,
     * classId 1024 gives group "1024", whiteboard room 1024 and TRTC room 1024.
     */
    private int mClassId;
    private TEduBoardController mBoard;
    private TEduBoardController.TEduBoardCallback mBoardCallback;
    private TRTCCloud mTrtcCloud;
    /**
     * Held from the moment enterRoom is called until the TRTC onEnterRoom event consumes it, so
     * the join result reaches only the caller that asked.
     */
    private TICCallback mEnterCallback;

    /**
     * Copy-on-write lists iterate over a snapshot, so a listener may add or remove itself from
     * inside a callback without breaking the loop that is calling it.
     */
    private final List<TICEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    private final List<TICMessageListener> mMessageListeners = new CopyOnWriteArrayList<>();
    private final List<TICIMStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();

    /** Starts IM and TRTC for this application; call once, before anything else. */
    public void init(Context context, int sdkAppId) {
        // getApplicationContext can be null, for example on a bare Context in tests, so the given
        // context is kept instead.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mSdkAppId = sdkAppId;
        // The IM config, the status listener and the message listener are installed here once. Any
        // later login in this process reports through them.
        TIMManager.getInstance().init(mContext, new TIMSdkConfig(sdkAppId));
        TIMManager.getInstance().setUserConfig(new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                for (TICIMStatusListener l : mStatusListeners) {
                    l.onTICForceOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                for (TICIMStatusListener l : mStatusListeners) {
                    l.onTICUserSigExpired();
                }
            }
        }));
        TIMManager.getInstance().addMessageListener(mIMListener);
        // TRTCCloud is a shared singleton, so setting the listener here replaces any listener set
        // on it elsewhere.
        mTrtcCloud = TRTCCloud.sharedInstance(mContext);
        mTrtcCloud.setListener(mTrtcListener);
    }

    /**
     * The result comes asynchronously through callback, which may be null. A failure is reported
     * with MODULE_IMSDK and the SDK's code.
     */
    public void login(String userId, String userSig, final TICCallback callback) {
        mUserId = userId;
        mUserSig = userSig;
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE_IMSDK, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public void logout(final TICCallback callback) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE_IMSDK, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                // The credentials are dropped only on success. After a failed logout, a later join
                // still uses the old ones.
                mUserId = null;
                mUserSig = null;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /** The whiteboard of the classroom (made on first use, so a screen can set it up before joining). */
    public TEduBoardController getBoardController() {
        // Built lazily from mContext, so init must have run first. quitClassroom sets mBoard back
        // to null, so each join after a quit gets a fresh controller.
        if (mBoard == null) {
            mBoard = new TEduBoardController(mContext);
        }
        return mBoard;
    }

    public TRTCCloud getTRTCClound() {
        return mTrtcCloud;
    }

    /**
     * Joins the classroom: its IM group, then its whiteboard and its TRTC room (as audience); the
     * callback hears success once the room is entered.
     */
    public void joinClassroom(final TICClassroomOption option, final TICCallback callback) {
        // Class ids of 0 or below are rejected, because 0 is the "not in a classroom" marker in
        // mClassId.
        if (option == null || option.classId <= 0) {
            if (callback != null) {
                callback.onError(MODULE_TIC, ERR_NOT_IN_CLASS, "invalid classId");
            }
            return;
        }
        // Set before the group join completes, so group messages for this class already pass the
        // mIMListener filter while the join is in flight.
        mClassId = option.classId;
        TIMGroupManager.getInstance().applyJoinGroup(String.valueOf(option.classId), "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Already being a group member, for example when rejoining after a quit that
                // failed, is treated as a successful join.
                if (code == BaseConstants.ERR_SVR_GROUP_ALLREADY_MEMBER) {
                    onSuccess();
                    return;
                }
                // Reset so that sending and quitting report ERR_NOT_IN_CLASS again after a failed
                // join.
                mClassId = 0;
                if (callback != null) {
                    callback.onError(MODULE_IMSDK, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                TEduBoardController board = getBoardController();
                // The board callback is kept so quitClassroom can remove the same instance before
                // uninit.
                mBoardCallback = option.boardCallback;
                if (mBoardCallback != null) {
                    board.addCallback(mBoardCallback);
                }
                TEduBoardController.TEduBoardInitParam param = option.boardInitPara != null
                        ? option.boardInitPara : new TEduBoardController.TEduBoardInitParam();
                board.init(new TEduBoardController.TEduBoardAuthParam(mSdkAppId, mUserId, mUserSig), option.classId,
                        param);
                // Stored before enterRoom so that onEnterRoom, which fires later on the TRTC
                // listener, finds it. This callback gets no success from the group join itself; it
                // hears only the TRTC room result.
                mEnterCallback = callback;
                TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(mSdkAppId, mUserId, mUserSig,
                        option.classId, "", "");
                // Audience role: the user receives the room's streams and does not publish their
                // own.
                params.role = TRTCCloudDef.TRTCRoleAudience;
                mTrtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
            }
        });
    }

    /** Leaves the room, the whiteboard and the group (clearBoard: nothing of the board is kept here anyway). */
    public void quitClassroom(boolean clearBoard, final TICCallback callback) {
        // Without a joined class, the quit stops here with ERR_NOT_IN_CLASS. Nothing is torn down.
        if (mClassId == 0) {
            if (callback != null) {
                callback.onError(MODULE_TIC, ERR_NOT_IN_CLASS, "not in a classroom");
            }
            return;
        }
        String groupId = String.valueOf(mClassId);
        // Cleared first so that new sends and incoming group messages for this class stop at once,
        // even while quitGroup is still pending.
        mClassId = 0;
        // Dropped so that an onEnterRoom still in flight from an unfinished join reaches no one.
        mEnterCallback = null;
        mTrtcCloud.exitRoom();
        if (mBoard != null) {
            if (mBoardCallback != null) {
                mBoard.removeCallback(mBoardCallback);
            }
            mBoard.uninit();
            mBoard = null;
        }
        mBoardCallback = null;
        // The callback reports only the group quit. The room exit and board teardown above have
        // already happened regardless of its result.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE_IMSDK, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /** Sends a text to the classroom's group. */
    public void sendGroupTextMessage(String text, final TICCallback callback) {
        if (mClassId == 0) {
            if (callback != null) {
                callback.onError(MODULE_TIC, ERR_NOT_IN_CLASS, "not in a classroom");
            }
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The group conversation is keyed by the class id as a string, the same id that
        // joinClassroom applied to.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,
                String.valueOf(mClassId));
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE_IMSDK, code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }
        });
    }

    public void addEventListener(TICEventListener listener) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // event. Removing a listener that was never added does nothing.
        if (listener != null && !mEventListeners.contains(listener)) {
            mEventListeners.add(listener);
        }
    }

    public void removeEventListener(TICEventListener listener) {
        mEventListeners.remove(listener);
    }

    public void addIMMessageListener(TICMessageListener listener) {
        if (listener != null && !mMessageListeners.contains(listener)) {
            mMessageListeners.add(listener);
        }
    }

    public void removeIMMessageListener(TICMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    public void addIMStatusListener(TICIMStatusListener listener) {
        if (listener != null && !mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    public void removeIMStatusListener(TICIMStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    /**
     * Hands IM messages to the message listeners: texts and custom data by conversation, anything
     * else whole. A message the logged-in user sent is not handed back (the sender shows it itself);
     * group messages count only for the joined classroom.
     */
    private final TIMMessageListener mIMListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                // Messages sent by the logged-in user are skipped.
                if (mUserId != null && mUserId.equals(msg.getSender())) {
                    continue;
                }
                TIMConversation conversation = msg.getConversation();
                boolean group = conversation != null && conversation.getType() == TIMConversationType.Group;
                // Group messages from any group other than the current class are dropped. With no
                // class joined, mClassId is 0 and only a group named "0" would pass.
                if (group && !String.valueOf(mClassId).equals(conversation.getPeer())) {
                    continue;
                }
                // Dispatch is per element and per listener. A message with two text elements calls
                // each listener's text method twice. Elements that are neither text nor custom
                // pass the whole message, once per such element.
                for (int i = 0; i < msg.getElementCount(); i++) {
                    TIMElem elem = msg.getElement(i);
                    for (TICMessageListener l : mMessageListeners) {
                        if (elem instanceof TIMTextElem) {
                            String text = ((TIMTextElem) elem).getText();
                            if (group) {
                                // Group texts report the group id; one-to-one texts, including
                                // messages with no conversation, report the sender instead.
                                l.onTICRecvGroupTextMessage(conversation.getPeer(), text);
                            } else {
                                l.onTICRecvTextMessage(msg.getSender(), text);
                            }
                        } else if (elem instanceof TIMCustomElem) {
                            byte[] data = ((TIMCustomElem) elem).getData();
                            if (group) {
                                l.onTICRecvGroupCustomMessage(conversation.getPeer(), data);
                            } else {
                                l.onTICRecvCustomMessage(msg.getSender(), data);
                            }
                        } else {
                            l.onTICRecvMessage(msg);
                        }
                    }
                }
            }
            // Returning false hands the messages on to any other IM message listeners as well.
            return false;
        }
    };

    private final TRTCCloudListener mTrtcListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            // Read and cleared first, so the join result is delivered at most once even if the
            // room is entered again.
            TICCallback callback = mEnterCallback;
            mEnterCallback = null;
            if (callback == null) {
                return;
            }
            // TRTC reports a positive result (the time taken to enter, in ms) on success and a
            // negative error code on failure. That code is narrowed to int for onError.
            if (result > 0) {
                callback.onSuccess(null);
            } else {
                callback.onError(MODULE_TRTC, (int) result, "enter room failed");
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Any TRTC error reaches screens as a video disconnect with TRTC's own code.
            for (TICEventListener l : mEventListeners) {
                l.onTICVideoDisconnect(errCode, errMsg);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            for (TICEventListener l : mEventListeners) {
                // TRTC reports one user per event; each is wrapped in a one-item list to fit the
                // list-based listener method.
                l.onTICMemberJoin(Collections.singletonList(userId));
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            for (TICEventListener l : mEventListeners) {
                l.onTICMemberQuit(Collections.singletonList(userId));
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            for (TICEventListener l : mEventListeners) {
                l.onTICUserVideoAvailable(userId, available);
            }
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            for (TICEventListener l : mEventListeners) {
                l.onTICUserSubStreamAvailable(userId, available);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            for (TICEventListener l : mEventListeners) {
                l.onTICUserAudioAvailable(userId, available);
            }
        }

        @Override
        public void onConnectionLost() {
            for (TICEventListener l : mEventListeners) {
                // A lost connection has no code of its own, so 0 is passed to tell it apart from
                // TRTC errors.
                l.onTICVideoDisconnect(0, "connection lost");
            }
        }
    };
}
