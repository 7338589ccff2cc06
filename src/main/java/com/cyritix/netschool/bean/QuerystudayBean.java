/*
 * Holds a success string and a list of package-level SetListBean entries, with a getter and setter
 * for each; the list is null until set.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class QuerystudayBean {

    private String is_success;
    private List<SetListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<SetListBean> getList() {
        return list;
    }

    public void setList(List<SetListBean> list) {
        this.list = list;
    }
}
