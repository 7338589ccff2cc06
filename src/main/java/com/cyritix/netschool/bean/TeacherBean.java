package com.cyritix.netschool.bean;

/**
 * greenDAO entity: target of the to-one "teacher" relation of ChapterListBean and TimeListBean
 * (joined on their TEACHER column). Nothing reads its fields; it only has its key.
 */
public class TeacherBean {
    private Long id;

    public TeacherBean(Long id) {
        this.id = id;
    }

    public TeacherBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }

}
