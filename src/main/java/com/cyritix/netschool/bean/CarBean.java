/*
 * Pairs a course name string with an int course id, both read and written through plain getters
 * and setters.
 */
package com.cyritix.netschool.bean;

public class CarBean {
    String cousename;
    int couseid;

    public String getCousename() {
        return cousename;
    }

    public void setCousename(String cousename) {
        this.cousename = cousename;
    }

    public int getCouseid() {
        return couseid;
    }

    public void setCouseid(int couseid) {
        this.couseid = couseid;
    }
}
