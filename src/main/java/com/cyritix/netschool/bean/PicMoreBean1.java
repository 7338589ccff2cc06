/*
 * Mutable holder for one url string, which is null until setUrl is called.
 */
package com.cyritix.netschool.bean;

public class PicMoreBean1 {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
