/*
 * Holds one page of a list reply: the items, a message, a status string and totalCount. totalCount
 * is a separate int and is not derived from the list's size. Every field is read-only except each
 * item's collectNumber.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class AllBean {

    private List<ListBean> list;
    private String message;
    private String status;
    private int totalCount;

    public List<ListBean> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * One list entry. viewNumber is a String while collectNumber is an int, so the two counts need
     * different handling.
     */
    public static class ListBean {

        private int collectNumber;
        private int id;
        private String informationTitle;
        private String kind;
        private String reprintSource;
        private String surfacePlot;
        private String viewNumber;

        public int getCollectNumber() {
            return collectNumber;
        }

        /**
         * The only setter here, so callers can change an item's collect count in place without a
         * new reply.
         */
        public void setCollectNumber(int collectNumber) {
            this.collectNumber = collectNumber;
        }

        public int getId() {
            return id;
        }

        public String getInformationTitle() {
            return informationTitle;
        }

        public String getKind() {
            return kind;
        }

        public String getReprintSource() {
            return reprintSource;
        }

        public String getSurfacePlot() {
            return surfacePlot;
        }

        public String getViewNumber() {
            return viewNumber;
        }
    }
}
