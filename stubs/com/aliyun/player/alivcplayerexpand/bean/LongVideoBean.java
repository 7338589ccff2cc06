/*
 * Stand-in for LongVideoBean of the Aliyun player demo's long-video module as the app's authors customised it
 * (e.g. the chiledck selection flag), never published. One watch-history record kept by DatabaseManager: which video
 * (videoId, saveUrl) of which course (tvId) was watched, how long it is (duration, ms) and where the user stopped
 * (watchDuration, s). tvName holds a time in ms and watchPercent the chapter id, as the app's callers read them.
 */
package com.aliyun.player.alivcplayerexpand.bean;

public class LongVideoBean {

    private String videoId;
    private String title;
    private String coverUrl;
    private String duration;
    private String tvId;
    private String tvName;
    private String watchDuration;
    private int watchPercent;
    private String saveUrl;
    /** Selection in the app's edit mode; not stored. */
    private boolean chiledck;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getWatchDuration() {
        return watchDuration;
    }

    public void setWatchDuration(String watchDuration) {
        this.watchDuration = watchDuration;
    }

    public int getWatchPercent() {
        return watchPercent;
    }

    public void setWatchPercent(int watchPercent) {
        this.watchPercent = watchPercent;
    }

    public String getSaveUrl() {
        return saveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        this.saveUrl = saveUrl;
    }

    public boolean isChiledck() {
        return chiledck;
    }

    public void setChiledck(boolean chiledck) {
        this.chiledck = chiledck;
    }
}
