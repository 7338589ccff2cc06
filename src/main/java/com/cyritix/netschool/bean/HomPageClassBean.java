/*
 * Groups two independent lists, chapters and ListEntityListBean entries, with a message and a
 * status string; the setters store the list references exactly as given.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class HomPageClassBean {

    /**
     * With no import naming another type, this simple name resolves to a ChaptersListBean in this
     * package, not to LiveClassBean's nested class of the same name.
     */
    private List<ChaptersListBean> chaptersList;
    private List<ListEntityListBean> listEntityList;
    private String message;
    private String status;

    public List<ChaptersListBean> getChaptersList() {
        return chaptersList;
    }

    public void setChaptersList(List<ChaptersListBean> chaptersList) {
        this.chaptersList = chaptersList;
    }

    public List<ListEntityListBean> getListEntityList() {
        return listEntityList;
    }

    public void setListEntityList(List<ListEntityListBean> listEntityList) {
        this.listEntityList = listEntityList;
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
}
