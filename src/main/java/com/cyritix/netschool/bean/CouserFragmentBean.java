/*
 * Holds per-course display values: two booleans, an image string, an int course id and a rank
 * string, each with a getter and setter.
 */
package com.cyritix.netschool.bean;

public class CouserFragmentBean {
    private boolean isbuy;
    private boolean isprice;

    public String getCourseIdimg() {
        return courseIdimg;
    }

    public void setCourseIdimg(String courseIdimg) {
        this.courseIdimg = courseIdimg;
    }

    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    String courseIdimg;
    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
    private int courseId;
    private String rank ;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * The boolean getters are named isIsbuy and isIsprice after their fields; both default to
     * false.
     */
    public boolean isIsbuy() {
        return isbuy;
    }

    public void setIsbuy(boolean isbuy) {
        this.isbuy = isbuy;
    }

    public boolean isIsprice() {
        return isprice;
    }

    public void setIsprice(boolean isprice) {
        this.isprice = isprice;
    }
}
