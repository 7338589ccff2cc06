package com.cyritix.netschool.bean;

/**
 * greenDAO entity: a timed course whose lessons were downloaded (course id as key).
 */
public class MyClassDiretoryTimeBean {
    /**
     * Holds one persistable row with a boxed Long key, an error string and two text slots, all
     * mutable. The four-argument constructor copies each argument into its field. The no-argument
     * constructor leaves all four null.
     */
    private Long id;
    private String error;
    private String ext_para_1;
    private String ext_para_2;

    /**
     * Three String parameters follow the id, so a swapped argument order compiles silently and
     * puts text in the wrong field.
     */
    public MyClassDiretoryTimeBean(Long id, String error, String ext_para_1, String ext_para_2) {
        this.id = id;
        this.error = error;
        this.ext_para_1 = ext_para_1;
        this.ext_para_2 = ext_para_2;
    }

    public MyClassDiretoryTimeBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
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

}
