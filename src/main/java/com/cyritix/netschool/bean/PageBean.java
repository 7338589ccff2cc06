/*
 * Mutable holder for one int page value, which is zero until setPage is called.
 */
package com.cyritix.netschool.bean;

public class PageBean {
    int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
