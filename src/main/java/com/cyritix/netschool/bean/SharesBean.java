/*
 * Read-only holder of content, cover, title and type strings, plus an int subjectId that reads 0
 * until assigned from outside this class.
 */
package com.cyritix.netschool.bean;

public class SharesBean {

    private String content;
    private String cover;
    private int subjectId;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
