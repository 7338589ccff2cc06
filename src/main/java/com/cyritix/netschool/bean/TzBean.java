/*
 * Mutable page of notices with a message, a string status and a totalCount kept apart from the
 * list. Each notice has a string id, a title, content, a type, a read flag and a long createTime.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class TzBean {

    private List<ListBean> list;
    private String message;
    private String status;
    /**
     * totalCount is independent of list.size(); nothing here keeps them equal, so paging code
     * should read it directly.
     */
    private int totalCount;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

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

    public static class ListBean {
        private String content;
        /**
         * createTime is a long and reads 0 when absent.
         */
        private long createTime;
        /**
         * id is a String here, so compare notices with equals, not ==.
         */
        private String id;
        /**
         * isRead is text rather than a boolean, so checks on it must compare strings.
         */
        private String isRead;
        private String title;
        private String type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
