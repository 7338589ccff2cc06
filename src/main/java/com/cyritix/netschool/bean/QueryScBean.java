package com.cyritix.netschool.bean;

import java.util.List;

/**
 * Read-only list of entries that each carry only an int subjectId, which is 0 when never set.
 */
public class QueryScBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int subjectId;

        public int getSubjectId() {
            return subjectId;
        }
    }
}
