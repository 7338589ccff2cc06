/*
 * Mutable data holder whose point and totalCorrect are Strings and whose topicTypeCorrectList
 * holds TopicTypeCorrectListBean rows. Unlike SavaBean, it keeps its numeric-looking values as
 * text. Fields default to null or 0, and setters store values unchanged.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class SavaBean1 {

    private String point;
    /**
     * Null until set; the getter hands back the stored list itself.
     */
    private List<TopicTypeCorrectListBean> topicTypeCorrectList;
    private String totalCorrect;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public List<TopicTypeCorrectListBean> getTopicTypeCorrectList() {
        return topicTypeCorrectList;
    }

    public void setTopicTypeCorrectList(List<TopicTypeCorrectListBean> topicTypeCorrectList) {
        this.topicTypeCorrectList = topicTypeCorrectList;
    }

    public String getTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(String totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    /**
     * Row type with the same five field names as SavaBean's row, but currect is a String here.
     * Values copied between the two row classes therefore need conversion.
     */
    public static class TopicTypeCorrectListBean {
        private int amount;
        private int correctCount;
        private String currect;
        private String questionName;
        private String wrongCount;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public String getCurrect() {
            return currect;
        }

        public void setCurrect(String currect) {
            this.currect = currect;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public String getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(String wrongCount) {
            this.wrongCount = wrongCount;
        }
    }
}
