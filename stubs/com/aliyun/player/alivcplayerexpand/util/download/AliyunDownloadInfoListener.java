/*
 * Stand-in for AliyunDownloadInfoListener of the Aliyun player demo's download module (alivcplayerexpand), never
 * published. AliyunDownloadManager calls these on the main thread as a download goes along.
 */
package com.aliyun.player.alivcplayerexpand.util.download;

import com.aliyun.player.bean.ErrorCode;

import java.util.List;

public interface AliyunDownloadInfoListener {

    /** prepareDownload found the video: one entry per quality it can be had in. */
    void onPrepared(List<AliyunDownloadMediaInfo> infos);

    void onAdd(AliyunDownloadMediaInfo info);

    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int percent);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId);

    void onWait(AliyunDownloadMediaInfo info);

    void onDelete(AliyunDownloadMediaInfo info);

    void onDeleteAll();

    void onFileProgress(AliyunDownloadMediaInfo info);
}
