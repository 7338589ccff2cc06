/*
 * Stand-in for UrlSource of the Aliyun player SDK (com.aliyun.player.source), whose served build is native and not
 * available here: a video played from its address.
 */
package com.aliyun.player.source;

public class UrlSource {

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
