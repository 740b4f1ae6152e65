/*
 * Holds one row of trip report detail as plain text properties: a caller fills an instance through
 * the setters and reads it back through the getters, and no method computes, converts or checks
 * anything. Each getter returns exactly the reference last passed to its matching setter, or null
 * if that setter was never called, because no field has an initializer and the class relies on the
 * implicit no-argument constructor. No field depends on another, so setters can be called in any
 * order and each value changes only through its own setter or direct access from the same package.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * Java serialization writes every field because none is static or transient, and this works
 * because every field is a String; adding a field of a non-serializable type would make writing an
 * instance throw NotSerializableException. No serialVersionUID is declared, so the JVM derives one
 * from the class structure, and adding, removing or renaming members changes it, which makes bytes
 * written before the change fail to read back with InvalidClassException.
 */
public class CTMSTripReportDetailsPojo implements Serializable {

    /**
     * These fields have no access modifier, so code in the same package can read or assign them
     * without going through the setters. Every field in the class is a String, so identifiers,
     * flags, coordinates and times are all held unparsed, in whatever format the code that filled
     * the object used.
     */
    String SecondChauffeurName, HelperName, FirstChauffeurName, CreatedDatetime,
            IsCurrentTrip, RoutetypeId, RouteType, ClientId, Client_Name,
            IsManuallyUpdated, IsManualUpdate, TripSequence, UpdateButtonId, Server_DateTime, Alert, DoorStatus, PK_Trans_Trip_ID, Trip_Status,
            Start_Geo_Id, Start_Geo_Location, End_Geo_Id, End_Geo_Location, Trip_No, Travel_Date,
            FK_Machine_ID, Device_No;

    /**
     * Returns null until setACStatus has been called, since no default is substituted anywhere in
     * the class.
     */
    public String getACStatus() {
        return ACStatus;
    }

    public void setACStatus(String ACStatus) {
        this.ACStatus = ACStatus;
    }

    /**
     * These fields are declared after accessors that already use them; Java resolves fields across
     * the whole class body, so where a declaration sits has no effect and members can be reordered
     * freely.
     */
    String ACStatus, ATA, ATD, CompanyId, Cur_Lat, Cur_Long, Cur_Status, DateCheck, Device_DateTime, ETD, EndGeoInTime, EndStatus;
    String  IMEINo, Location, Registration_No, SimNo, StartStatus;
    String  Temperature;


    /**
     * The field starts with a lowercase letter while the accessor capitalizes it, and
     * EndgeoOutTime further down starts with a capital instead; despite the mixed case each
     * accessor pair reads and writes only its own field.
     */
    public String getStartgeoInTime() {
        return startgeoInTime;
    }

    public void setStartgeoInTime(String startgeoInTime) {
        this.startgeoInTime = startgeoInTime;
    }

    String startgeoInTime;

    public String getStartgeoOutTime() {
        return startgeoOutTime;
    }

    public void setStartgeoOutTime(String startgeoOutTime) {
        this.startgeoOutTime = startgeoOutTime;
    }

    String startgeoOutTime;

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

    public String getAlert() {
        return Alert;
    }

