/*
 * Mutable reply listing information items, each an int id and a title, with a message and a string
 * status.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class TypeBean {

    /**
     * Null when the reply omits the list; the setter keeps the given reference, so later changes
     * to that list show here.
     */
    private List<ListBean> list;
    private String message;
    private String status;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Each item's id reads 0 and its informationTitle null when the reply omits them.
     */
    public static class ListBean {
        private int id;
        private String informationTitle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInformationTitle() {
            return informationTitle;
        }

        public void setInformationTitle(String informationTitle) {
            this.informationTitle = informationTitle;
        }
    }
}
