/*
 * Holds one showWhiteboard value as a String, which is null until setShowWhiteboard is called.
 */
package com.cyritix.netschool.bean;

public class ShowBean {
    private String showWhiteboard;

    public String getShowWhiteboard() {
        return showWhiteboard;
    }

    public void setShowWhiteboard(String showWhiteboard) {
        this.showWhiteboard = showWhiteboard;
    }
}
