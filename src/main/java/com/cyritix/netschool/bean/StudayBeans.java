/*
 * Mutable page of list entries with a message, a string status and a totalCount kept beside the
 * entries. Nothing in the class keeps totalCount equal to list.size(), so paging code should read
 * totalCount directly rather than count the list.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class StudayBeans {

    private List<ListBean> list;
    private String message;
    private String status;
    private int totalCount;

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class ListBean {
        /**
         * Held as a long; an absent value reads as 0, which callers cannot tell apart from a real
         * zero.
         */
        private long creationTime;
        private String extPara1;
        /**
         * playDuration is text, not a number, so any arithmetic on it needs parsing first.
         */
        private String playDuration;
        private String sectionName;

        public long getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(long creationTime) {
            this.creationTime = creationTime;
        }

        public String getExtPara1() {
            return extPara1;
        }

        public void setExtPara1(String extPara1) {
            this.extPara1 = extPara1;
        }

        public String getPlayDuration() {
            return playDuration;
        }

        public void setPlayDuration(String playDuration) {
            this.playDuration = playDuration;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }
    }
}
