/*
 * Describes one message entry in a single flat object that can hold both gift data (id, image,
 * name, send count) and user data (id, name, head image). Every field has a plain getter and
 * setter, so any field can be changed after creation.
 */
package com.cyritix.netschool.bean;

public class MessageBean {

    private String giftId;
    private String giftImage;
    private String giftName;
    private String message;
    /**
     * sendCount is a String, so it must be parsed before any arithmetic, unlike the int fields.
     */
    private String sendCount;
    private String timeString;
    /**
     * type is an int with no range check, so any int value is accepted.
     */
    private int type;
    private String userHead;
    /**
     * userId is an int and defaults to 0 when never set.
     */
    private int userId;
    private String userName;
    /**
     * A boolean that defaults to false; its getter follows the isXxx form.
     */
    private boolean shutup;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendCount() {
        return sendCount;
    }

    public void setSendCount(String sendCount) {
        this.sendCount = sendCount;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isShutup() {
        return shutup;
    }

    public void setShutup(boolean shutup) {
        this.shutup = shutup;
    }
}
