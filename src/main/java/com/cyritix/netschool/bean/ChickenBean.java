/*
 * Result holder that pairs a status and a message with an exam time entity and a list of items.
 * Each item has an id, a day value, a picture, a title, a voice string and an attention flag. Only
 * the attention flag can be changed after the object is filled; every other value is read through
 * getters alone.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ChickenBean {

    /**
     * Null until filled from outside this class, in which case getExamTimeEntity().getExamTime()
     * throws NullPointerException.
     */
    private ExamTimeEntityBean examTimeEntity;
    private List<ListBean> list;
    private String message;
    private String status;

    public ExamTimeEntityBean getExamTimeEntity() {
        return examTimeEntity;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public static class ExamTimeEntityBean {

        private long examTime;

        public long getExamTime() {
            return examTime;
        }
    }

    public static class ListBean {

        private long currentDay;
        private int id;
        /**
         * Kept as a String rather than a boolean, so callers must compare its text; setIsAttention
         * is the only setter in this file.
         */
        private String isAttention;
        private String picture;
        private String title;
        private String voice;

        public long getCurrentDay() {
            return currentDay;
        }

        public int getId() {
            return id;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getVoice() {
            return voice;
        }
    }
}
