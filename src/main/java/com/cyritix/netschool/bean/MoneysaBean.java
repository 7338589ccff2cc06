/*
 * Holds a page of trade records with a message, a status and a total count. totalCount is set on
 * its own and is not computed from the list size, so the two can differ. Each record pairs a long
 * creation time with the subject type, amount and transaction type, all kept as Strings.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class MoneysaBean {

    private String message;
    private String status;
    private int totalCount;
    /**
     * The setter stores the list reference as given, so later changes to that list show up through
     * the getter.
     */
    private List<TradeRecordEntityListBean> tradeRecordEntityList;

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<TradeRecordEntityListBean> getTradeRecordEntityList() {
        return tradeRecordEntityList;
    }

    public void setTradeRecordEntityList(List<TradeRecordEntityListBean> tradeRecordEntityList) {
        this.tradeRecordEntityList = tradeRecordEntityList;
    }

    public static class TradeRecordEntityListBean {
        /**
         * A long, so values beyond int range fit; it defaults to 0 when never set.
         */
        private long createTime;
        private String subjectType;
        /**
         * The amount is a String, so it must be parsed before it can be summed or compared as a
         * number.
         */
        private String transactionMoney;
        private String transactionType;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public String getTransactionMoney() {
            return transactionMoney;
        }

        public void setTransactionMoney(String transactionMoney) {
            this.transactionMoney = transactionMoney;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }
    }
}
