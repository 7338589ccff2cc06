/*
 * Holds comment content plus a nested user that has only a nickname; both classes offer getters
 * only.
 */
package com.cyritix.netschool.bean;

public class commentList {

    private String content;
    private UserEntityBean userEntity;

    public String getContent() {
        return content;
    }

    /**
     * Null when no user came with the comment.
     */
    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public static class UserEntityBean {

        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
