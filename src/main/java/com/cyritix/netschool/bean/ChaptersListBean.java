/*
 * Flat, mutable record for one chapter of a course. Each private field has a matching getter and
 * setter that store and return the value unchanged, with no checks, defaults beyond Java's zero
 * and null, or derived values.
 */
package com.cyritix.netschool.bean;

public class ChaptersListBean {

    private int courseId;
    private String courseName;
    private String cover;
    /**
     * Kept as a long, unlike the int fields, so values beyond the int range fit; nothing here
     * fixes its unit.
     */
    private long creationTime;
    private String handouts;
    private int id;
    /**
     * An int here, while the chapter beans in ClassDiretoryBean and ClassMlBean store liveId as a
     * String, so moving a value between them needs parsing or formatting.
     */
    private int liveId;
    /**
     * Plain int with no bounds check; zero is both the default and a valid value, so it can't
     * signal that no price was given.
     */
    private int price;
    private int userNum;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public String getHandouts() {
        return handouts;
    }

    public void setHandouts(String handouts) {
        this.handouts = handouts;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }
}
