/*
 * Mutable reply for a random set of questions: a string error and message, a success flag, the
 * examination id and entity, and the question list. Each question carries its title, the user's
 * answer, the right answer, a parse text, a difficulty, a type and counters. Every field has a
 * setter, so callers can fill in or change answers on the same objects they display. examinationId
 * is a separate field from examinationEntity, so either can be present without the other.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class SuijiBean {

    private String error;
    private ExaminationEntityBean examinationEntity;
    /**
     * Reads 0 when absent, so a missing id cannot be told apart from a real id of 0.
     */
    private int examinationId;
    private String is_success;
    private String message;
    private List<TopicRandomListBean> topicRandomList;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ExaminationEntityBean getExaminationEntity() {
        return examinationEntity;
    }

    public void setExaminationEntity(ExaminationEntityBean examinationEntity) {
        this.examinationEntity = examinationEntity;
    }

    public int getExaminationId() {
        return examinationId;
    }

    public void setExaminationId(int examinationId) {
        this.examinationId = examinationId;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<TopicRandomListBean> getTopicRandomList() {
        return topicRandomList;
    }

    public void setTopicRandomList(List<TopicRandomListBean> topicRandomList) {
        this.topicRandomList = topicRandomList;
    }

    public static class ExaminationEntityBean {
        /**
         * totalPoints is text, so summing or comparing scores needs parsing first.
         */
        private String totalPoints;

        public String getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(String totalPoints) {
            this.totalPoints = totalPoints;
        }
    }

    public static class TopicRandomListBean {
        /**
         * answer and rightAnswer are separate strings; nothing here compares them, so deciding
         * whether a question is right happens in the callers.
         */
        private String answer;
        private String answerParse;
        /**
         * commentNumber is kept as text, not a number.
         */
        private String commentNumber;
        /**
         * difficulty is a float; an absent value reads as 0.0.
         */
        private float difficulty;
        private String extPara1;
        /**
         * id is an int here, while TopicListBean keeps its question id as a String, so moving data
         * between the two needs a conversion.
         */
        private int id;
        /**
         * questionType and topQuestion are ints and read 0 when absent.
         */
        private int questionType;
        private String reduction;
        /**
         * result is a string held beside answer; like the other fields it stays null until set or
         * read in.
         */
        private String result;
        private String rightAnswer;
        private String title;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getReduction() {
            return reduction;
        }

        public void setReduction(String reduction) {
            this.reduction = reduction;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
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
