/*
 * Holds a status, a message, a haveAim flag and a user record, each with a getter and setter.
 */
package com.cyritix.netschool.bean;

public class PhoneCodeBean {

    private boolean haveAim;
    private String message;
    private String status;
    /**
     * There is no nested type and no import, so UserEntityBean here is the class of that name in
     * this package, not the nested one inside QueryUserBean.
     */
    private UserEntityBean userEntity;

    public boolean getHaveAim() {
        return haveAim;
    }

    public void setHaveAim(boolean haveAim) {
        this.haveAim = haveAim;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntityBean userEntity) {
        this.userEntity = userEntity;
    }
}
