/*
 * Mutable holder of a list of ListBean items (id, title, answer), plus an is_success string and a
 * totalCount.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class SelectExamationBean {

    private String is_success;
    private List<ListBean> list;
    /**
     * Nothing ties this to list.size(). With 10 entries in list it can still read 40, so bound
     * loops on list.size() instead.
     */
    private int totalCount;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class ListBean {
        /**
         * A plain string whose format is not checked here.
         */
        private String answer;
        /**
         * Primitive int that defaults to 0.
         */
        private int id;
        private String title;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
