/*
 * Describes one planned inbound trip on a route as plain text: the route name, start and end geo
 * locations with their addresses and geo foreign-key ids, and the RTA, ETD, ATD and ATA values. It
 * also holds the TS and TE in and out times, delay, lead and travel time, and travel distance.
 * Values pass through getter and setter pairs unchanged, with no parsing, validation or links
 * between fields, so nothing recomputes the delay when a time changes.
 */
package com.ellero.fleetrobo.pojo;

public class InboundPlannedTripDetailsPojo {

    /**
     * All nineteen fields are Strings left null until set. Times, ids and the travel distance are
     * text, so ordering or comparing them needs parsing by the caller.
     */
    String  RouteName,StartGeoLocation, EndGeoLocation,FromAddress,ToAddress,DelayTime,TEInDt,
            TEOutDt,  RTA, ETD, ATD, ATA,LeadTime,
            TSInDt ,TSOutDt  ,FK_ToGeoId, FK_FromGeoId,TravelTime,TravelDistance  ;

    /**
     * Fields start with a capital letter but these accessors use camel case, so under JavaBeans
     * rules the property is toAddress while the field stays ToAddress.
     */
    public String getToAddress() {
        return ToAddress;
    }

    public void setToAddress(String toAddress) {
        ToAddress = toAddress;
    }

    /**
     * The geo-id foreign keys are strings here, so a numeric id must be turned into text before
     * being set.
     */
    public String getFK_FromGeoId() {
        return FK_FromGeoId;
    }

    public void setFK_FromGeoId(String fK_FromGeoId) {
        FK_FromGeoId = fK_FromGeoId;
    }

    public String getFK_ToGeoId() {
        return FK_ToGeoId;
    }

    public void setFK_ToGeoId(String fK_ToGeoId) {
        FK_ToGeoId = fK_ToGeoId;
    }

    public String getTravelDistance() {
        return TravelDistance;
    }

    public void setTravelDistance(String travelDistance) {
        TravelDistance = travelDistance;
    }

    public String getTravelTime() {
        return TravelTime;
    }

    public void setTravelTime(String travelTime) {
        TravelTime = travelTime;
    }

    /**
     * Names whose first two letters are capitals, such as ETD, TSInDt and FK_FromGeoId, keep their
     * exact case as JavaBeans property names instead of being lower-cased.
     */
    public String getETD() {
        return ETD;
    }

    public void setETD(String ETD) {
        this.ETD = ETD;
    }

    public String getRTA() {
        return RTA;
    }

    public void setRTA(String RTA) {
        this.RTA = RTA;
    }

    public String getATD() {
        return ATD;
    }

    public void setATD(String ATD) {
        this.ATD = ATD;
    }

    public String getATA() {
        return ATA;
    }

    public void setATA(String ATA) {
        this.ATA = ATA;
    }

    public String getTSInDt() {
        return TSInDt;
    }

    public void setTSInDt(String TSInDt) {
        this.TSInDt = TSInDt;
    }

    public String getTSOutDt() {
        return TSOutDt;
    }

    public void setTSOutDt(String TSOutDt) {
        this.TSOutDt = TSOutDt;
    }

    public String getTEInDt() {
        return TEInDt;
    }

    public void setTEInDt(String TEInDt) {
        this.TEInDt = TEInDt;
    }

    public String getTEOutDt() {
        return TEOutDt;
    }

    public void setTEOutDt(String TEOutDt) {
        this.TEOutDt = TEOutDt;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public String getStartGeoLocation() {
        return StartGeoLocation;
    }

    public void setStartGeoLocation(String startGeoLocation) {
        StartGeoLocation = startGeoLocation;
    }

    public String getEndGeoLocation() {
        return EndGeoLocation;
    }

    public void setEndGeoLocation(String endGeoLocation) {
        EndGeoLocation = endGeoLocation;
    }

    public String getFromAddress() {
        return FromAddress;
    }

    public void setFromAddress(String fromAddress) {
        FromAddress = fromAddress;
    }

    public String getDelayTime() {
        return DelayTime;
    }

    public void setDelayTime(String delayTime) {
        DelayTime = delayTime;
    }

    public String getLeadTime() {
        return LeadTime;
    }

    public void setLeadTime(String leadTime) {
        LeadTime = leadTime;
    }
}
