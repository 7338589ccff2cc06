/*
 * Holds a success flag string and one nested record of code, gender, name, photo and wxNumber
 * strings, each behind a plain getter and setter with no checks. Both levels implement
 * Serializable, so a whole instance can be written with Java object serialization or passed where
 * a Serializable is required.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;

public class MyTecheBean implements Serializable {

    private AssistantEntityBean assistantEntity;
    /**
     * Kept as a String, not a boolean, so any success test has to compare text; it is null until
     * set.
     */
    private String is_success;

    public AssistantEntityBean getAssistantEntity() {
        return assistantEntity;
    }

    public void setAssistantEntity(AssistantEntityBean assistantEntity) {
        this.assistantEntity = assistantEntity;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    /**
     * Also implements Serializable because the outer class does; writing an outer instance whose
     * assistantEntity held a non-serializable object would throw NotSerializableException.
     */
    public static class AssistantEntityBean implements Serializable {
        private String code;
        private String gender;
        private String name;
        private String photo;
        private String wxNumber;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getWxNumber() {
            return wxNumber;
        }

        public void setWxNumber(String wxNumber) {
            this.wxNumber = wxNumber;
        }
    }
}
