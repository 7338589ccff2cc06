/*
 * Holds a read-only list of name and value string pairs in the order the list keeps them;
 * duplicate names are not merged.
 */
package com.cyritix.netschool.bean;

import java.util.ArrayList;

public class CanShuBean {

    private ArrayList<ParamtersBean> paramters;

    public ArrayList<ParamtersBean> getParamters() {
        return paramters;
    }

    public static class ParamtersBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
