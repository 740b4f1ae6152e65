/*
 * Holds one planned trip as forty-seven string fields: client, trip number and sequence, start and
 * end ids and locations, current status and coordinates, device, vehicle and crew details,
 * temperature, door and AC states, planned and actual times, and several flags. Every field has
 * one getter and one setter that store and return the value as given. No method checks, converts
 * or relates values, so consistency between fields such as Start_Geo_Id and Start_Geo_Location
 * rests entirely on the code that fills the object.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class CTMSPlannedTripPojo implements Serializable
{
    /**
     * Every field has package access and starts as null, so same-package code can set values
     * without the setters. Coordinates, times and flags are all text, and using Cur_Lat or
     * Cur_Long as a number needs parsing; Double.parseDouble throws on null or non-numeric text.
     */
    String ClientId,PK_Trans_Trip_ID,Client_Name,Travel_Date,Start_Geo_Id,Start_Geo_Location,End_Geo_Id,End_Geo_Location,Trip_No,TripSequence,Trip_Status,Cur_Status,Cur_Lat,Cur_Long,EndStatus,StartStatus,Device_No,IMEINo,Registration_No
            ,CompanyId,Server_DateTime,Device_DateTime,Location,FirstChauffeurName,SecondChauffeurName,HelperName,Temperature,SimNo,ATA,CreatedDatetime,FK_Machine_ID
            ,ETD,ATD,UpdateButtonId,RouteType,DateCheck,Alert,DoorStatus,RoutetypeId,IsManuallyUpdated,ACStatus,IsCurrentTrip,startgeoInTime,startgeoOutTime,EndGeoInTime,EndgeoOutTime,IsManualUpdate;

    /**
     * Accessor names follow each field's exact spelling, so getStartgeoInTime and getEndGeoInTime
     * differ in case; match the field name when searching for a property.
     */
    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getPK_Trans_Trip_ID() {
        return PK_Trans_Trip_ID;
    }

    /**
     * The parameter shares the field's name, so this. is needed to reach the field; a bare
     * assignment would leave PK_Trans_Trip_ID null.
     */
    public void setPK_Trans_Trip_ID(String PK_Trans_Trip_ID) {
        this.PK_Trans_Trip_ID = PK_Trans_Trip_ID;
    }

    public String getClient_Name() {
        return Client_Name;
    }

    public void setClient_Name(String client_Name) {
        Client_Name = client_Name;
    }

    public String getTravel_Date() {
        return Travel_Date;
    }

    public void setTravel_Date(String travel_Date) {
        Travel_Date = travel_Date;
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

    public String getTrip_No() {
        return Trip_No;
    }

    public void setTrip_No(String trip_No) {
        Trip_No = trip_No;
    }

    public String getTripSequence() {
        return TripSequence;
    }

    public void setTripSequence(String tripSequence) {
        TripSequence = tripSequence;
    }

    public String getTrip_Status() {
        return Trip_Status;
    }

    public void setTrip_Status(String trip_Status) {
        Trip_Status = trip_Status;
    }

    public String getCur_Status() {
        return Cur_Status;
    }

    public void setCur_Status(String cur_Status) {
        Cur_Status = cur_Status;
    }

    public String getCur_Lat() {
        return Cur_Lat;
    }

    /**
     * Cur_Lat and Cur_Long are set independently, so code that sets one alone can leave a
     * half-updated position.
     */
    public void setCur_Lat(String cur_Lat) {
        Cur_Lat = cur_Lat;
    }

    public String getCur_Long() {
        return Cur_Long;
    }

    public void setCur_Long(String cur_Long) {
        Cur_Long = cur_Long;
    }

    public String getEndStatus() {
        return EndStatus;
    }

    public void setEndStatus(String endStatus) {
        EndStatus = endStatus;
    }

    public String getStartStatus() {
        return StartStatus;
    }

    public void setStartStatus(String startStatus) {
        StartStatus = startStatus;
    }

    public String getDevice_No() {
        return Device_No;
    }

    public void setDevice_No(String device_No) {
        Device_No = device_No;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    public String getRegistration_No() {
        return Registration_No;
    }

    public void setRegistration_No(String registration_No) {
        Registration_No = registration_No;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    /**
     * Server_DateTime and Device_DateTime are unrelated strings with no format or ordering
     * enforced between them.
     */
    public String getServer_DateTime() {
        return Server_DateTime;
    }

    public void setServer_DateTime(String server_DateTime) {
        Server_DateTime = server_DateTime;
    }

    public String getDevice_DateTime() {
        return Device_DateTime;
    }

    public void setDevice_DateTime(String device_DateTime) {
        Device_DateTime = device_DateTime;
    }

    /**
     * Location is independent of Start_Geo_Location and End_Geo_Location; changing one leaves the
     * others as they were.
     */
    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getFirstChauffeurName() {
        return FirstChauffeurName;
    }

    public void setFirstChauffeurName(String firstChauffeurName) {
        FirstChauffeurName = firstChauffeurName;
    }

    public String getSecondChauffeurName() {
        return SecondChauffeurName;
    }

    public void setSecondChauffeurName(String secondChauffeurName) {
        SecondChauffeurName = secondChauffeurName;
    }

    public String getHelperName() {
        return HelperName;
    }

    public void setHelperName(String helperName) {
        HelperName = helperName;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getSimNo() {
        return SimNo;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    /**
     * ATA, ATD and ETD are three separate text values with no check that actual times follow
     * estimated ones.
     */
    public String getATA() {
        return ATA;
    }

    public void setATA(String ATA) {
        this.ATA = ATA;
    }

    public String getCreatedDatetime() {
        return CreatedDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        CreatedDatetime = createdDatetime;
    }

    public String getFK_Machine_ID() {
        return FK_Machine_ID;
    }

    public void setFK_Machine_ID(String FK_Machine_ID) {
        this.FK_Machine_ID = FK_Machine_ID;
    }

    public String getETD() {
        return ETD;
    }

    public void setETD(String ETD) {
        this.ETD = ETD;
    }

    public String getATD() {
        return ATD;
    }

    public void setATD(String ATD) {
        this.ATD = ATD;
    }

    public String getUpdateButtonId() {
        return UpdateButtonId;
    }

    public void setUpdateButtonId(String updateButtonId) {
        UpdateButtonId = updateButtonId;
    }

    /**
     * RouteType and RoutetypeId are distinct fields, so setting one does not fill in the other.
     */
    public String getRouteType() {
        return RouteType;
    }

    public void setRouteType(String routeType) {
        RouteType = routeType;
    }

    public String getDateCheck() {
        return DateCheck;
    }

    public void setDateCheck(String dateCheck) {
        DateCheck = dateCheck;
    }

    public String getAlert() {
        return Alert;
    }

    public void setAlert(String alert) {
        Alert = alert;
    }

    public String getDoorStatus() {
        return DoorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        DoorStatus = doorStatus;
    }

    public String getRoutetypeId() {
        return RoutetypeId;
    }

    public void setRoutetypeId(String routetypeId) {
        RoutetypeId = routetypeId;
    }

    /**
     * IsManuallyUpdated and IsManualUpdate are two independent fields, so a reader must use the
     * same one its writer set or it will see null.
     */
    public String getIsManuallyUpdated() {
        return IsManuallyUpdated;
    }

    public void setIsManuallyUpdated(String isManuallyUpdated) {
        IsManuallyUpdated = isManuallyUpdated;
    }

    public String getACStatus() {
        return ACStatus;
    }

    public void setACStatus(String ACStatus) {
        this.ACStatus = ACStatus;
    }

    /**
     * Flags such as IsCurrentTrip are strings rather than booleans, so "true", "1" and null can
     * all be stored, and their meaning is left to callers.
     */
    public String getIsCurrentTrip() {
        return IsCurrentTrip;
    }

    public void setIsCurrentTrip(String isCurrentTrip) {
        IsCurrentTrip = isCurrentTrip;
    }

    /**
     * These four in and out times are plain strings with no check that an out time follows its in
     * time.
     */
    public String getStartgeoInTime() {
        return startgeoInTime;
    }

    public void setStartgeoInTime(String startgeoInTime) {
        this.startgeoInTime = startgeoInTime;
    }

    public String getStartgeoOutTime() {
        return startgeoOutTime;
    }

    public void setStartgeoOutTime(String startgeoOutTime) {
        this.startgeoOutTime = startgeoOutTime;
    }

    public String getEndGeoInTime() {
        return EndGeoInTime;
    }

    public void setEndGeoInTime(String endGeoInTime) {
        EndGeoInTime = endGeoInTime;
    }

    public String getEndgeoOutTime() {
        return EndgeoOutTime;
    }

    public void setEndgeoOutTime(String endgeoOutTime) {
        EndgeoOutTime = endgeoOutTime;
    }

    public String getIsManualUpdate() {
        return IsManualUpdate;
    }

    /**
     * This setter writes only IsManualUpdate and leaves IsManuallyUpdated untouched.
     */
    public void setIsManualUpdate(String isManualUpdate) {
        IsManualUpdate = isManualUpdate;
    }
}
