/*
 * Carries one trip report record, combining trip, cancellation, manual start and end, geofence
 * entry and exit, alert and position values as plain text properties set and read through accessor
 * pairs. No method derives or checks a value: each getter returns the reference last passed to its
 * setter, or null if that setter was never called, because no field is initialized and the
 * implicit no-argument constructor is used. Several properties have similar names but separate
 * storage, so callers must read from the same accessor they wrote to, and setters can be called in
 * any order.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * Serialization covers every field because none is static or transient, and it succeeds only while
 * every field stays a serializable type, as the Strings here are. No serialVersionUID is declared,
 * so the JVM derives one from the members, and adding, removing or renaming any of them stops
 * bytes written earlier from deserializing, failing with InvalidClassException.
 */
public class CTMSTripReportPojo implements Serializable {


    /**
     * These fields have no access modifier, so classes in the same package can assign them
     * directly and skip the setters. Every field in the class has a matching getter and setter,
     * and all are Strings, so ids, distances and times are held in whatever text form they were
     * given.
     */
    String  ATA, ATD, CancelledBy, CancelledDateTime, ChmbrNo, ClientName, CompanyName, DryKM,
            EndGeoDetails, EndGeoInDateTime, EndGeoOutDateTime, FK_ClientId, FK_CompanyId, FK_End_GeoId,
            FK_HubId, FK_Start_GeoId, FK_TransTripId, FirstChauffeur, From, GeoInDatetime, GeoName,
            GeoOutDatetime, HelperName,IsManualUpdate, Manual_End_By, Manual_End_DateTime, Manual_Start_By,
            Manual_Start_DateTime, PK_LogTripId, Reason, RegistrationNo, ReportType, RouteType,
            RouteTypeId, SecondChauffeur, StartGeoInDateTime, StartGeoOutDateTime, To, TravelDate,
            TravelKm, TripNo, TripStatus, Type;

    /**
     * Declared apart from the capitalized fields above; the lowercase names are only a naming
     * difference, and these are ordinary fields with their own accessors.
     */
    String deviceDateTime, location;

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    /**
     * Declared between accessors; Java resolves fields across the whole class body, so moving this
     * declaration has no effect on behaviour.
     */
    String alertType;


    public String getAlertValue() {
        return alertValue;
    }

    public void setAlertValue(String alertValue) {
        this.alertValue = alertValue;
    }

    /**
     * Separate from alertType and from Type; nothing ties the three together, so filling one
     * leaves the others null.
     */
    String alertValue;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    String temp;

    public String getEndGeoName() {
        return endGeoName;
    }

    public void setEndGeoName(String endGeoName) {
        this.endGeoName = endGeoName;
    }

    String endGeoName;

    /**
     * chamberNo and ChmbrNo are separate fields with separate accessors, so a value set with
     * setChmbrNo is not returned by getChamberNo, and the reverse also holds.
     */
    public String getChamberNo() {
        return chamberNo;
    }

    public void setChamberNo(String chamberNo) {
        this.chamberNo = chamberNo;
    }

    String chamberNo;

    /**
     * regNo and RegistrationNo are stored apart; code that writes one and reads the other gets
     * null, or a stale value, rather than an error.
     */
    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    String regNo;

