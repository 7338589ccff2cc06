/*
 * Holds a success marker and a list of entries, each wrapping an entity that carries only an int
 * id. All fields are read-only, so ids read 0 until filled from outside.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ExaMessage {

    private String is_success;
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        public static class EntityBean {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
