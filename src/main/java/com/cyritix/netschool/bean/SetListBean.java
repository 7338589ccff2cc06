/*
 * Mutable flat record of seven fields: a chapterId string, a boxed createTime, the int values
 * isChapter, sequence and type, and newStudyNum and reviewNum as strings.
 */
package com.cyritix.netschool.bean;

public class SetListBean {

    private String chapterId;
    /**
     * A boxed Long, so it can be null; unboxing a null getCreateTime() into a long throws
     * NullPointerException.
     */
    private Long createTime;
    /**
     * Primitive int, so an unset value reads 0; nothing here restricts it to particular values.
     */
    private int isChapter;
    /**
     * These counts are strings. Integer.parseInt on them throws NumberFormatException for null or
     * non-digit text.
     */
    private String newStudyNum;
    private String reviewNum;
    private int sequence;
    private int type;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getIsChapter() {
        return isChapter;
    }

    public void setIsChapter(int isChapter) {
        this.isChapter = isChapter;
    }

    public String getNewStudyNum() {
        return newStudyNum;
    }

    public void setNewStudyNum(String newStudyNum) {
        this.newStudyNum = newStudyNum;
    }

    public String getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
