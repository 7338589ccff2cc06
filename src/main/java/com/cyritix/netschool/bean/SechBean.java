/*
 * Mutable holder of a status string and a list of ListBean entries, each a course name paired with
 * an int id.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class SechBean {

    private List<ListBean> list;
    /**
     * Text, not a number or enum, so callers compare its string value.
     */
    private String status;

    /**
     * Returns the stored list itself, so a caller's edits change this object; it is null until
     * setList runs.
     */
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
        private String courseName;
        /**
         * Defaults to 0 when unset.
         */
        private int id;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
