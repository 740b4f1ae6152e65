package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * One row of the fuel report: when, the action and its value. Passed to the
 * detail screen in a Bundle, so Serializable.
 */
public class FuelReportPojo implements Serializable
{
    String deviceDateTime;
    String action;
    String value;

    public String getDeviceDateTime() {
        return deviceDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        this.deviceDateTime = deviceDateTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
