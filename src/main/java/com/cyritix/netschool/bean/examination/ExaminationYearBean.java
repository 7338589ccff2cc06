/*
 * Holds a success flag as text plus a list of year entries, each with a String id and years, two
 * int counters, a String userCount and extPara4.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class ExaminationYearBean {

    private String is_success;
    private List<TopicYearEntityListBean> topicYearEntityList;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    /**
     * Returns the list itself, not a copy, and null if nothing was set.
     */
    public List<TopicYearEntityListBean> getTopicYearEntityList() {
        return topicYearEntityList;
    }

    public void setTopicYearEntityList(List<TopicYearEntityListBean> topicYearEntityList) {
        this.topicYearEntityList = topicYearEntityList;
    }

    public static class TopicYearEntityListBean {
        /**
         * amount and shareCount are ints that default to 0, while userCount is a String that
         * defaults to null, so absent values look different per field.
         */
        private int amount;
        private String extPara4;
        /**
         * A String id, whereas ExaminationRandomBena.TopicYearListBean uses an int id.
         */
        private String id;
        private int shareCount;
        private String userCount;
        /**
         * years is text, so sorting entries by it compares characters: "99" would come after
         * "2000".
         */
        private String years;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getExtPara4() {
            return extPara4;
        }

        public void setExtPara4(String extPara4) {
            this.extPara4 = extPara4;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }
    }
}
