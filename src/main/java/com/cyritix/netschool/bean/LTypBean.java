/*
 * Groups an int typ with two lists, one of ChaptersListBean and one of ListEntityListBean, each
 * exposed by a getter and setter.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class LTypBean {

    private int typ;
    private List<ChaptersListBean>list;

    public int getTyp() {
        return typ;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public List<ChaptersListBean> getList() {
        return list;
    }

    public void setList(List<ChaptersListBean> list) {
        this.list = list;
    }

    /**
     * Like list, it starts null until set, so readers must handle a null list as well as an empty
     * one.
     */
    private List<ListEntityListBean> list1;



    public List<ListEntityListBean> getList1() {
        return list1;
    }

    public void setList1(List<ListEntityListBean> list1) {
        this.list1 = list1;
    }
}
