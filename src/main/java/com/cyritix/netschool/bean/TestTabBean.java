/*
 * Mutable list of DataBean elements; DataBean declares no fields, so each element carries no data.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class TestTabBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
