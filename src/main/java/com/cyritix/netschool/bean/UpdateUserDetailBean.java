/*
 * Read-only reply carrying error, success flag and message strings plus a UserEntityBean;
 * userEntity is null when the reply leaves it out.
 */
package com.cyritix.netschool.bean;

public class UpdateUserDetailBean {

    private String error;
    private String is_success;
    private String message;
    private UserEntityBean userEntity;

    public String getError() {
        return error;
    }

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }
}