    public void setAlert(String alert) {
        Alert = alert;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getClient_Name() {
        return Client_Name;
    }

    public void setClient_Name(String client_Name) {
        Client_Name = client_Name;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCreatedDatetime() {
        return CreatedDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        CreatedDatetime = createdDatetime;
    }

    /**
     * Kept as text, so a value such as "12.97" comes back unchanged and any numeric parsing, along
     * with its failure on malformed input, happens in the caller.
     */
    public String getCur_Lat() {
        return Cur_Lat;
    }

    public void setCur_Lat(String cur_Lat) {
        Cur_Lat = cur_Lat;
    }

    public String getCur_Long() {
        return Cur_Long;
    }

    public void setCur_Long(String cur_Long) {
        Cur_Long = cur_Long;
    }

    public String getCur_Status() {
        return Cur_Status;
    }

    public void setCur_Status(String cur_Status) {
        Cur_Status = cur_Status;
    }

    public String getDateCheck() {
        return DateCheck;
    }

    public void setDateCheck(String dateCheck) {
        DateCheck = dateCheck;
    }

    public String getDevice_DateTime() {
        return Device_DateTime;
    }

    public void setDevice_DateTime(String device_DateTime) {
        Device_DateTime = device_DateTime;
    }

    public String getDevice_No() {
        return Device_No;
    }

    public void setDevice_No(String device_No) {
        Device_No = device_No;
    }

    public String getDoorStatus() {
        return DoorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        DoorStatus = doorStatus;
    }

    public String getETD() {
        return ETD;
    }

    public void setETD(String ETD) {
        this.ETD = ETD;
    }

    public String getEndGeoInTime() {
        return EndGeoInTime;
    }

    public void setEndGeoInTime(String endGeoInTime) {
        EndGeoInTime = endGeoInTime;
    }

    public String getEndStatus() {
        return EndStatus;
    }

    public void setEndStatus(String endStatus) {
        EndStatus = endStatus;
    }

    public String getEnd_Geo_Id() {
        return End_Geo_Id;
    }

    public void setEnd_Geo_Id(String end_Geo_Id) {
        End_Geo_Id = end_Geo_Id;
    }

    public String getEnd_Geo_Location() {
        return End_Geo_Location;
    }

    public void setEnd_Geo_Location(String end_Geo_Location) {
        End_Geo_Location = end_Geo_Location;
    }

    /**
     * Its field is declared just below rather than with the other time fields, which changes
     * nothing about how it is stored.
     */
    public String getEndgeoOutTime() {
        return EndgeoOutTime;
    }

    public void setEndgeoOutTime(String endgeoOutTime) {
        EndgeoOutTime = endgeoOutTime;
    }

    String EndgeoOutTime;

    public String getFK_Machine_ID() {
        return FK_Machine_ID;
    }

    public void setFK_Machine_ID(String FK_Machine_ID) {
        this.FK_Machine_ID = FK_Machine_ID;
    }

    public String getFirstChauffeurName() {
        return FirstChauffeurName;
    }

    public void setFirstChauffeurName(String firstChauffeurName) {
        FirstChauffeurName = firstChauffeurName;
    }

    public String getHelperName() {
        return HelperName;
    }

    public void setHelperName(String helperName) {
        HelperName = helperName;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    /**
     * Held as a String rather than a boolean, so any text is accepted; deciding which values mean
     * true is left to the caller, and null means the setter was never called.
     */
    public String getIsCurrentTrip() {
        return IsCurrentTrip;
    }

    public void setIsCurrentTrip(String isCurrentTrip) {
        IsCurrentTrip = isCurrentTrip;
    }

    /**
     * This value and IsManuallyUpdated are separate fields; setting one leaves the other
     * untouched, so code that fills one must not expect to read the result through the other.
     */
    public String getIsManualUpdate() {
        return IsManualUpdate;
    }

    public void setIsManualUpdate(String isManualUpdate) {
        IsManualUpdate = isManualUpdate;
    }

    public String getIsManuallyUpdated() {
        return IsManuallyUpdated;
    }

    public void setIsManuallyUpdated(String isManuallyUpdated) {
        IsManuallyUpdated = isManuallyUpdated;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getPK_Trans_Trip_ID() {
        return PK_Trans_Trip_ID;
    }

    public void setPK_Trans_Trip_ID(String PK_Trans_Trip_ID) {
        this.PK_Trans_Trip_ID = PK_Trans_Trip_ID;
    }

    public String getRegistration_No() {
        return Registration_No;
    }

    public void setRegistration_No(String registration_No) {
        Registration_No = registration_No;
    }

    /**
     * RouteType and RoutetypeId are stored independently, so nothing keeps the name and the id in
     * agreement; whoever fills the object must set both.
     */
    public String getRouteType() {
        return RouteType;
    }

    public void setRouteType(String routeType) {
        RouteType = routeType;
    }

    public String getRoutetypeId() {
        return RoutetypeId;
    }

    public void setRoutetypeId(String routetypeId) {
        RoutetypeId = routetypeId;
    }

    public String getSecondChauffeurName() {
        return SecondChauffeurName;
    }

    public void setSecondChauffeurName(String SecondChauffeurName) {
        this.SecondChauffeurName = SecondChauffeurName;
    }

    public String getServer_DateTime() {
        return Server_DateTime;
    }

    public void setServer_DateTime(String server_DateTime) {
        Server_DateTime = server_DateTime;
    }

    public String getSimNo() {
        return SimNo;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public String getStartStatus() {
        return StartStatus;
    }

    public void setStartStatus(String startStatus) {
        StartStatus = startStatus;
    }

    public String getStart_Geo_Id() {
        return Start_Geo_Id;
    }

    public void setStart_Geo_Id(String start_Geo_Id) {
        Start_Geo_Id = start_Geo_Id;
    }

    public String getStart_Geo_Location() {
        return Start_Geo_Location;
    }

    public void setStart_Geo_Location(String start_Geo_Location) {
        Start_Geo_Location = start_Geo_Location;
    }

    /**
     * Stored as text, so a reading such as "4.5" is kept exactly as given, and no unit or range is
     * checked.
     */
    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getTravel_Date() {
        return Travel_Date;
    }

    public void setTravel_Date(String travel_Date) {
        Travel_Date = travel_Date;
    }

    /**
     * Stored as text, so ordering by this value without parsing it compares characters: "10" sorts
     * before "9" because '1' is less than '9'.
     */
    public String getTripSequence() {
        return TripSequence;
    }

    public void setTripSequence(String tripSequence) {
        TripSequence = tripSequence;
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

    public String getUpdateButtonId() {
        return UpdateButtonId;
    }

    public void setUpdateButtonId(String updateButtonId) {
        UpdateButtonId = updateButtonId;
    }


}
