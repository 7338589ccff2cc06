/*
 * Holds three settable strings: a given answer, the correct answer and a result.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing its fields changes the computed id and breaks
 * reading older serialized copies.
 */
public class UserTopicEntityBean implements Serializable {

    private String answer;
    private String correctAnswer;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
