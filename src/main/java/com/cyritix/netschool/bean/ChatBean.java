/*
 * Mutable record of one chat message: content, head, name, a time and an int type, each with a
 * plain getter and setter.
 */
package com.cyritix.netschool.bean;

public class ChatBean {

    private String content;
    private String head;
    private String name;
    /**
     * Boxed Long, so it starts as null; unboxing getTime() into a long while it is unset throws
     * NullPointerException.
     */
    private Long time;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
