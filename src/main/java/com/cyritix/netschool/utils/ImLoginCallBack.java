package com.cyritix.netschool.utils;

import com.aliyun.player.source.VidSts;

/**
 * Result of fetching the STS credentials for a video (OssUtli.getVidSts).
 */
public interface ImLoginCallBack {
    void onSuccess(VidSts vidSts);

    void onError();
}
