/*
 * Holds one alert record as ten text fields, each read and written through a getter and setter
 * pair that stores and returns the value unchanged, with no checks or derived values. Because it
 * implements Serializable and declares no serialVersionUID, the runtime derives the stream
 * identifier from the class shape, so adding, removing or renaming a field changes it.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class AlertPojo implements Serializable
{
    /**
     * Fields have package access, so classes in this package can bypass the accessors; each starts
     * as null, and its getter returns null until the setter runs.
     */
    String Fk_CompanyId;
    String RegistrationNo;
    String DeviceNo;
    String AlertType;
    String AlertValue;
    String Location;
    String Remarks;
    /**
     * DeviceDateTime and ActionDate are raw strings with no enforced format, so any parsing or
     * ordering falls to the reader.
     */
    String DeviceDateTime;
    String ActionBy;
    String ActionDate;

    public String getFk_CompanyId() {
        return Fk_CompanyId;
    }

    public void setFk_CompanyId(String fk_CompanyId) {
        Fk_CompanyId = fk_CompanyId;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        DeviceNo = deviceNo;
    }

    public String getAlertType() {
        return AlertType;
    }

    public void setAlertType(String alertType) {
        AlertType = alertType;
    }

    public String getAlertValue() {
        return AlertValue;
    }

    public void setAlertValue(String alertValue) {
        AlertValue = alertValue;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getDeviceDateTime() {
        return DeviceDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        DeviceDateTime = deviceDateTime;
    }

    public String getActionBy() {
        return ActionBy;
    }

    public void setActionBy(String actionBy) {
        ActionBy = actionBy;
    }

    public String getActionDate() {
        return ActionDate;
    }

    public void setActionDate(String actionDate) {
        ActionDate = actionDate;
    }
}
