/*
 * Mutable data holder for a list of UserExaminationTopicEntitiesBean entries. Each entry carries
 * answer and correctAnswer Strings, two ids, a questionName, an int questionType, a result String,
 * an extPara1 String and a nested TopicEntityBean. That nested bean has its own answer,
 * rightAnswer, answerParse, title and questionType. Both the entry and its TopicEntityBean hold an
 * answer and a questionType, stored separately with nothing keeping them equal, so a caller must
 * choose which one to read. All fields start at Java defaults, and setters store values unchanged.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class ZhenTHGBean {

    private List<UserExaminationTopicEntitiesBean> userExaminationTopicEntities;

    public List<UserExaminationTopicEntitiesBean> getUserExaminationTopicEntities() {
        return userExaminationTopicEntities;
    }

    public void setUserExaminationTopicEntities(List<UserExaminationTopicEntitiesBean> userExaminationTopicEntities) {
        this.userExaminationTopicEntities = userExaminationTopicEntities;
    }

    public static class UserExaminationTopicEntitiesBean {
        private String answer;
        private String correctAnswer;
        /**
         * examinationTopicId is an int while id below is a String, so the two ids can be compared
         * only after conversion.
         */
        private int examinationTopicId;
        private String extPara1;
        private String id;
        private String questionName;
        /**
         * Defaults to 0 until set; the class gives no meaning to particular values.
         */
        private int questionType;
        /**
         * A String, null until set; nothing here derives it from answer and correctAnswer.
         */
        private String result;
        /**
         * Null until set, so code that reads topicEntity fields must null-check this reference
         * first.
         */
        private TopicEntityBean topicEntity;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(String correctAnswer) {
            this.correctAnswer = correctAnswer;
        }

        public int getExaminationTopicId() {
            return examinationTopicId;
        }

        public void setExaminationTopicId(int examinationTopicId) {
            this.examinationTopicId = examinationTopicId;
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

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public TopicEntityBean getTopicEntity() {
            return topicEntity;
        }

        public void setTopicEntity(TopicEntityBean topicEntity) {
            this.topicEntity = topicEntity;
        }

        /**
         * Static class nested inside the entry type, so from outside it is named
         * ZhenTHGBean.UserExaminationTopicEntitiesBean.TopicEntityBean.
         */
        public static class TopicEntityBean {
            private String answer;
            private String answerParse;
            /**
             * A String, so it cannot be used as a count without parsing.
             */
            private String commentNumber;
            private int questionType;
            private String reduction;
            /**
             * Sits beside answer with no rule tying the two, just as correctAnswer sits beside
             * answer one level up.
             */
            private String rightAnswer;
            private String title;
            /**
             * topQuestion and questionType both default to 0 until set.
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
}
