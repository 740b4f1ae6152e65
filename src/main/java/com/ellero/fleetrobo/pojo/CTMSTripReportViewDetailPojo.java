/*
 * Carries one row of trip report detail as text. Each field is a String that a setter stores and
 * the matching getter returns unchanged, with no parsing, validation, defaults or derived values.
 * Distances, coordinates, identifiers and date-times are all kept as raw text, so whatever reads
 * them must parse and check them itself. The class implements Serializable without declaring
 * serialVersionUID, so Java serialization computes that identifier from the class structure.
 * Adding, removing or retyping a field therefore makes instances serialized before the change
 * unreadable afterwards.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument constructor leaves every field null. A
 * getter called before its setter returns null, and code that calls methods such as equals or trim
 * on the result must guard against that.
 */
public class CTMSTripReportViewDetailPojo implements Serializable{

    /**
     * Fields have package access, so any class in com.ellero.fleetrobo.pojo can read or write them
     * directly and skip the setters. JavaBeans introspection derives property names from the
     * getters: getATA gives property ATA because its first two letters are capitals, while
     * getCancelledBy gives cancelledBy, which does not match the field CancelledBy. Mapping by
     * field name and mapping by accessor therefore see different keys.
     */
    String    ATA;
    String    ATD;
    String    CancelledBy;
    String    CancelledDateTime;
    /**
     * ChmbrNo and chamberNo further down are two independent fields. Setting one leaves the other
     * as it was, so a value written through setChmbrNo is not returned by getChamberNo.
     */
    String    ChmbrNo;
    String    ClientName;
    String    CompanyName;
    String    DryKM;
    String    EndGeoDetails;
    String    EndGeoInDateTime;
    String    EndGeoOutDateTime;
    String    FK_ClientId;
    String    FK_CompanyId;
    String    FK_End_GeoId;
    String    FK_HubId;
    String    FK_Start_GeoId;
    String    FK_TransTripId;
    String    FirstChauffeur;
    /**
     * From and To are kept apart from startGeoName, endGeoName and the geo id fields; nothing here
     * copies or checks one against another.
     */
    String    From;
    String    GeoInDatetime;
    String    GeoName;
    String    GeoOutDatetime;
    String    HelperName;
    /**
     * IsManualUpdate is text rather than a boolean, so any string or null can be stored, and
     * callers must compare text rather than test a flag.
     */
    String    IsManualUpdate;
    String    Manual_End_By;
    String    Manual_End_DateTime;
    String    Manual_Start_By;
    String    Manual_Start_DateTime;
    String    PK_LogTripId;
    String    Reason;
    /**
     * RegistrationNo and regNo below are separate fields with separate accessors, in the same way
     * as ChmbrNo and chamberNo.
     */
    String    RegistrationNo;
    String    ReportType;
    String    RouteType;
    String    RouteTypeId;
    String    SecondChauffeur;
    String    StartGeoInDateTime;
    String    StartGeoOutDateTime;
    String    To;
    String    TravelDate;
    /**
     * DryKM and TravelKm hold distances as text, so totals need parsing first; Double.parseDouble
     * throws on null or on text such as "12 km".
     */
    String    TravelKm;
    String    TripNo;
    String    TripStatus;
    String    Type;
    /**
     * From here on, fields start with a lower-case letter, so their JavaBeans property names match
     * the field names exactly; for example, getAlertType gives alertType.
     */
    String alertType;
    String alertValue;
    String chamberNo;
    String deviceDateTime;
    String endGeoName;
    /**
     * lat and lng are unchecked text, so a value outside the usual coordinate ranges, for example
     * "200", is stored and returned as given.
     */
    String lat;
    String lng;
    String location;
    String regNo;
    String startGeoName;
    String temp;

    public String getATA() {
        return ATA;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field. Written as ATA = ATA, it would only reassign the parameter, and getATA would keep
     * returning the old value.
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

    public String getCancelledBy() {
        return CancelledBy;
    }

    /**
     * Here the parameter differs from the field in the case of its first letter, so the plain
     * assignment already targets the field and no this. is needed.
     */
    public void setCancelledBy(String cancelledBy) {
        CancelledBy = cancelledBy;
    }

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

    /**
     * Like the FK_ accessors, this keeps the capitalised prefix, so JavaBeans introspection
     * reports the property as PK_LogTripId, not pK_LogTripId.
     */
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

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getAlertValue() {
        return alertValue;
    }

    public void setAlertValue(String alertValue) {
        this.alertValue = alertValue;
    }

    public String getChamberNo() {
        return chamberNo;
    }

    public void setChamberNo(String chamberNo) {
        this.chamberNo = chamberNo;
    }

    public String getDeviceDateTime() {
        return deviceDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        this.deviceDateTime = deviceDateTime;
    }

    public String getEndGeoName() {
        return endGeoName;
    }

    public void setEndGeoName(String endGeoName) {
        this.endGeoName = endGeoName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getStartGeoName() {
        return startGeoName;
    }

    public void setStartGeoName(String startGeoName) {
        this.startGeoName = startGeoName;
    }

    public String getTemp() {
        return temp;
    }

    /**
     * temp is text, so a reading is stored without conversion. Comparing "9" with "10" as strings
     * puts "10" first, which is the reverse of numeric order.
     */
    public void setTemp(String temp) {
        this.temp = temp;
    }

}
