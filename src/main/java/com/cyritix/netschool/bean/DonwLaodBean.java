/*
 * Describes one item with a course id, its own id, an image URL and a title, all writable. The two
 * int ids read 0 when never set, so a real id of 0 would be ambiguous.
 */
package com.cyritix.netschool.bean;

public class DonwLaodBean {

    private int couserId;
    private int id;
    private String imgurl;
    private String title;

    public int getCouserId() {
        return couserId;
    }

    public void setCouserId(int couserId) {
        this.couserId = couserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
