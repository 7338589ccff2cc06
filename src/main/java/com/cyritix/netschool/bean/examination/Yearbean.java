/*
 * Data holder for a list of CollectTopicClassListBean entries, each with amount, id and years, all
 * kept as Strings.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class Yearbean {

    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<CollectTopicClassListBean> collectTopicClassList;

    public List<CollectTopicClassListBean> getCollectTopicClassList() {
        return collectTopicClassList;
    }

    public void setCollectTopicClassList(List<CollectTopicClassListBean> collectTopicClassList) {
        this.collectTopicClassList = collectTopicClassList;
    }

    public static class CollectTopicClassListBean {
        /**
         * amount, id and years are all Strings, so a numeric sort or sum needs parsing first. Each
         * is null until set.
         */
        private String amount;
        private String id;
        private String years;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }
    }
}
