/*
 * Stand-in for ListSizeBean of the Aliyun player demo's vodplayerview module as the app's authors customised it,
 * never published: an EventBus event carrying how many downloads are in the list.
 */
package com.aliyun.vodplayerview.activity;

public class ListSizeBean {

    private final int size;

    public ListSizeBean(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
