/*
 * Serializable holder for a source location and its type, kept as six String fields that start
 * empty and are exposed through independent getter and setter pairs.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class SourcePojo implements Serializable {

    /**
     * StartGeoLat and StartGeoLon keep the two coordinates as separate text values, unlike the
     * single StartGeoLatLong string in SourceElockPojo. Converting them to numbers is left to
     * callers.
     */
    String startGeoId ="",sourceName ="", startGeoLocation="",sourcelocationType="",StartGeoLat="",StartGeoLon="";



    public String getStartGeoLat() {
        return this.StartGeoLat;
    }

    public void setStartGeoLat(String value) {
        this.StartGeoLat = value;
    }

    public String getStartGeoLon() {
        return this.StartGeoLon;
    }

    public void setStartGeoLon(String value) {
        this.StartGeoLon = value;
    }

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

    public String getSourcelocationType() {
        return sourcelocationType;
    }

    public void setSourcelocationType(String sourcelocationType) {
        this.sourcelocationType = sourcelocationType;
    }
}
