/*
 * Mutable holder of an is_success string, a list of PrescriptionEntitiesBean elements and a
 * totalCount.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class SelectTaskListBean {

    private String is_success;
    private List<PrescriptionEntitiesBean> prescriptionEntities;
    /**
     * Independent of prescriptionEntities: nothing here keeps it equal to that list's size, and it
     * reads 0 when unset.
     */
    private int totalCount;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<PrescriptionEntitiesBean> getPrescriptionEntities() {
        return prescriptionEntities;
    }

    public void setPrescriptionEntities(List<PrescriptionEntitiesBean> prescriptionEntities) {
        this.prescriptionEntities = prescriptionEntities;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
