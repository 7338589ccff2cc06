/*
 * Holds one persistable row with a boxed Long key, a check flag, an int course reference and name
 * and url strings, all mutable. The five-argument constructor copies each argument into its field.
 * The no-argument constructor leaves id, name and url null, courseId 0 and isCheck false.
 */
package com.cyritix.netschool.bean;

/**
 * greenDAO entity: a downloaded handout file (handout id as key, course it belongs to, name, url).
 */
public class MyDownFileBean {
    private Long id;
    private boolean isCheck;
    /**
     * A primitive int, so it can never be null; an unfilled value reads as 0, unlike the boxed id.
     */
    private int courseId;
    private String name;
    private String url;

    /**
     * name and url are the last two parameters and both are strings, so swapping them compiles but
     * stores each in the other's field.
     */
    public MyDownFileBean(Long id, boolean isCheck, int courseId, String name, String url) {
        this.id = id;
        this.isCheck = isCheck;
        this.courseId = courseId;
        this.name = name;
        this.url = url;
    }

    public MyDownFileBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean getIsCheck() {
        return this.isCheck;
    }
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
    public int getCourseId() {
        return this.courseId;
    }
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

}
