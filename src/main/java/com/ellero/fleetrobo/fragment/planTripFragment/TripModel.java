/*
 * Holds one planned trip as read from the service reply, plus a checked flag for its row. Every
 * String field starts as "", so a getter returns "" rather than null until a setter gives it
 * another value; the int fields start at 0. PlanTripFragment fills the trip fields from the JSON
 * reply key by key and reads getTripId when it builds the cancel request.
 */
package com.ellero.fleetrobo.fragment.planTripFragment;

public class TripModel {

    /**
     * AlertValue and PK_AlertId are separate from the trip fields; the planned-trip parser does
     * not fill them.
     */
    private String AlertValue = "";
    private int PK_AlertId;
    /**
     * Starts false, so each model built on a reload begins unticked.
     */
    private boolean isChecked = false;

    /**
     * Each trip text field takes the reply key of the same name, except these: Device_No reads
     * DeviceNo, EndGeoLocation reads EndGeoName, StartGeoLocation reads StartGeoName, Route_Name
     * reads RouteName, Travel_Date reads TravelDate, Trip_No reads TripNo and Trip_Status reads
     * TripStatus.
     */
    private String ATD = "";
    private String ChauffeurMob = "";
    private String ChauffeurName = "";
    private String DelayTime = "";
    private String Device_No = "";
    private String ETD = "";
    private String EndGeoLocation = "";
    private String Location = "";
    private String RTA = "";
    private String RegistrationNo = "";
    private String Route_Name = "";
    private String StartGeoLocation = "";
    private String Travel_Date = "";
    private String Trip_No = "";
    private String Trip_Status = "";
    /**
     * Kept as the reply's text rather than parsed to a boolean.
     */
    private String IsEPODDone = "";
    /**
     * Read with optInt, so a reply without TripId leaves 0; this is the value joined into the
     * comma-separated cancel list.
     */
    private int TripId;
    private String ChallanNo = "";

    public String getChallanNo() {
        return ChallanNo;
    }

    public void setChallanNo(String challanNo) {
        ChallanNo = challanNo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public String getAlertValue() {
        return AlertValue;
    }

    public void setAlertValue(String alertValue) {
        AlertValue = alertValue;
    }

    public int getPK_AlertId() {
        return PK_AlertId;
    }

    public void setPK_AlertId(int PK_AlertId) {
        this.PK_AlertId = PK_AlertId;
    }

    public String getATD() {
        return ATD;
    }

    public void setATD(String ATD) {
        this.ATD = ATD;
    }

    public String getChauffeurMob() {
        return ChauffeurMob;
    }

    public void setChauffeurMob(String chauffeurMob) {
        ChauffeurMob = chauffeurMob;
    }

    public String getChauffeurName() {
        return ChauffeurName;
    }

    public void setChauffeurName(String chauffeurName) {
        ChauffeurName = chauffeurName;
    }

    public String getDelayTime() {
        return DelayTime;
    }

    public void setDelayTime(String delayTime) {
        DelayTime = delayTime;
    }

    public String getDevice_No() {
        return Device_No;
    }

    public void setDevice_No(String device_No) {
        Device_No = device_No;
    }

    public String getETD() {
        return ETD;
    }

    public void setETD(String ETD) {
        this.ETD = ETD;
    }

    public String getEndGeoLocation() {
        return EndGeoLocation;
    }

    public void setEndGeoLocation(String endGeoLocation) {
        EndGeoLocation = endGeoLocation;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getRTA() {
        return RTA;
    }

    public void setRTA(String RTA) {
        this.RTA = RTA;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getRoute_Name() {
        return Route_Name;
    }

    public void setRoute_Name(String route_Name) {
        Route_Name = route_Name;
    }

    public String getStartGeoLocation() {
        return StartGeoLocation;
    }

    public void setStartGeoLocation(String startGeoLocation) {
        StartGeoLocation = startGeoLocation;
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

    public String getTrip_Status() {
        return Trip_Status;
    }

    public void setTrip_Status(String trip_Status) {
        Trip_Status = trip_Status;
    }

    public String getIsEPODDone() {
        return IsEPODDone;
    }

    public void setIsEPODDone(String isEPODDone) {
        IsEPODDone = isEPODDone;
    }

    public int getTripId() {
        return TripId;
    }

    /**
     * The fragment sets this from the reply, and the cancel request sends it back as one entry of
     * the id list.
     */
    public void setTripId(int tripId) {
        TripId = tripId;
    }
}
