/*
 * Holds a status and message with a list of entries, each wrapping one course entity with name,
 * id, price and other display fields. Only getters exist, so values stay at Java defaults until
 * filled from outside the class.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class CouseBean {

    private List<ListBean> list;
    private String message;
    private String status;

    public List<ListBean> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public static class ListBean {

        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        public static class EntityBean {

            private String courseName;
            private String heat;
            private int id;
            /**
             * Price is a whole int here while heat and purchases are text, so the latter must be
             * converted before any arithmetic.
             */
            private int price;
            private String purchases;
            private String surfacePlot;

            public String getCourseName() {
                return courseName;
            }

            public String getHeat() {
                return heat;
            }

            public int getId() {
                return id;
            }

            public int getPrice() {
                return price;
            }

            public String getPurchases() {
                return purchases;
            }

            public String getSurfacePlot() {
                return surfacePlot;
            }
        }
    }
}
