/*
 * Stand-in for LoadDbAllHostirListDatasListenerr (sic) of the Aliyun player demo's download module as the app's
 * authors customised it, never published: receives, on the main thread, the watch-history records
 * (LongVideoBean) that DatabaseManager holds.
 */
package com.aliyun.player.alivcplayerexpand.util.database;

import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;

import java.util.List;

public interface LoadDbAllHostirListDatasListenerr {

    void onLoadAllListSuccess(List<LongVideoBean> longVideoBeanList);
}
