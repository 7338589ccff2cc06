/*
 * Mutable question record holding the title, the user's answer, the right answer, parse text,
 * difficulty, type, number, subject id and the user's own topic entity. It implements
 * Serializable, so it can be passed whole wherever Java serialisation is used.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and a copy serialised before such a change then fails to read
 * back.
 */
public class TopicListBean implements Serializable {

    private String answer;
    private String answerParse;
    private String commentNumber;
    private float difficulty;
    private String extPara1;
    /**
     * id is a String here, unlike the int ids in SuijiBean's question list.
     */
    private String id;
    /**
     * number is a separate int from id and reads 0 until set.
     */
    private int number;
    private int questionType;
    private String reduction;
    private String rightAnswer;
    private String subjectId;
    private String title;
    private int topQuestion;
    /**
     * A class from this package, null unless set or read in; serialising this bean while it is
     * non-null needs that class to be Serializable too.
     */
    private UserTopicEntityBean userTopicEntity;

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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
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

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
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

    public UserTopicEntityBean getUserTopicEntity() {
        return userTopicEntity;
    }

    public void setUserTopicEntity(UserTopicEntityBean userTopicEntity) {
        this.userTopicEntity = userTopicEntity;
    }
}
