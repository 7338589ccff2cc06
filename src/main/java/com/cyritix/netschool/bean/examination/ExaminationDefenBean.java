/*
 * The outer class holds no data and only nests a settable questionName record, whose simple name
 * also appears in ExaminationRandomBena.
 */
package com.cyritix.netschool.bean.examination;

public class ExaminationDefenBean {


    public static class TopicQuestionTypeListBean {
        private String questionName;

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }
    }
}
