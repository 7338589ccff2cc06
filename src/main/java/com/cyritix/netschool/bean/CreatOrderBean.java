/*
 * Has the same shape as a read-only order reply, with status, message and an order record holding
 * creation time and id, but every field here has a setter, so the object can be built or edited in
 * code.
 */
package com.cyritix.netschool.bean;

public class CreatOrderBean {

    private String message;
    private OrderInfoBean orderInfo;
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class OrderInfoBean {
        /**
         * Creation time is kept as text; nothing here parses or orders it.
         */
        private String createTime;
        private int id;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
