/*
 * Read-only holder of attentionCount, fansCount and is_success, all strings. The counts need
 * parsing before any arithmetic.
 */
package com.cyritix.netschool.bean;

public class SelectUserMessage {

    private String attentionCount;
    private String fansCount;
    private String is_success;

    public String getAttentionCount() {
        return attentionCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getIs_success() {
        return is_success;
    }
}
