/*
 * Has the same fields as DaxueBean but is a distinct type, so lists of one cannot be assigned to
 * the other without copying each coid and name.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class DaxueTwoBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Reads 0 when never set.
         */
        private int coid;
        private String name;

        public int getCoid() {
            return coid;
        }

        public void setCoid(int coid) {
            this.coid = coid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
