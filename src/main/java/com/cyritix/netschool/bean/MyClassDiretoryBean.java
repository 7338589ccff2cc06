/*
 * Holds one persistable row with a boxed key, a check flag, an error string and three free-form
 * text slots, all mutable through setters. The six-argument constructor copies each argument into
 * the field of the same name. The no-argument constructor leaves id and all four strings null and
 * isCheck false, for code that fills the object afterwards.
 */
package com.cyritix.netschool.bean;

/**
 * greenDAO entity: a course whose material was downloaded (course id as key, course name in ext_para_1).
 */
public class MyClassDiretoryBean {
    /**
     * A boxed Long, so it can be null, unlike the primitive isCheck, which always holds true or
     * false.
     */
    private Long id;
    private boolean isCheck;
    private String error;
    private String ext_para_1;
    private String ext_para_2;
    private String ext_para_3;

    /**
     * Four String parameters follow the flag, so swapping two of them still compiles but stores
     * the text in the wrong field.
     */
    public MyClassDiretoryBean(Long id, boolean isCheck, String error, String ext_para_1,
            String ext_para_2, String ext_para_3) {
        this.id = id;
        this.isCheck = isCheck;
        this.error = error;
        this.ext_para_1 = ext_para_1;
        this.ext_para_2 = ext_para_2;
        this.ext_para_3 = ext_para_3;
    }

    public MyClassDiretoryBean() {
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
    public String getError() {
        return this.error;
    }
    public void setError(String error) {
        this.error = error;
    }
    public String getExt_para_1() {
        return this.ext_para_1;
    }
    public void setExt_para_1(String ext_para_1) {
        this.ext_para_1 = ext_para_1;
    }
    public String getExt_para_2() {
        return this.ext_para_2;
    }
    public void setExt_para_2(String ext_para_2) {
        this.ext_para_2 = ext_para_2;
    }
    public String getExt_para_3() {
        return this.ext_para_3;
    }
    public void setExt_para_3(String ext_para_3) {
        this.ext_para_3 = ext_para_3;
    }

}