    public String getDeviceDateTime() {
        return deviceDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        this.deviceDateTime = deviceDateTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * startGeoName, endGeoName and GeoName are independent, so filling one geofence name leaves
     * the others as they were.
     */
    public String getStartGeoName() {
        return startGeoName;
    }

    public void setStartGeoName(String startGeoName) {
        this.startGeoName = startGeoName;
    }

    String startGeoName;

    /**
     * Kept as text, so a value such as "77.59" comes back unchanged; parsing, and any failure on
     * bad input, is the caller's job.
     */
    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {

        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Both fields are declared on one line after their accessors; each still has its own getter
     * and setter.
     */
    String lng, lat;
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

    public String getCancelledBy() {
        return CancelledBy;
    }

    public void setCancelledBy(String cancelledBy) {
        CancelledBy = cancelledBy;
    }

    /**
     * Nothing links CancelledBy, CancelledDateTime and TripStatus, so an instance can hold a
     * cancellation time next to any status; keeping them consistent is up to whoever fills it.
     */
    public String getCancelledDateTime() {
        return CancelledDateTime;
    }

    public void setCancelledDateTime(String cancelledDateTime) {
        CancelledDateTime = cancelledDateTime;
    }

    public String getChmbrNo() {
        return ChmbrNo;
    }

    public void setChmbrNo(String chmbrNo) {
        ChmbrNo = chmbrNo;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * Held as text, so adding DryKM to TravelKm with + concatenates rather than sums: "12" + "30"
     * gives "1230", so both must be parsed first.
     */
    public String getDryKM() {
        return DryKM;
    }

    public void setDryKM(String dryKM) {
        DryKM = dryKM;
    }

    public String getEndGeoDetails() {
        return EndGeoDetails;
    }

    public void setEndGeoDetails(String endGeoDetails) {
        EndGeoDetails = endGeoDetails;
    }

    public String getEndGeoInDateTime() {
        return EndGeoInDateTime;
    }

    public void setEndGeoInDateTime(String endGeoInDateTime) {
        EndGeoInDateTime = endGeoInDateTime;
    }

    public String getEndGeoOutDateTime() {
        return EndGeoOutDateTime;
    }

    public void setEndGeoOutDateTime(String endGeoOutDateTime) {
        EndGeoOutDateTime = endGeoOutDateTime;
    }

    public String getFK_ClientId() {
        return FK_ClientId;
    }

    public void setFK_ClientId(String FK_ClientId) {
        this.FK_ClientId = FK_ClientId;
    }

    public String getFK_CompanyId() {
        return FK_CompanyId;
    }

    public void setFK_CompanyId(String FK_CompanyId) {
        this.FK_CompanyId = FK_CompanyId;
    }

    public String getFK_End_GeoId() {
        return FK_End_GeoId;
    }

    public void setFK_End_GeoId(String FK_End_GeoId) {
        this.FK_End_GeoId = FK_End_GeoId;
    }

    public String getFK_HubId() {
        return FK_HubId;
    }

    public void setFK_HubId(String FK_HubId) {
        this.FK_HubId = FK_HubId;
    }

    public String getFK_Start_GeoId() {
        return FK_Start_GeoId;
    }

    public void setFK_Start_GeoId(String FK_Start_GeoId) {
        this.FK_Start_GeoId = FK_Start_GeoId;
    }

    public String getFK_TransTripId() {
        return FK_TransTripId;
    }

    public void setFK_TransTripId(String FK_TransTripId) {
        this.FK_TransTripId = FK_TransTripId;
    }

    public String getFirstChauffeur() {
        return FirstChauffeur;
    }

    public void setFirstChauffeur(String firstChauffeur) {
        FirstChauffeur = firstChauffeur;
    }

    /**
     * The fields From and To begin with a capital letter, which Java allows for fields; the
     * accessors here just read and write them.
     */
    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getGeoInDatetime() {
        return GeoInDatetime;
    }

    public void setGeoInDatetime(String geoInDatetime) {
        GeoInDatetime = geoInDatetime;
    }

    public String getGeoName() {
        return GeoName;
    }

    public void setGeoName(String geoName) {
        GeoName = geoName;
    }

    public String getGeoOutDatetime() {
        return GeoOutDatetime;
    }

    public void setGeoOutDatetime(String geoOutDatetime) {
        GeoOutDatetime = geoOutDatetime;
    }

    public String getHelperName() {
        return HelperName;
    }

    public void setHelperName(String helperName) {
        HelperName = helperName;
    }

    public String getIsManualUpdate() {
        return IsManualUpdate;
    }

    public void setIsManualUpdate(String isManualUpdate) {
        IsManualUpdate = isManualUpdate;
    }

    /**
     * Manual start and end values are stored independently, so a manual end can be set without a
     * manual start and IsManualUpdate does not change when either is set.
     */
    public String getManual_End_By() {
        return Manual_End_By;
    }

    public void setManual_End_By(String manual_End_By) {
        Manual_End_By = manual_End_By;
    }

    public String getManual_End_DateTime() {
        return Manual_End_DateTime;
    }

    public void setManual_End_DateTime(String manual_End_DateTime) {
        Manual_End_DateTime = manual_End_DateTime;
    }

    public String getManual_Start_By() {
        return Manual_Start_By;
    }

    public void setManual_Start_By(String manual_Start_By) {
        Manual_Start_By = manual_Start_By;
    }

    public String getManual_Start_DateTime() {
        return Manual_Start_DateTime;
    }

    public void setManual_Start_DateTime(String manual_Start_DateTime) {
        Manual_Start_DateTime = manual_Start_DateTime;
    }

    public String getPK_LogTripId() {
        return PK_LogTripId;
    }

    public void setPK_LogTripId(String PK_LogTripId) {
        this.PK_LogTripId = PK_LogTripId;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getReportType() {
        return ReportType;
    }

    public void setReportType(String reportType) {
        ReportType = reportType;
    }

    public String getRouteType() {
        return RouteType;
    }

    public void setRouteType(String routeType) {
        RouteType = routeType;
    }

    public String getRouteTypeId() {
        return RouteTypeId;
    }

    public void setRouteTypeId(String routeTypeId) {
        RouteTypeId = routeTypeId;
    }

    public String getSecondChauffeur() {
        return SecondChauffeur;
    }

    public void setSecondChauffeur(String secondChauffeur) {
        SecondChauffeur = secondChauffeur;
    }

    public String getStartGeoInDateTime() {
        return StartGeoInDateTime;
    }

    public void setStartGeoInDateTime(String startGeoInDateTime) {
        StartGeoInDateTime = startGeoInDateTime;
    }

    public String getStartGeoOutDateTime() {
        return StartGeoOutDateTime;
    }

    public void setStartGeoOutDateTime(String startGeoOutDateTime) {
        StartGeoOutDateTime = startGeoOutDateTime;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getTravelDate() {
        return TravelDate;
    }

    public void setTravelDate(String travelDate) {
        TravelDate = travelDate;
    }

    public String getTravelKm() {
        return TravelKm;
    }

    public void setTravelKm(String travelKm) {
        TravelKm = travelKm;
    }

    public String getTripNo() {
        return TripNo;
    }

    public void setTripNo(String tripNo) {
        TripNo = tripNo;
    }

    public String getTripStatus() {
        return TripStatus;
    }

    public void setTripStatus(String tripStatus) {
        TripStatus = tripStatus;
    }

    /**
     * Type, ReportType and alertType are separate fields, so choosing a report kind from one of
     * them never reads the others.
     */
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

}
