/*
 * Mutable data holder with an error String, an int id, an is_success String and a list of
 * TopicListBean, a type taken from the parent bean package rather than nested here. Fields start
 * null or 0, and setters store values unchanged.
 */
package com.cyritix.netschool.bean.examination;

import com.cyritix.netschool.bean.TopicListBean;

import java.util.List;

public class XuekeBean {

    private String error;
    private int id;
    private String is_success;
    private List<TopicListBean> topicList;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }
}
