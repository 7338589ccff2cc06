/*
 * Describes one course listing: name, introduction, cover image, an int id and price, and heat and
 * purchases kept as Strings; every field has a getter and setter.
 */
package com.cyritix.netschool.bean;

public class ListEntityListBean {

    private String courseIntroduction;
    private String courseName;
    private String heat;
    private int id;
    /**
     * price is an int, so it holds only whole numbers and defaults to 0 when never set.
     */
    private int price;
    /**
     * heat and purchases are Strings even though they read as counts, so callers must parse them
     * before comparing them as numbers.
     */
    private String purchases;
    private String surfacePlot;

    public String getCourseIntroduction() {
        return courseIntroduction;
    }

    public void setCourseIntroduction(String courseIntroduction) {
        this.courseIntroduction = courseIntroduction;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPurchases() {
        return purchases;
    }

    public void setPurchases(String purchases) {
        this.purchases = purchases;
    }

    public String getSurfacePlot() {
        return surfacePlot;
    }

    public void setSurfacePlot(String surfacePlot) {
        this.surfacePlot = surfacePlot;
    }
}
