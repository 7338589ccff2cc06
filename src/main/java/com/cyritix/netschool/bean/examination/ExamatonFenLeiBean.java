/*
 * Wraps a settable list of entries, each pairing a String id with a typeName.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class ExamatonFenLeiBean {

    private List<TopicTypeListBean> topicTypeList;

    /**
     * Returns the stored list itself, or null until set.
     */
    public List<TopicTypeListBean> getTopicTypeList() {
        return topicTypeList;
    }

    public void setTopicTypeList(List<TopicTypeListBean> topicTypeList) {
        this.topicTypeList = topicTypeList;
    }

    public static class TopicTypeListBean {
        /**
         * id is a String here but an int in the lists of ExaminationRandomBena, so matching them
         * needs parsing.
         */
        private String id;
        private String typeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
