/*
 * Carries one vehicle's trip or route summary row as a serializable bean. It covers the travel
 * date, company, machine and route ids, the From/To period, in-route and outside-route values, and
 * geofence entry, exit and duration. Each field is a String with a getter and setter that store
 * and return the value unchanged, so no duration is computed from the timestamps here.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class VehicleTripSummaryPojo implements Serializable {

    String Travel_Date;
    String CompanyName;
    String Fk_CompanyId;
    String Fk_MachineId;
    /**
     * From and To are plain text. Nothing checks that From precedes To or that Period_Days matches
     * the gap between them.
     */
    String From;
    String To;
    String FK_RouteId;
    String Period_Days;
    String RegistrationNo;
    String In_Route;
    String Outside_Route;
    /**
     * Time_In_Geofence is not derived from the entry and exit times, so the caller must keep the
     * three consistent.
     */
    String Geofence_Entry_DateTime;
    String Geofence_Exit_DateTime;
    String Time_In_Geofence;
    String Total_Time;
    String Geofence_Name;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * Accessor casing follows each field exactly: getFK_RouteId but getFk_CompanyId and
     * getFk_MachineId.
     */
    public String getFK_RouteId() {
        return FK_RouteId;
    }

    public void setFK_RouteId(String FK_RouteId) {
        this.FK_RouteId = FK_RouteId;
    }

    public String getFk_CompanyId() {
        return Fk_CompanyId;
    }

    public void setFk_CompanyId(String fk_CompanyId) {
        Fk_CompanyId = fk_CompanyId;
    }

    public String getFk_MachineId() {
        return Fk_MachineId;
    }

    public void setFk_MachineId(String fk_MachineId) {
        Fk_MachineId = fk_MachineId;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getGeofence_Entry_DateTime() {
        return Geofence_Entry_DateTime;
    }

    public void setGeofence_Entry_DateTime(String geofence_Entry_DateTime) {
        Geofence_Entry_DateTime = geofence_Entry_DateTime;
    }

    public String getGeofence_Exit_DateTime() {
        return Geofence_Exit_DateTime;
    }

    public void setGeofence_Exit_DateTime(String geofence_Exit_DateTime) {
        Geofence_Exit_DateTime = geofence_Exit_DateTime;
    }

    public String getGeofence_Name() {
        return Geofence_Name;
    }

    public void setGeofence_Name(String geofence_Name) {
        Geofence_Name = geofence_Name;
    }

    public String getIn_Route() {
        return In_Route;
    }

    public void setIn_Route(String in_Route) {
        In_Route = in_Route;
    }

    public String getOutside_Route() {
        return Outside_Route;
    }

    public void setOutside_Route(String outside_Route) {
        Outside_Route = outside_Route;
    }

    public String getPeriod_Days() {
        return Period_Days;
    }

    public void setPeriod_Days(String period_Days) {
        Period_Days = period_Days;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getTime_In_Geofence() {
        return Time_In_Geofence;
    }

    public void setTime_In_Geofence(String time_In_Geofence) {
        Time_In_Geofence = time_In_Geofence;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getTotal_Time() {
        return Total_Time;
    }

    public void setTotal_Time(String total_Time) {
        Total_Time = total_Time;
    }

    public String getTravel_Date() {
        return Travel_Date;
    }

    public void setTravel_Date(String travel_Date) {
        Travel_Date = travel_Date;
    }
}
