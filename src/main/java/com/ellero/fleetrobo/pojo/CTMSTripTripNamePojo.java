/*
 * Pairs a trip identifier with a trip name as two String fields, set and read through accessors
 * with no checks; both are null until set.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class CTMSTripTripNamePojo implements Serializable {

    String Trip_Id;
    String Trip_Name;

    public String getTrip_Id() {
        return Trip_Id;
    }

    public void setTrip_Id(String trip_Id) {
        Trip_Id = trip_Id;
    }

    public String getTrip_Name() {
        return Trip_Name;
    }

    public void setTrip_Name(String trip_Name) {
        Trip_Name = trip_Name;
    }
}
