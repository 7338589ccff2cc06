package com.cyritix.netschool.utils;

import java.io.Serializable;

/**
 * One picture of an image preview.
 */
public class UserViewInfo implements Serializable {
    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
