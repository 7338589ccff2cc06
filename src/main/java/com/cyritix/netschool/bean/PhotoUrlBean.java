/*
 * Holds one image URL string, readable through the public field or its accessors.
 */
package com.cyritix.netschool.bean;

public class PhotoUrlBean {
    public String imageurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
