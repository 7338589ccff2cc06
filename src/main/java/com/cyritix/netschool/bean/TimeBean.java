/*
 * Read-only list of exam time entries, each an int id and a text value, beside a string success
 * flag; it has no setters, so only reflection fills it.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class TimeBean {

    private String is_success;
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String examTimeValue;
        private int id;

        public String getExamTimeValue() {
            return examTimeValue;
        }

        public int getId() {
            return id;
        }
    }
}
