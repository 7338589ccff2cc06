/*
 * The outer class has no fields or methods of its own; it only scopes one static nested class
 * holding, per question name, an amount, a correct value as text and a correct count.
 */
package com.cyritix.netschool.bean;

public class DefennBean {


    public static class TopicTypeCorrectListBean {
        private int amount;
        private String correct;
        /**
         * Kept apart from amount; nothing here derives one from the other or checks that it does
         * not exceed amount.
         */
        private int correctCount;
        private String questionName;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getCorrect() {
            return correct;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }
    }
}
