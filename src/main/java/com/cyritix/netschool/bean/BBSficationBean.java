/*
 * Holds an is_success flag and a read-only list of entries, each pairing an int id with a type
 * string.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class BBSficationBean {

    private String is_success;
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String type;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
