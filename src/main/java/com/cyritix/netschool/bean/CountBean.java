/*
 * Holds a count and an id, both as read-only text.
 */
package com.cyritix.netschool.bean;

public class CountBean {

    private String count;
    private String id;

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }
}
