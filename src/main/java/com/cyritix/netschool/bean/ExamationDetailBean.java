/*
 * Wraps one question record and a success marker held as text. The record carries a title, an
 * answer and a rightAnswer stored separately, answerParse, a comment count kept as text, a float
 * difficulty and several other fields, all with setters. Nothing here compares answer with
 * rightAnswer, so any grading is done by callers.
 */
package com.cyritix.netschool.bean;

public class ExamationDetailBean {

    private String is_success;
    private TopicEntityBean topicEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public TopicEntityBean getTopicEntity() {
        return topicEntity;
    }

    public void setTopicEntity(TopicEntityBean topicEntity) {
        this.topicEntity = topicEntity;
    }

    public static class TopicEntityBean {
        private String answer;
        private String answerParse;
        /**
         * Held as text, so it must be parsed before any counting; a non-numeric value fails at
         * that parse, not here.
         */
        private String commentNumber;
        /**
         * A float, so a value like 0.1 is approximate, and exact equality tests against decimal
         * literals can fail.
         */
        private float difficulty;
        private String extPara1;
        /**
         * Kept as text although other beans use int ids, so ids must be converted when compared
         * across them.
         */
        private String id;
        private String reduction;
        private String rightAnswer;
        private String title;
        /**
         * A primitive int that reads 0 when never set.
         */
        private int topQuestion;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerParse() {
            return answerParse;
        }

        public void setAnswerParse(String answerParse) {
            this.answerParse = answerParse;
        }

        public String getCommentNumber() {
            return commentNumber;
        }

        public void setCommentNumber(String commentNumber) {
            this.commentNumber = commentNumber;
        }

        public float getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(float difficulty) {
            this.difficulty = difficulty;
        }

        public String getExtPara1() {
            return extPara1;
        }

        public void setExtPara1(String extPara1) {
            this.extPara1 = extPara1;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReduction() {
            return reduction;
        }

        public void setReduction(String reduction) {
            this.reduction = reduction;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public void setRightAnswer(String rightAnswer) {
            this.rightAnswer = rightAnswer;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTopQuestion() {
            return topQuestion;
        }

        public void setTopQuestion(int topQuestion) {
            this.topQuestion = topQuestion;
        }
    }
}
