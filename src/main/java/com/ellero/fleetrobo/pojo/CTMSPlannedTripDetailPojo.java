/*
 * Holds one detail row of a planned trip as twenty strings covering the from and to ids, addresses
 * and locations, travel distance and time, temperature limits and reading, and the in and out
 * times at the start and end. Each field has one getter and one setter that store and return the
 * value as given, with no validation, conversion or link between fields.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class CTMSPlannedTripDetailPojo implements Serializable {

    /**
     * All values, including temperatures, distances and date-times, are strings with package
     * access and a null default. Comparing CurrentTemp against MinTemp or MaxTemp needs parsing
     * first, because string order puts "10" before "9".
     */
    String PK_Det_Trip_ID,FK_From_Geo_ID,From_Address,FK_To_Geo_ID,To_Address,Travel_Distance,Travel_Time
            ,CurrentTemp,ATA,ATD,ProductType,MinTemp,MaxTemp,StartGeoInDatetime,StartGeoOutDatetime
            ,EndGeoInDatetime,EndGeoOutDatetime,ChamberNo,To_Location,From_Location;

    public String getPK_Det_Trip_ID() {
        return PK_Det_Trip_ID;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is required; without
     * it, the parameter would be assigned to itself and the field would stay null.
     */
    public void setPK_Det_Trip_ID(String PK_Det_Trip_ID) {
        this.PK_Det_Trip_ID = PK_Det_Trip_ID;
    }

    public String getFK_From_Geo_ID() {
        return FK_From_Geo_ID;
    }

    public void setFK_From_Geo_ID(String FK_From_Geo_ID) {
        this.FK_From_Geo_ID = FK_From_Geo_ID;
    }

    public String getFrom_Address() {
        return From_Address;
    }

    /**
     * Here the parameter name differs from the field by the case of its first letter, so a bare
     * assignment already reaches the field.
     */
    public void setFrom_Address(String from_Address) {
        From_Address = from_Address;
    }

    public String getFK_To_Geo_ID() {
        return FK_To_Geo_ID;
    }

    public void setFK_To_Geo_ID(String FK_To_Geo_ID) {
        this.FK_To_Geo_ID = FK_To_Geo_ID;
    }

    public String getTo_Address() {
        return To_Address;
    }

    public void setTo_Address(String to_Address) {
        To_Address = to_Address;
    }

    public String getTravel_Distance() {
        return Travel_Distance;
    }

    public void setTravel_Distance(String travel_Distance) {
        Travel_Distance = travel_Distance;
    }

    public String getTravel_Time() {
        return Travel_Time;
    }

    public void setTravel_Time(String travel_Time) {
        Travel_Time = travel_Time;
    }

    public String getCurrentTemp() {
        return CurrentTemp;
    }

    public void setCurrentTemp(String currentTemp) {
        CurrentTemp = currentTemp;
    }

    public String getATA() {
        return ATA;
    }

    /**
     * ATA and ATD here are separate from the fields of the same names in CTMSPlannedTripPojo;
     * setting one object never updates the other.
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

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getMinTemp() {
        return MinTemp;
    }

    public void setMinTemp(String minTemp) {
        MinTemp = minTemp;
    }

    public String getMaxTemp() {
        return MaxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        MaxTemp = maxTemp;
    }

    public String getStartGeoInDatetime() {
        return StartGeoInDatetime;
    }

    public void setStartGeoInDatetime(String startGeoInDatetime) {
        StartGeoInDatetime = startGeoInDatetime;
    }

    public String getStartGeoOutDatetime() {
        return StartGeoOutDatetime;
    }

    public void setStartGeoOutDatetime(String startGeoOutDatetime) {
        StartGeoOutDatetime = startGeoOutDatetime;
    }

    public String getEndGeoInDatetime() {
        return EndGeoInDatetime;
    }

    public void setEndGeoInDatetime(String endGeoInDatetime) {
        EndGeoInDatetime = endGeoInDatetime;
    }

    public String getEndGeoOutDatetime() {
        return EndGeoOutDatetime;
    }

    public void setEndGeoOutDatetime(String endGeoOutDatetime) {
        EndGeoOutDatetime = endGeoOutDatetime;
    }

    public String getChamberNo() {
        return ChamberNo;
    }

    public void setChamberNo(String chamberNo) {
        ChamberNo = chamberNo;
    }

    /**
     * To_Location and From_Location are stored separately from To_Address and From_Address, so
     * setting one pair leaves the other unchanged.
     */
    public String getTo_Location() {
        return To_Location;
    }

    public void setTo_Location(String to_Location) {
        To_Location = to_Location;
    }

    public String getFrom_Location() {
        return From_Location;
    }

    public void setFrom_Location(String from_Location) {
        From_Location = from_Location;
    }
}
