/*
 * Holds a status, a message and a nested user record with a double gold value, each behind a
 * getter and setter.
 */
package com.cyritix.netschool.bean;

public class QueryUserBean {

    private String message;
    private String status;
    private UserEntityBean userEntity;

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

    /**
     * Being nested, this class is distinct from the package-level UserEntityBean used by
     * PhoneCodeBean; gold reads 0.0 when never set.
     */
    public static class UserEntityBean {
        private double gold;

        public double getGold() {
            return gold;
        }

        public void setGold(double gold) {
            this.gold = gold;
        }
    }
}
