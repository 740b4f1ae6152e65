/*
 * Holds one geofence report entry as strings: device timestamp, location text, geofence name, id
 * and status, company and trip ids, coordinates and registration number. Matching getters and
 * setters only copy the reference in or out.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * Implementing Serializable with no declared serialVersionUID means the runtime derives the
 * version from the class shape. Adding, removing or renaming a field therefore stops instances
 * written under the earlier shape from being read back.
 */
public class GeofenceReportPojo  implements Serializable{

    /**
     * Latitude and longitude are kept as text, not numbers, so callers must parse them before any
     * distance math.
     */
    String deviceDateTime,location,geofenceName,companyId,tripId,geofenceId,geofenceStatus, lat,lon, regNo;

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public String getGeofenceStatus() {
        return geofenceStatus;
    }

    public void setGeofenceStatus(String geofenceStatus) {
        this.geofenceStatus = geofenceStatus;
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
