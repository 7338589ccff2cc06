/*
 * Holds one url string with a getter only; no setter exists.
 */
package com.cyritix.netschool.bean;

public class PathName {

    private String url;

    public String getUrl() {
        return url;
    }
}
