/*
 * Read-only holder of the same count and is_success strings as SelectUserMessage, plus an
 * isAttention string. It also holds a nested UserEntityBean with an id, nickName, photoUrl and two
 * extPara strings.
 */
package com.cyritix.netschool.bean;

public class SelectUserMessageBean {

    private String attentionCount;
    private String fansCount;
    private String is_success;
    /**
     * A string, not a boolean, so its value must be compared as text.
     */
    private String isAttention;
    /**
     * Null until assigned from outside this class, so check it before reading its getters.
     */
    private UserEntityBean userEntity;

    public String getAttentionCount() {
        return attentionCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getIs_success() {
        return is_success;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public static class UserEntityBean {

        private String extPara1;
        private String extPara2;
        /**
         * Primitive int that reads 0 when unset.
         */
        private int id;
        private String nickName;
        private String photoUrl;

        public String getExtPara1() {
            return extPara1;
        }

        public String getExtPara2() {
            return extPara2;
        }

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
