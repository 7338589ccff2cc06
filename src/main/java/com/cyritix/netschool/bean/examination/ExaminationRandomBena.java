/*
 * Groups one response: two int counters, a success flag held as text and three lists of classes,
 * question types and years. The three nested types share a pattern of an extPara1 string, an int
 * id and one label, but they are separate classes, so a list of one cannot be passed where another
 * is expected. Every field has a setter, and nothing here keeps the lists or counters consistent
 * with each other.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class ExaminationRandomBena {

    /**
     * collectCount and worngCount are ints, so an absent value reads as 0 and looks the same as a
     * real zero.
     */
    private int collectCount;
    /**
     * A String rather than a boolean, so tests must compare text; it is null when absent.
     */
    private String is_success;
    private List<TopicClassListBean> topicClassList;
    private List<TopicQuestionTypeListBean> topicQuestionTypeList;
    private List<TopicYearListBean> topicYearList;
    private int worngCount;

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    /**
     * Each list getter returns the stored reference, not a copy, and null until set.
     */
    public List<TopicClassListBean> getTopicClassList() {
        return topicClassList;
    }

    public void setTopicClassList(List<TopicClassListBean> topicClassList) {
        this.topicClassList = topicClassList;
    }

    public List<TopicQuestionTypeListBean> getTopicQuestionTypeList() {
        return topicQuestionTypeList;
    }

    public void setTopicQuestionTypeList(List<TopicQuestionTypeListBean> topicQuestionTypeList) {
        this.topicQuestionTypeList = topicQuestionTypeList;
    }

    public List<TopicYearListBean> getTopicYearList() {
        return topicYearList;
    }

    public void setTopicYearList(List<TopicYearListBean> topicYearList) {
        this.topicYearList = topicYearList;
    }

    public int getWorngCount() {
        return worngCount;
    }

    public void setWorngCount(int worngCount) {
        this.worngCount = worngCount;
    }

    public static class TopicClassListBean {
        private String className;
        private String extPara1;
        private int id;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getExtPara1() {
            return extPara1;
        }

        public void setExtPara1(String extPara1) {
            this.extPara1 = extPara1;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Has the same simple name as the nested class in ExaminationDefenBean but more fields; the
     * two are unrelated types, so imports must name the outer class.
     */
    public static class TopicQuestionTypeListBean {
        private String extPara1;
        private int id;
        private String questionName;

        public String getExtPara1() {
            return extPara1;
        }

        public void setExtPara1(String extPara1) {
            this.extPara1 = extPara1;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }
    }

    public static class TopicYearListBean {
        private String extPara1;
        private int id;
        /**
         * years is a String, so sorting entries by it compares characters: "99" would sort after
         * "2000".
         */
        private String years;

        public String getExtPara1() {
            return extPara1;
        }

        public void setExtPara1(String extPara1) {
            this.extPara1 = extPara1;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }
    }
}
