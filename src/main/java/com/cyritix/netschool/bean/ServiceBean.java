/*
 * Read-only holder of a status string and a list of ListBean entries, each with phone, wxCode and
 * wxNumber strings. All fields read null until assigned from outside this class.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ServiceBean {

    private List<ListBean> list;
    private String status;

    public List<ListBean> getList() {
        return list;
    }

    public String getStatus() {
        return status;
    }

    public static class ListBean {

        private String phone;
        private String wxCode;
        private String wxNumber;

        public String getPhone() {
            return phone;
        }

        public String getWxCode() {
            return wxCode;
        }

        public String getWxNumber() {
            return wxNumber;
        }
    }
}
