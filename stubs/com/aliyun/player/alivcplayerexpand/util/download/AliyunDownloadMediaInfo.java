/*
 * Stand-in for AliyunDownloadMediaInfo of the Aliyun player demo's download module (alivcplayerexpand), a source
 * module that was never published. One download record: a video (vid) in one quality, where it is saved and how far
 * it got. AliyunDownloadManager fills it and DatabaseManager stores it.
 */
package com.aliyun.player.alivcplayerexpand.util.download;

import java.util.Locale;

public class AliyunDownloadMediaInfo {

    public enum Status {
        Idle, Prepare, Wait, Start, Stop, Complete, Error
    }

    private String vid;
    private String quality;
    private String format;
    private String title;
    private String tvName;
    private String savePath;
    private long size;
    private volatile int progress;
    private volatile Status status = Status.Idle;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** The size for display, e.g. "12.30MB". */
    public String getSizeStr() {
        if (size >= 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.2fGB", size / (1024f * 1024f * 1024f));
        } else if (size >= 1024L * 1024L) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
        } else if (size >= 1024L) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return size + "B";
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** The same video in the same quality and format is the same record (lists find the stored copy by this). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AliyunDownloadMediaInfo)) {
            return false;
        }
        AliyunDownloadMediaInfo other = (AliyunDownloadMediaInfo) o;
        return same(vid, other.vid) && same(quality, other.quality) && same(format, other.format);
    }

    @Override
    public int hashCode() {
        int h = vid == null ? 0 : vid.hashCode();
        h = 31 * h + (quality == null ? 0 : quality.hashCode());
        return 31 * h + (format == null ? 0 : format.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "AliyunDownloadMediaInfo{vid=" + vid + ", quality=" + quality + ", title=" + title
                + ", status=" + status + ", progress=" + progress + ", savePath=" + savePath + "}";
    }
}
