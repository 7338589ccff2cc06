/*
 * Serializable record of one ordered product line: ids, order and send numbers, product name,
 * picture and spec, unit and total price, express fee, quantity, creation time, an address object
 * and status strings. Almost every field is read-only here. Only status and refundStatus have
 * setters, so they are the only values callers can change on an existing instance.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;

public class OrderProductsBean implements Serializable {

    /**
     * Because this class is Serializable, serializing an instance works only if the AddressInfo
     * object stored here is itself serializable; otherwise writeObject throws
     * NotSerializableException.
     */
    private AddressInfo addressInfo;
    private long createTime;
    private double expressFee;
    private int id;
    private int number;
    private String orderNo;
    private int productId;
    private String productName;
    private String productPic;
    private String refundRejectReason;
    private String refundStatus;
    private String sendNo;
    private String specValue;
    private String status;
    /**
     * Prices and fees are doubles, so binary rounding applies. totalPrice is stored as given and
     * is not computed from unitPrice and number in this class.
     */
    private double totalPrice;
    private String type;
    private double unitPrice;

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getExpressFee() {
        return expressFee;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getRefundRejectReason() {
        return refundRejectReason;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getSendNo() {
        return sendNo;
    }

    public String getSpecValue() {
        return specValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getType() {
        return type;
    }

    public double getUnitPrice() {
        return unitPrice;
    }
}
