package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * One driving alert of a day: when and where it happened, its type and the vehicle. Passed to the
 * alert screen in a Bundle, so Serializable.
 */
public class DriverBehaviourDailyReportAlertPojo implements Serializable
{
    String alertDateTime;
    String alertLocation;
    String alertType;
    String registrationNo;

    public String getAlertDateTime() {
        return alertDateTime;
    }

    public void setAlertDateTime(String alertDateTime) {
        this.alertDateTime = alertDateTime;
    }

    public String getAlertLocation() {
        return alertLocation;
    }

    public void setAlertLocation(String alertLocation) {
        this.alertLocation = alertLocation;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }
}
