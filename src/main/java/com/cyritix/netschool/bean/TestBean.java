/*
 * Mutable name plus string list; setList stores the caller's list itself, so later changes by the
 * caller show here.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class TestBean {

    private List<String> list;
    private String name;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
