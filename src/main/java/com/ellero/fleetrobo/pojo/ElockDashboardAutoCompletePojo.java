/*
 * Pairs a free String with one dashboard list entry. Both fields start as null, and the setters
 * store whatever reference they are given, so a reader must check for null before reaching into
 * the entry.
 */
package com.ellero.fleetrobo.pojo;

/**
 * This is pojo class for elock dashboard
 */
public class ElockDashboardAutoCompletePojo {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ElockDashboardListData getElockDashboardListData() {
        return elockDashboardListData;
    }

    public void setElockDashboardListData(ElockDashboardListData elockDashboardListData) {
        this.elockDashboardListData = elockDashboardListData;
    }

    ElockDashboardListData elockDashboardListData;

}
