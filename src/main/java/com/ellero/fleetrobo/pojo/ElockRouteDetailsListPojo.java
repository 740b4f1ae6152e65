/*
 * Holds the destination of a route for one trip: the trip id plus the end geo id, location and
 * coordinates. TripId defaults to 0 and the Strings to null. EndGeoId is a String here, while
 * ElockRouteList stores its EndGeoId as an int.
 */
package com.ellero.fleetrobo.pojo;

/**
 * Declaration of ELock route details list
 */
public class ElockRouteDetailsListPojo {
    String EndGeoId;

    public void setTripId(int tripId) {
        this.TripId = tripId;
    }
    public int getTripId() {
        return TripId;
    }
    int TripId;

    public String getEndGeoId() {
        return EndGeoId;
    }

    public void setEndGeoId(String endGeoId) {
        EndGeoId = endGeoId;
    }

    public String getTo_Lat() {
        return To_Lat;
    }

    public void setTo_Lat(String to_Lat) {
        this.To_Lat = to_Lat;
    }

    public String getTo_Location() {
        return To_Location;
    }

    public void setTo_Location(String to_Location) {
        this.To_Location = to_Location;
    }

    public String getTo_Long() {
        return To_Long;
    }

    public void setTo_Long(String to_Long) {
        this.To_Long = to_Long;
    }

    String To_Lat;
    String To_Location;
    String To_Long;
}
