/*
 * Stand-in for DeleteBean of the Aliyun player demo's vodplayerview module as the app's authors customised it, never
 * published: an EventBus event naming a deleted download (its title).
 */
package com.aliyun.vodplayerview.activity;

public class DeleteBean {

    private final String name;

    public DeleteBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
