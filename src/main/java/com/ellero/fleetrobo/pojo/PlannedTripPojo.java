/*
 * Holds one planned trip row as fourteen text fields. They cover the delay, the ETD, ETA, ATD, ATA
 * and RTA values, LocationN, start and end geo locations, registration number, route name, travel
 * date, trip number and status. Each field has a getter and setter that only store or return the
 * reference.
 */
package com.ellero.fleetrobo.pojo;

public class PlannedTripPojo {

    /**
     * All fields are null until set and kept as text, so dates and times must be parsed before any
     * date arithmetic.
     */
    String DelayTime,    ETD,    ETA,    ATD,    ATA, RTA, LocationN, Start_Geo_Location, End_Geo_Location,
            Registration_No,  Route_Name,    Travel_Date,    Trip_No,    Trip_Status ;

    public String getATA() {
        return ATA;
    }

    public void setATA(String ATA) {
        this.ATA = ATA;
    }

    public String getATD() {
        return ATD;
    }

    public void setATD(String ATD) {
        this.ATD = ATD;
    }

    /**
     * DelayTime is stored as given and is not computed from the time fields, so changing ETA or
     * ATA leaves it unchanged.
     */
    public String getDelayTime() {
        return DelayTime;
    }

    public void setDelayTime(String delayTime) {
        DelayTime = delayTime;
    }

    public String getETA() {
        return ETA;
    }

    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    public String getETD() {
        return ETD;
    }

    public void setETD(String ETD) {
        this.ETD = ETD;
    }

    public String getEnd_Geo_Location() {
        return End_Geo_Location;
    }

    public void setEnd_Geo_Location(String end_Geo_Location) {
        End_Geo_Location = end_Geo_Location;
    }

    public String getLocationN() {
        return LocationN;
    }

    public void setLocationN(String locationN) {
        LocationN = locationN;
    }

    public String getRTA() {
        return RTA;
    }

    public void setRTA(String RTA) {
        this.RTA = RTA;
    }

    public String getRegistration_No() {
        return Registration_No;
    }

    public void setRegistration_No(String registration_No) {
        Registration_No = registration_No;
    }

    public String getStart_Geo_Location() {
        return Start_Geo_Location;
    }

    public void setStart_Geo_Location(String start_Geo_Location) {
        Start_Geo_Location = start_Geo_Location;
    }

    public String getTravel_Date() {
        return Travel_Date;
    }

    public void setTravel_Date(String travel_Date) {
        Travel_Date = travel_Date;
    }

    public String getTrip_No() {
        return Trip_No;
    }

    public void setTrip_No(String trip_No) {
        Trip_No = trip_No;
    }

    /**
     * Trip_Status accepts any string, null included, with no check on its value.
     */
    public String getTrip_Status() {
        return Trip_Status;
    }

    public void setTrip_Status(String trip_Status) {
        Trip_Status = trip_Status;
    }

    public String getRoute_Name() {
        return Route_Name;
    }

    public void setRoute_Name(String route_Name) {
        Route_Name = route_Name;
    }
}
