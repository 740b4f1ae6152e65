/*
 * Holds one vehicle allocation row as text across many String fields, each stored by a setter and
 * returned unchanged by its getter. No method parses, validates, defaults or derives anything, so
 * flags, coordinates, sequence numbers and date-times must be interpreted by the caller. The class
 * implements Serializable without a declared serialVersionUID, so any change to its fields alters
 * the computed identifier, and instances serialized earlier stop loading.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so each field is null until its setter runs.
 * Package access also lets same-package code write fields directly without the setters.
 */
public class ClientWiseVehicleAllocationPojo implements Serializable {
    String ACStatus;
    String ATA;
    String ATD;
    String Alert;
    String ClientId;
    String Client_Name;
    String CompanyId;
    String CreatedDatetime;
    /**
     * Cur_Lat and Cur_Long are text, so a coordinate must be parsed before any arithmetic, and
     * Double.parseDouble throws on null.
     */
    String Cur_Lat;
    String Cur_Long;
    String Cur_Status;
    String DateCheck;
    /**
     * Device_DateTime and Server_DateTime are separate text fields with no format enforced.
     * Comparing them as strings orders them correctly only if both use the same fixed-width
     * layout.
     */
    String Device_DateTime;
    /**
     * Device_No, IMEINo and SimNo are three independent identifiers; nothing here checks one
     * against another.
     */
    String Device_No;
    String DoorStatus;
    String ETD;
    /**
     * Casing of the time fields varies (EndGeoInTime, EndgeoOutTime, startgeoInTime), and the
     * getter names copy it. The JavaBeans property names therefore come out as endGeoInTime,
     * endgeoOutTime, startgeoInTime and startgeoOutTime, and code that looks these properties up
     * by name must use those exact spellings.
     */
    String EndGeoInTime;
    String EndStatus;
    String End_Geo_Id;
    String End_Geo_Location;
    String EndgeoOutTime;
    String FK_Machine_ID;
    String FirstChauffeurName;
    String HelperName;
    String IMEINo;
    String IsCurrentTrip;
    /**
     * IsManualUpdate and IsManuallyUpdated are two separate fields, and setting one does not
     * change the other. Both hold text rather than booleans.
     */
    String IsManualUpdate;
    String IsManuallyUpdated;
    /**
     * Location is independent of Start_Geo_Location, End_Geo_Location, Cur_Lat and Cur_Long, so
     * updating the coordinates leaves it unchanged.
     */
    String Location;
    String PK_Trans_Trip_ID;
    String Registration_No;
    String RouteType;
    String RoutetypeId;
    String SecondChauffeurName;
    String Server_DateTime;
    String SimNo;
    String StartStatus;
    String Start_Geo_Id;
    String Start_Geo_Location;
    /**
     * Temperature is text, so any numeric check needs parsing first; a reading stored as "-4.5" is
     * returned as exactly that string.
     */
    String Temperature;
    String Travel_Date;
    /**
     * TripSequence is text, so sorting rows by it with String ordering puts "10" before "9";
     * numeric order requires parsing the value first.
     */
    String TripSequence;
    String Trip_No;
    String Trip_Status;
    String UpdateButtonId;
    /**
     * startgeoInTime and startgeoOutTime begin lower-case, unlike most fields, so their setters
     * need this. to reach the field past the same-named parameter.
     */
    String startgeoInTime;
    String startgeoOutTime;

    public String getACStatus() {
        return ACStatus;
    }

    public void setACStatus(String ACStatus) {
        this.ACStatus = ACStatus;
    }

    public String getATA() {
        return ATA;
    }

    /**
     * The parameter shares the field's name, so without this. the assignment would only change the
     * parameter, and getATA would keep returning null.
     */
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

    /**
     * ETD, like ATA and ATD, has two leading capitals, so both the field and its JavaBeans
     * property are named ETD.
     */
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

    public String getEndgeoOutTime() {
        return EndgeoOutTime;
    }

    public void setEndgeoOutTime(String endgeoOutTime) {
        EndgeoOutTime = endgeoOutTime;
    }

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

    /**
     * IMEINo has leading capitals, so JavaBeans introspection keeps the property name IMEINo
     * unchanged, whereas getIsCurrentTrip yields isCurrentTrip.
     */
    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    public String getIsCurrentTrip() {
        return IsCurrentTrip;
    }

    public void setIsCurrentTrip(String isCurrentTrip) {
        IsCurrentTrip = isCurrentTrip;
    }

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

    public String getRouteType() {
        return RouteType;
    }

    public void setRouteType(String routeType) {
        RouteType = routeType;
    }

    public String getRoutetypeId() {
        return RoutetypeId;
    }

    /**
     * RoutetypeId and RouteType are separate fields, and nothing here keeps an id and its name in
     * step.
     */
    public void setRoutetypeId(String routetypeId) {
        RoutetypeId = routetypeId;
    }

    public String getSecondChauffeurName() {
        return SecondChauffeurName;
    }

    public void setSecondChauffeurName(String secondChauffeurName) {
        SecondChauffeurName = secondChauffeurName;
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

    /**
     * UpdateButtonId is stored and returned as given, and nothing in this class links it to any
     * other field.
     */
    public String getUpdateButtonId() {
        return UpdateButtonId;
    }

    public void setUpdateButtonId(String updateButtonId) {
        UpdateButtonId = updateButtonId;
    }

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
}
