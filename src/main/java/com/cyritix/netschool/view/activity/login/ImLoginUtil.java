/*
 * Logs the saved user into the live-class IM service through TICManager, then sets the IM profile
 * and reports the result to an ImLoginCallBack. spin reads the saved UserEntityBean; onTICLogin
 * needs a saved user with a live token, otherwise it returns without calling back. After a
 * successful login, the nickname and photo are set from the saved user, or an anonymous nickname
 * is set if none is stored. onSuccess fires only after the profile update succeeds, and either
 * failure reports its error code.
 */
package com.cyritix.netschool.view.activity.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.utils.SharedObject;
import com.cyritix.netschool.utils.liveutil.TICManager;

import java.util.HashMap;

public class ImLoginUtil {
    /**
     * Shared by all callers and fetched from the application on the first call only.
     */
    public static TICManager mTicManager;

    /**
     * Reads the stored user object each time it is called; null means no user has been saved.
     */
    public static UserEntityBean spin(Context context) {
        UserEntityBean object_file = (UserEntityBean) SharedObject.readObject(context);
        return object_file;

    }
    /**
     * im登录
     * @param context
     * @param callBack  回调结果
     */
    public static void onTICLogin(final Context context, final ImLoginCallBack callBack) {
        if (mTicManager == null) {
            // The cast needs the MApplication instance as context; any other Context type throws
            // ClassCastException here.
            mTicManager = ((MApplication)context).getTICManager();
        }


        // These early returns never call callBack, so callers get no result when no user is saved
        // or the live token is empty.
        if (ImLoginUtil.spin(context) == null) {
            return;
        }
        if (TextUtils.isEmpty("" + ImLoginUtil.spin(context).getId()) || TextUtils.isEmpty(ImLoginUtil.spin(context).getLiveToken())) {
            return;
        }
        Log.e("什么鬼", "onTICLogin: " + mTicManager);
        // The user id is turned into a string and used as the IM login id, with the live token as
        // its credential.
        mTicManager.login("" + spin(context).getId(), spin(context).getLiveToken(), new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                // 设置当前用户的昵称和头像
                if (spin(context) != null) {
                    HashMap<String, Object> profileMap = new HashMap<>();
                    profileMap.put("Tag_Profile_IM_Nick", spin(context).getNickName());
                    profileMap.put("Tag_Profile_IM_Image",spin(context).getPhotoUrl());

                    TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            //错误码code和错误描述desc，可用于定位请求失败原因
                            //错误码code说明请参见错误码表
                            Log.e("您好", desc + "?");
                            // A profile failure is reported with the IM SDK's error code even
                            // though the login itself succeeded.
                            callBack.onError(code);
                        }

                        @Override
                        public void onSuccess() {
                            Log.e("您好", "onSuccess: imdl配置成功");
                            callBack.onSuccess();

                        }
                    });
                } else {
                    HashMap<String, Object> profileMap = new HashMap<>();
                    profileMap.put("Tag_Profile_IM_Nick", "匿名用户");
                    TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            //错误码code和错误描述desc，可用于定位请求失败原因
                            //错误码code说明请参见错误码表
                            Log.e("您好", desc + "?");
                            callBack.onError(code);
                        }

                        @Override
                        public void onSuccess() {
                            callBack.onSuccess();
                            Log.e("您好", "onSuccess: 配置成功");

                        }
                    });
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A login failure passes errCode on and skips the profile update.
                callBack.onError(errCode);
                Log.e("main", "onError: " + ImLoginUtil.spin(context).getId() + ":登录失败, err:" + errCode + "  msg: " + errMsg);
            }
        });
    }

}
