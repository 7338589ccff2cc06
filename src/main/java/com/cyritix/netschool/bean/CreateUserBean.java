/*
 * Pairs a success marker held as text with a UserEntityBean reference; both are readable and
 * writable.
 */
package com.cyritix.netschool.bean;

public class CreateUserBean {

    private String is_success;
    /**
     * Its type is declared outside this class; this holder only stores and returns the reference.
     */
    private UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntityBean userEntity) {
        this.userEntity = userEntity;
    }
}
