/*
 * Holds two writable text values, a long URL and a share location; nothing here validates the URL
 * or ties the two together.
 */
package com.cyritix.netschool.bean;

public class DetailShareBean {

    private String longUrl;
    private String shareLocation;

    public String getLongUrl() {
        return longUrl;
    }

    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    public String getShareLocation() {
        return shareLocation;
    }

    public void setShareLocation(String shareLocation) {
        this.shareLocation = shareLocation;
    }
}
