/*
 * Mutable holder of an is_success string and a list of ListBean entries, each an int id with a
 * name.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class SetTypeBean {

    private String is_success;
    /**
     * Stored and returned by reference through setList and getList, so edits made after setList
     * are seen by later getList callers.
     */
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Reads 0 when unset.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
