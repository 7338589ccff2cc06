/*
 * Stand-in for LoadDbDatasListener of the Aliyun player demo's download module (alivcplayerexpand), never published:
 * receives, on the main thread, the download records AliyunDownloadManager read from DatabaseManager.
 */
package com.aliyun.player.alivcplayerexpand.util.database;

import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;

import java.util.List;

public interface LoadDbDatasListener {

    void onLoadSuccess(List<AliyunDownloadMediaInfo> dataList);
}
