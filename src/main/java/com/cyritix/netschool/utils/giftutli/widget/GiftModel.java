/*
 * Holds the data of one sent gift; setters return the model, so they can be chained. GiftControl
 * matches combos by gift id and sender id. It adds later counts into giftCount of a model still
 * waiting. It uses currentStart and hitCombo to pick the starting number when a row first shows
 * the model.
 */
package com.cyritix.netschool.utils.giftutli.widget;

/**
 * One gift sent in a live class, as GiftControl shows it. The setters chain.
 */
public class GiftModel {
    /**
     * Together with sendUserId, decides whether two gifts form a combo.
     */
    private String giftId;
    private String giftName;
    /**
     * Count this sending adds; on a waiting model GiftControl raises it as combos merge in.
     */
    private int giftCount;
    private String giftPic;
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;
    private long sendGiftTime;
    private boolean currentStart;
    /**
     * Combo count already reached, added to the starting total only when currentStart is set.
     */
    private int hitCombo;

    public String getGiftId() {
        return giftId;
    }

    public GiftModel setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public String getGiftName() {
        return giftName;
    }

    public GiftModel setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public GiftModel setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public GiftModel setGiftPic(String giftPic) {
        this.giftPic = giftPic;
        return this;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public GiftModel setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
        return this;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public GiftModel setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
        return this;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public GiftModel setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
        return this;
    }

    public long getSendGiftTime() {
        return sendGiftTime;
    }

    public GiftModel setSendGiftTime(long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
        return this;
    }

    /**
     * Whether the count continues from hitCombo instead of starting at 0.
     */
    public boolean isCurrentStart() {
        return currentStart;
    }

    public GiftModel setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
        return this;
    }

    public int getHitCombo() {
        return hitCombo;
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot be chained.
     */
    public void setHitCombo(int hitCombo) {
        this.hitCombo = hitCombo;
    }
}
