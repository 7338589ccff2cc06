/*
 * Holds a status string and a list of entries, each with an int id and a name; every field has a
 * getter and setter.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class LianBaoBean {

    private List<ListBean> list;
    private String status;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ListBean {
        /**
         * Defaults to 0 when never set, so 0 cannot be told apart from a missing id.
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
