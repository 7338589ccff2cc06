/*
 * Profile record with identity, contact, balance, school and exam choices, a live token and login
 * fields. Most fields can be changed through setters. id, appLoginIdentity, nickName, phone,
 * liveToken and extPara2 have only getters, so they change only when a new instance is read in.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;

/**
 * The logged-in user (userEntity of login_user, query_user_message and others). It is stored
 * Java-serialised by SharedObject, so it stays Serializable.
 */
public class UserEntityBean implements Serializable {

    /**
     * Instances serialised earlier read back only while this value is unchanged. Under the same
     * value, Java serialisation fills added fields with defaults and skips removed ones, but
     * changing a field's type makes old data fail to read.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String appLoginIdentity;
    private String nickName;
    private String photoUrl;
    private String phone;
    /**
     * gold is a double, so sums of it can carry binary rounding error; compare with a tolerance
     * rather than ==.
     */
    private double gold;
    private String university;
    /**
     * universityId and targetSchoolId are Strings, while id and examId are ints.
     */
    private String universityId;
    private String undergraduateProgram;
    private String targetSchool;
    private String targetSchoolId;
    private String targetMajor;
    /**
     * examId reads 0 when unset, which cannot be told apart from a real id of 0; examTime is text
     * kept beside it.
     */
    private int examId;
    private String examTime;
    private String liveToken;
    private String extPara2;
    /**
     * loginPassword is a plain field, so it is written out with the rest of the object whenever
     * this bean is serialised.
     */
    private String loginPassword;
    private String wechatLoginIdentity;

    public int getId() {
        return id;
    }

    public String getAppLoginIdentity() {
        return appLoginIdentity;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public double getGold() {
        return gold;
    }

    public void setGold(double gold) {
        this.gold = gold;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public String getUndergraduateProgram() {
        return undergraduateProgram;
    }

    public void setUndergraduateProgram(String undergraduateProgram) {
        this.undergraduateProgram = undergraduateProgram;
    }

    public String getTargetSchool() {
        return targetSchool;
    }

    public void setTargetSchool(String targetSchool) {
        this.targetSchool = targetSchool;
    }

    public String getTargetSchoolId() {
        return targetSchoolId;
    }

    public void setTargetSchoolId(String targetSchoolId) {
        this.targetSchoolId = targetSchoolId;
    }

    public String getTargetMajor() {
        return targetMajor;
    }

    public void setTargetMajor(String targetMajor) {
        this.targetMajor = targetMajor;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public String getExtPara2() {
        return extPara2;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getWechatLoginIdentity() {
        return wechatLoginIdentity;
    }

    public void setWechatLoginIdentity(String wechatLoginIdentity) {
        this.wechatLoginIdentity = wechatLoginIdentity;
    }
}
