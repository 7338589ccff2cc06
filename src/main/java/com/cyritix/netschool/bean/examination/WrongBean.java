/*
 * Two-level data holder: a list of WorngTopicClassListBean groups, each with a className, a
 * parentCount String and a childrenList of ChildrenListBean entries. Each child carries amount,
 * className and id. Every value in the tree is a String, including counts and ids, so callers must
 * parse them before doing arithmetic or numeric comparisons.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class WrongBean {

    private List<WorngTopicClassListBean> worngTopicClassList;

    public List<WorngTopicClassListBean> getWorngTopicClassList() {
        return worngTopicClassList;
    }

    public void setWorngTopicClassList(List<WorngTopicClassListBean> worngTopicClassList) {
        this.worngTopicClassList = worngTopicClassList;
    }

    public static class WorngTopicClassListBean {
        /**
         * Null until set; each group holds its own list reference.
         */
        private List<ChildrenListBean> childrenList;
        private String className;
        /**
         * A String, and it is not checked against the size of childrenList or the sum of the child
         * amounts.
         */
        private String parentCount;

        public List<ChildrenListBean> getChildrenList() {
            return childrenList;
        }

        public void setChildrenList(List<ChildrenListBean> childrenList) {
            this.childrenList = childrenList;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getParentCount() {
            return parentCount;
        }

        public void setParentCount(String parentCount) {
            this.parentCount = parentCount;
        }

        public static class ChildrenListBean {
            /**
             * A String like the other child fields; null until set.
             */
            private String amount;
            private String className;
            private String id;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
