/*
 * Pairs a data string with a SimTrackingTripDashboardListPojo record. Each is set and read
 * independently through its own getter and setter, and nothing links the two values.
 */
package com.ellero.fleetrobo.pojo;

public class SimTrackingAutoCompletePojo {

    String data;
    SimTrackingTripDashboardListPojo simTrackingListPojo;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public SimTrackingTripDashboardListPojo getSimTrackingListPojo() {
        return simTrackingListPojo;
    }

    public void setSimTrackingListPojo(SimTrackingTripDashboardListPojo simTrackingListPojo) {
        this.simTrackingListPojo = simTrackingListPojo;
    }
}
