/*
 * Read-only holder of content, title and type strings; with no setters, the fields stay null
 * unless filled reflectively.
 */
package com.cyritix.netschool.bean;

public class WindowBean {

    private String content;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
