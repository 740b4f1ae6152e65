/*
 * Holds one route trip summary as twenty String values with plain getters and setters. Nothing is
 * parsed, validated or computed, so the geofence names, entry and exit date-times and durations
 * keep whatever text the caller stores. Every field starts as null and stays null until its setter
 * runs, and a setter may also store null. Because the class is Serializable and every field is a
 * String, a whole instance can go through standard Java object serialization without extra code.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class RouteTripSummaryPojo implements Serializable {


   /**
    * Fields are package-private, so other classes in com.ellero.fleetrobo.pojo can read and write
    * them directly without going through the setters.
    */
   String CompanyName;
    /**
     * The date-time and duration fields below are Strings rather than date or number types, so any
     * arithmetic or comparison on them must parse the text first. Two values written in different
     * formats would compare wrongly as plain strings.
     */
    String End_Geofence_Name;
    String Entry_DateTime_End_Geofence;
    String Entry_DateTime_Start_Geofence;
    String Exit_DateTime_End_Geofence;
    String Exit_DateTime_Start_Geofence;
    String Fk_CompanyId;
    String Fk_RouteId;
    String From;
    String Idle_Time;
    String RegistrationNo;
    String Route_Name;
    String Running_Time;
    String Standing_Time;
    String Start_Geofence_Name;
    String Time_In_Geofence_Outside;
    String Time_In_Geofence_Starting;
    String To;
    String Total_Duration_End_Geofence;
    String Total_Duration_Start_Geofence;

    /**
     * Getters return the stored reference directly and do no defaulting, so a caller must expect
     * null for any field that was never set.
     */
    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * Setters assign without "this." because each parameter is camelCase and differs from the
     * capitalized field name, so the bare name on the left can only refer to the field. Renaming a
     * parameter to match its field would turn the statement into a self-assignment of the
     * parameter and leave the field unchanged.
     */
    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getEnd_Geofence_Name() {
        return End_Geofence_Name;
    }

    public void setEnd_Geofence_Name(String endGeofenceName) {
        End_Geofence_Name = endGeofenceName;
    }

    public String getEntry_DateTime_End_Geofence() {
        return Entry_DateTime_End_Geofence;
    }

    public void setEntry_DateTime_End_Geofence(String entryDateTimeEndGeofence) {
        Entry_DateTime_End_Geofence = entryDateTimeEndGeofence;
    }

    public String getEntry_DateTime_Start_Geofence() {
        return Entry_DateTime_Start_Geofence;
    }

    public void setEntry_DateTime_Start_Geofence(String entryDateTimeStartGeofence) {
        Entry_DateTime_Start_Geofence = entryDateTimeStartGeofence;
    }

    public String getExit_DateTime_End_Geofence() {
        return Exit_DateTime_End_Geofence;
    }

    public void setExit_DateTime_End_Geofence(String exitDateTimeEndGeofence) {
        Exit_DateTime_End_Geofence = exitDateTimeEndGeofence;
    }

    public String getExit_DateTime_Start_Geofence() {
        return Exit_DateTime_Start_Geofence;
    }

    public void setExit_DateTime_Start_Geofence(String exitDateTimeStartGeofence) {
        Exit_DateTime_Start_Geofence = exitDateTimeStartGeofence;
    }

    public String getFk_CompanyId() {
        return Fk_CompanyId;
    }

    public void setFk_CompanyId(String fkCompanyId) {
        Fk_CompanyId = fkCompanyId;
    }

    public String getFk_RouteId() {
        return Fk_RouteId;
    }

    public void setFk_RouteId(String fkRouteId) {
        Fk_RouteId = fkRouteId;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getIdle_Time() {
        return Idle_Time;
    }

    public void setIdle_Time(String idleTime) {
        Idle_Time = idleTime;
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

    public void setRoute_Name(String routeName) {
        Route_Name = routeName;
    }

    public String getRunning_Time() {
        return Running_Time;
    }

    public void setRunning_Time(String runningTime) {
        Running_Time = runningTime;
    }

    public String getStanding_Time() {
        return Standing_Time;
    }

    public void setStanding_Time(String standingTime) {
        Standing_Time = standingTime;
    }

    public String getStart_Geofence_Name() {
        return Start_Geofence_Name;
    }

    public void setStart_Geofence_Name(String startGeofenceName) {
        Start_Geofence_Name = startGeofenceName;
    }

    public String getTime_In_Geofence_Outside() {
        return Time_In_Geofence_Outside;
    }

    public void setTime_In_Geofence_Outside(String timeInGeofenceOutside) {
        Time_In_Geofence_Outside = timeInGeofenceOutside;
    }

    public String getTime_In_Geofence_Starting() {
        return Time_In_Geofence_Starting;
    }

    public void setTime_In_Geofence_Starting(String timeInGeofenceStarting) {
        Time_In_Geofence_Starting = timeInGeofenceStarting;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getTotal_Duration_End_Geofence() {
        return Total_Duration_End_Geofence;
    }

    public void setTotal_Duration_End_Geofence(String totalDurationEndGeofence) {
        Total_Duration_End_Geofence = totalDurationEndGeofence;
    }

    /**
     * Total_Duration_Start_Geofence and Total_Duration_End_Geofence are stored independently of
     * the entry and exit date-time fields. Setting one never updates the others, so a caller that
     * changes an entry or exit time must also set the matching total itself.
     */
    public String getTotal_Duration_Start_Geofence() {
        return Total_Duration_Start_Geofence;
    }

    public void setTotal_Duration_Start_Geofence(String totalDurationStartGeofence) {
        Total_Duration_Start_Geofence = totalDurationStartGeofence;
    }
}
