/*
 * Groups five text fields describing a comment's target: comment type, subject id and type,
 * superiorId and type. Ids are kept as strings and only getters exist, so each value stays null
 * unless filled from outside the class.
 */
package com.cyritix.netschool.bean;

public class CoomentBean {

    private String commentType;
    private String subjectId;
    private String subjectType;
    private String superiorId;
    private String type;

    public String getCommentType() {
        return commentType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public String getSuperiorId() {
        return superiorId;
    }

    public String getType() {
        return type;
    }
}
