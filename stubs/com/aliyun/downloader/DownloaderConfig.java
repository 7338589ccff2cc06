/*
 * Stand-in for DownloaderConfig of the Aliyun player SDK's downloader (com.aliyun.downloader), whose served build is
 * native and not available here: the timeouts AliyunDownloadManager uses for its HTTP fetches.
 */
package com.aliyun.downloader;

public class DownloaderConfig {

    /** Connect timeout, seconds. */
    public int mConnectTimeoutS = 15;

    /** Read timeout, milliseconds. */
    public long mNetworkTimeoutMs = 15000;
}
