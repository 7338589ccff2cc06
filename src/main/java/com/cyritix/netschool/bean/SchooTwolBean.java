/*
 * Mutable wrapper around a list of ListBean entries, each pairing a name with an integer scid.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class SchooTwolBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same shape as SchoolBean.ListBean but a separate type, so a list of one cannot be assigned
     * to the other without copying.
     */
    public static class ListBean {
        private String name;
        /**
         * Primitive int, so an unset scid reads 0.
         */
        private int scid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getScid() {
            return scid;
        }

        public void setScid(int scid) {
            this.scid = scid;
        }
    }
}
