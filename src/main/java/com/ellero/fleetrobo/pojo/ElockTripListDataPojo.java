/*
 * Holds one row of the elock trip list: departure time, current position, chauffeur details,
 * client, transporter, vehicle registration, location, device time and a legend icon. Every field
 * is a String that defaults to null, and each getter and setter only reads or writes its own
 * field.
 */
package com.ellero.fleetrobo.pojo;

/**
 * This is TripList class which contains getter setter methods for elock trip list details
 */

public class ElockTripListDataPojo {

    String ATD;     //Actual date time of departure
    String curlat;      //current latitude
    String curLon;      //current longitude

    public String getATD() {
        return ATD;
    }

    public void setATD(String ATD) {
        this.ATD = ATD;
    }

    public String getChauffeurMob() {
        return chauffeurMob;
    }

    public void setChauffeurMob(String chauffeurMob) {
        this.chauffeurMob = chauffeurMob;
    }

    public String getChauffeurName() {
        return chauffeurName;
    }

    public void setChauffeurName(String chauffeurName) {
        this.chauffeurName = chauffeurName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCurLon() {
        return curLon;
    }

    public void setCurLon(String curLon) {
        this.curLon = curLon;
    }

    /**
     * Accessor names copy the field casing, so the current latitude uses getCurlat and setCurlat,
     * while the longitude uses getCurLon and setCurLon.
     */
    public String getCurlat() {
        return curlat;
    }

    public void setCurlat(String curlat) {
        this.curlat = curlat;
    }

    public String getDeviceDatetime() {
        return deviceDatetime;
    }

    public void setDeviceDatetime(String deviceDatetime) {
        this.deviceDatetime = deviceDatetime;
    }

    public String getLegendIcon() {
        return legendIcon;
    }

    public void setLegendIcon(String legendIcon) {
        this.legendIcon = legendIcon;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    String chauffeurMob;        //mobile no of chauffeur

    String chauffeurName;      //    name of chauffeur


    String clientName;

    /**
     * deviceDatetime is kept as text, so no format is checked and no time zone is applied when it
     * is set.
     */
    String deviceDatetime;

    /**
     * legendIcon holds whatever String is set; this class neither chooses nor checks it.
     */
    String legendIcon;

    String location;

    String registrationNo;

    String transporterName;



}
