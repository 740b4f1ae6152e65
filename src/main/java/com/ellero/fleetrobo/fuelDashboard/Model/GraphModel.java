package com.ellero.fleetrobo.fuelDashboard.Model;

/**
 * One month of a fuel dashboard metric card: the month's label and its value as the service sends
 * it (text, parsed as a float where the bars are scaled).
 */
public class GraphModel {

    String month, consumption;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }
}
