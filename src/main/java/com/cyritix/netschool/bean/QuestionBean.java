/*
 * Read-only wrapper around one entity holding name, picture and url strings. No setters exist at
 * either level, so all three stay null unless assigned.
 */
package com.cyritix.netschool.bean;

public class QuestionBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String name;
        private String picture;
        private String url;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getUrl() {
            return url;
        }
    }
}
