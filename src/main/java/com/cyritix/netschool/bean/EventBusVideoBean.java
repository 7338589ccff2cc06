/*
 * Wraps a single video URL string behind a getter and setter.
 */
package com.cyritix.netschool.bean;

public class EventBusVideoBean {
    String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
