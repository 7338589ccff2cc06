package com.cyritix.netschool.view.activity.login;

public interface ImLoginCallBack {
    /**
     * 登录成功回调
     */
    void onSuccess();

    /**
     * 登录失败回调
     * @param code    错误码
     */
    void onError(int code);

}
