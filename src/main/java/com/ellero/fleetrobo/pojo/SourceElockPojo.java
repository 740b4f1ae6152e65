/*
 * Serializable holder for a source location: six String fields that each start as the empty
 * string, each read and written by one plain getter and setter pair.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class SourceElockPojo implements Serializable {

    /**
     * StartGeoLatLong holds a combined value in one String, while startLocLat and startLocLon hold
     * separate parts. None is derived from the others, so a caller that changes the position must
     * set each field it relies on.
     */
    String startGeoId ="",sourceName ="", startGeoLocation="",StartGeoLatLong="",startLocLat="",startLocLon="";


    public String getStartGeoId() {
        return startGeoId;
    }

    public void setStartGeoId(String startGeoId) {
        this.startGeoId = startGeoId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getStartGeoLocation() {
        return startGeoLocation;
    }

    public void setStartGeoLocation(String startGeoLocation) {
        this.startGeoLocation = startGeoLocation;
    }

    public String getStartGeoLatLong() {
        return this.StartGeoLatLong;
    }

    public void setStartGeoLatLong(String value) {
        this.StartGeoLatLong = value;
    }

    public String getStartLocLat() {
        return startLocLat;
    }

    public void setStartLocLat(String startLocLat) {
        this.startLocLat = startLocLat;
    }

    public String getStartLocLon() {
        return startLocLon;
    }

    public void setStartLocLon(String startLocLon) {
        this.startLocLon = startLocLon;
    }
}
