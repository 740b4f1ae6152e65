/*
 * Holds one geofence alert row, with every value, coordinates included, kept as a String. The
 * getters and setters only return and assign, with no parsing or checks. Because the class is
 * Serializable and declares no serialVersionUID, adding, removing or retyping a field changes its
 * computed version, and older serialized copies will no longer read back.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * One geofence alert of a trip: the vehicle, the geofence entered or left and where. Passed to the
 * detail screen in a Bundle, so Serializable.
 */
public class CTMSGeofencePojo implements Serializable
{
    /**
     * Unset fields stay null, and callers must handle that.
     */
    String regNo;
    String deviceDateTime;
    String location;
    String geofenceName;
    String geofenceType;
    String tripNo;
    String alertValue;
    String alertType;
    String companyId;
    String clientId;
    String geofenceId;
    /**
     * lat and lon are text, so a caller has to parse them as numbers before placing them on a map.
     */
    String lat;
    String lon;

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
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

    public String getGeofenceName() {
        return geofenceName;
    }

    public void setGeofenceName(String geofenceName) {
        this.geofenceName = geofenceName;
    }

    public String getGeofenceType() {
        return geofenceType;
    }

    public void setGeofenceType(String geofenceType) {
        this.geofenceType = geofenceType;
    }

    public String getTripNo() {
        return tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public String getAlertValue() {
        return alertValue;
    }

    public void setAlertValue(String alertValue) {
        this.alertValue = alertValue;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
