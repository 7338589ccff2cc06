/*
 * Name plus string list typed as ArrayList, so callers must pass that class, not any List; setList
 * keeps the given reference.
 */
package com.cyritix.netschool.bean;

import java.util.ArrayList;

public class TestGgBean {

    private ArrayList<String> list;
    private String name;

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
