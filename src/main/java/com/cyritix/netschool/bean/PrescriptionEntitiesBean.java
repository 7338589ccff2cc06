/*
 * Serializable record for one named entry. It holds text sections (content, effect, instructions,
 * attending, relevant, remark, medicineTrait), an id, an int status, a collect count and an isTrue
 * flag. It also holds two lists: chapter entries of type PrescriptionOrtherEntitiesBean and topic
 * entries of the nested TopicEntitiesBean. Every field has a getter and a setter, and nothing is
 * computed. Both element types implement Serializable, so the whole graph can go through Java
 * serialization as long as the list objects themselves are serializable.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.List;

public class PrescriptionEntitiesBean implements Serializable {

    private String attending;
    private String content;
    private String effect;
    private String extPara1;
    private int id;
    private String instructions;
    /**
     * Holds an int count, not a boolean; it is 0 when never set.
     */
    private int isCollectNum;
    private String medicineTrait;
    private String name;
    /**
     * Declared as List, which is not itself Serializable. An ArrayList or another serializable
     * implementation must be stored here, or writing the object throws NotSerializableException.
     */
    private List<PrescriptionOrtherEntitiesBean> prescriptionChapterEntity;
    private String relevant;
    private String remark;
    private int status;
    private List<TopicEntitiesBean> topicEntities;
    /**
     * The accessors are named isTrue and setTrue, so bean tools that derive property names from
     * accessors see a property called true, not isTrue.
     */
    private boolean isTrue;

    public String getAttending() {
        return attending;
    }

    public void setAttending(String attending) {
        this.attending = attending;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getExtPara1() {
        return extPara1;
    }

    public void setExtPara1(String extPara1) {
        this.extPara1 = extPara1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public int getIsCollectNum() {
        return isCollectNum;
    }

    public void setIsCollectNum(int isCollectNum) {
        this.isCollectNum = isCollectNum;
    }

    public String getMedicineTrait() {
        return medicineTrait;
    }

    public void setMedicineTrait(String medicineTrait) {
        this.medicineTrait = medicineTrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PrescriptionOrtherEntitiesBean> getPrescriptionChapterEntity() {
        return prescriptionChapterEntity;
    }

    public void setPrescriptionChapterEntity(List<PrescriptionOrtherEntitiesBean> prescriptionChapterEntity) {
        this.prescriptionChapterEntity = prescriptionChapterEntity;
    }

    public String getRelevant() {
        return relevant;
    }

    public void setRelevant(String relevant) {
        this.relevant = relevant;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TopicEntitiesBean> getTopicEntities() {
        return topicEntities;
    }

    public void setTopicEntities(List<TopicEntitiesBean> topicEntities) {
        this.topicEntities = topicEntities;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    /**
     * Holds only id and title. It implements Serializable so that topicEntities can be serialized
     * along with the outer object.
     */
    public static class TopicEntitiesBean implements Serializable {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
