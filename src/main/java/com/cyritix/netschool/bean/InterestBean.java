/*
 * Holds a success flag and a list of aims, each with an id, a text and a selection flag that
 * callers can change.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class InterestBean {

    private String is_success;
    private List<LearningAimsEntitiesBean> learningAimsEntities;

    public String getIs_success() {
        return is_success;
    }

    public List<LearningAimsEntitiesBean> getLearningAimsEntities() {
        return learningAimsEntities;
    }

    public static class LearningAimsEntitiesBean {

        private String aim;
        /**
         * A boxed Integer, so it can be null, and unboxing a null id into an int throws
         * NullPointerException.
         */
        private Integer id;
        private boolean isstatus;

        public String getAim() {
            return aim;
        }

        public Integer getId() {
            return id;
        }

        /**
         * isstatus is the only field with a setter; the getter follows the isXxx form for booleans
         * and defaults to false.
         */
        public boolean isIsstatus() {
            return isstatus;
        }

        public void setIsstatus(boolean isstatus) {
            this.isstatus = isstatus;
        }
    }
}
