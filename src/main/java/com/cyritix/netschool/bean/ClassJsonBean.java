/*
 * Item with an int id, a playTheLink string and a title; with no setters, its values can't be
 * changed through it.
 */
package com.cyritix.netschool.bean;

public class ClassJsonBean {

    private int id;
    private String playTheLink;
    private String title;

    public int getId() {
        return id;
    }

    public String getPlayTheLink() {
        return playTheLink;
    }

    public String getTitle() {
        return title;
    }
}
