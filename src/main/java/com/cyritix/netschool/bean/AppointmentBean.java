package com.cyritix.netschool.bean;

/**
 * insert_user_appointment: whether the booking was taken ("0") and the message to show.
 */
public class AppointmentBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
