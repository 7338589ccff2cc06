/*
 * Models a list response of records that each have an id, a name and an effect string, with every
 * record wrapped in a ListBean holder and is_success and totalCount at the top. Every field at all
 * three levels has a setter, so the structure can be assembled in code as well as loaded.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class MyTaskCollctionBean {

    private String is_success;
    private List<ListBean> list;
    /**
     * Held apart from list.size(), so setting it to 30 while the list has 10 entries is accepted
     * without any check.
     */
    private int totalCount;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class ListBean {
        /**
         * A null entity makes getList().get(i).getEntity().getName() throw NullPointerException,
         * so check each entity before reading it.
         */
        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        public void setEntity(EntityBean entity) {
            this.entity = entity;
        }

        public static class EntityBean {
            /**
             * A string with no allowed values defined here, so callers compare it as text.
             */
            private String effect;
            private int id;
            private String name;

            public String getEffect() {
                return effect;
            }

            public void setEffect(String effect) {
                this.effect = effect;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
