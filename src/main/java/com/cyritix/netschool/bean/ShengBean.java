/*
 * Mutable wrapper around a list of ListBean entries, each pairing a pname string with an int
 * provinceid.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ShengBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same shape as ShengBean1.ListBean but a distinct class, so a List of one cannot be passed
     * where the other is expected.
     */
    public static class ListBean {
        private String pname;
        /**
         * Reads 0 when unset.
         */
        private int provinceid;

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(int provinceid) {
            this.provinceid = provinceid;
        }
    }
}
