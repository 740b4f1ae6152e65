/*
 * Bundles one page of dashboard rows with its paging data. The list starts empty rather than null,
 * and the getter returns that same list, so additions made through it change this object. The
 * setter replaces the list, even with null, and the paging data starts null.
 */
package com.ellero.fleetrobo.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * This is pojo class for elock dashboard
 */
public class ElockDashboardPojo {
    ElockDashboardPagingData elockDashboardPagingData;

    public ElockDashboardPagingData getElockDashboardPagingData() {
        return elockDashboardPagingData;
    }

    public void setElockDashboardPagingData(ElockDashboardPagingData elockDashboardPagingData) {
        this.elockDashboardPagingData = elockDashboardPagingData;
    }

    public List<ElockDashboardListData> getObjElockList() {
        return objElockList;
    }

    public void setObjElockList(List<ElockDashboardListData> objElockList) {
        this.objElockList = objElockList;
    }

    List<ElockDashboardListData> objElockList = new ArrayList<ElockDashboardListData>();
}
