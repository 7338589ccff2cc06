/*
 * Two-level type tree: the outer object carries a message, a status and a list of top entries,
 * each with display text, an int value and a list of children of the same text-and-value form.
 * Every field has a plain getter and setter that store and return values unchanged.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.List;

public class ClassTypeBean {

    private String message;
    private String status;
    private List<VmEntitiesBean> vmEntities;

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

    public List<VmEntitiesBean> getVmEntities() {
        return vmEntities;
    }

    public void setVmEntities(List<VmEntitiesBean> vmEntities) {
        this.vmEntities = vmEntities;
    }

    public static class VmEntitiesBean {
        /**
         * Null rather than empty until setChildren is called, so iterating a top entry's children
         * needs a null check.
         */
        private List<ChildrenBean> children;
        private String text;
        /**
         * Primitive int, so an unset value reads as 0 and can't be told apart from a real 0.
         */
        private int value;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * The only class in this file that implements Serializable; its String and int fields both
         * serialize, but VmEntitiesBean and the outer class don't, so a single child can go
         * through Java serialization while a whole tree can't.
         */
        public static class ChildrenBean implements Serializable {
            private String text;
            private int value;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
