/*
 * Holds a page of information items, an exam-time block, a total count and a message with a
 * status. The outer class and ExamTimeEntityBean have getters only; their private fields can be
 * filled only by reflection or by code inside the class. totalCount is a separate field and is not
 * computed from the list's size.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class InforBean {

    private ExamTimeEntityBean examTimeEntity;
    private List<ListBean> list;
    private String message;
    private String status;
    private int totalCount;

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

    public int getTotalCount() {
        return totalCount;
    }

    public static class ExamTimeEntityBean {

        private String countDownTitle;
        /**
         * Held as a long, so values beyond int range still fit.
         */
        private long examTime;
        private String greeting;
        private String picture;

        public String getCountDownTitle() {
            return countDownTitle;
        }

        public long getExamTime() {
            return examTime;
        }

        public String getGreeting() {
            return greeting;
        }

        public String getPicture() {
            return picture;
        }
    }

    /**
     * The only setter in the file is setCollectNumber, so the collect count is the one value
     * callers can change on an item after it is filled.
     */
    public static class ListBean {

        private int id;
        private int collectNumber;
        private String informationTitle;
        private String surfacePlot;
        private String reprintSource;

        public int getId() {
            return id;
        }

        public int getCollectNumber() {
            return collectNumber;
        }

        public String getInformationTitle() {
            return informationTitle;
        }

        public String getSurfacePlot() {
            return surfacePlot;
        }

        public String getReprintSource() {
            return reprintSource;
        }

        public void setCollectNumber(int collectNumber) {
            this.collectNumber = collectNumber;
        }
    }
}
