/*
 * Holds one alert row for a trip report as twelve strings, covering trip, vehicle, time, place,
 * coordinates, alert type and value, temperature, chamber, AC and door state, each with a plain
 * getter and setter. Every setter uses this. because its parameter shares the field's name, and
 * dropping that qualifier would leave the field null.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class CTMSTripReportAlertPojo implements Serializable
{
    /**
     * All values are text with package access and a null default, so lat, lng and temp must be
     * parsed before any arithmetic, and malformed text fails only at that point.
     */
    String tripNo,regNo,deviceDateTime,location,lat,lng,alertValue,temp,chamberNo,acStatus,doorStatus,alertType;

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getTripNo() {
        return tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDeviceDateTime() {
        return deviceDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        this.deviceDateTime = deviceDateTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAlertValue() {
        return alertValue;
    }

    public void setAlertValue(String alertValue) {
        this.alertValue = alertValue;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getChamberNo() {
        return chamberNo;
    }

    public void setChamberNo(String chamberNo) {
        this.chamberNo = chamberNo;
    }

    public String getAcStatus() {
        return acStatus;
    }

    /**
     * acStatus and doorStatus hold whatever text is supplied, with no fixed set of allowed values
     * enforced here.
     */
    public void setAcStatus(String acStatus) {
        this.acStatus = acStatus;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }
}
