/*
 * Holds the detail of one trip leg as text. Each field is a String written through a setter and
 * returned unchanged by its getter, with no parsing, validation or derived values. Addresses, geo
 * ids, temperatures, distances and times are kept exactly as supplied, so readers must parse and
 * check them. The class is Serializable with no declared serialVersionUID, so changing the field
 * set changes the computed identifier, and instances serialized earlier no longer load.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * With only the implicit constructor, every field is null until set, and package access lets
 * classes in the same package bypass the accessors.
 */
public class ClientWiseVehicleAllocationDetailPojo implements Serializable {

    String  ATA;
    String  ATD;
    /**
     * ChamberNo starts upper-case, so getChamberNo maps to the JavaBeans property chamberNo rather
     * than to the field name.
     */
    String  ChamberNo;
    String  CurrentTemp;
    String  EndGeoInDatetime;
    String  EndGeoOutDatetime;
    String  FK_From_Geo_ID;
    String  FK_To_Geo_ID;
    String  From_Address;
    String  From_Location;
    /**
     * MaxTemp and MinTemp are independent text values, and nothing checks that the minimum is
     * below the maximum, so "9" and "5" can be stored the wrong way round. String comparison also
     * ranks "10" below "9".
     */
    String  MaxTemp;
    String  MinTemp;
    String  PK_Det_Trip_ID;
    String  ProductType;
    String  StartGeoInDatetime;
    String  StartGeoOutDatetime;
    String  To_Address;
    String  To_Location;
    /**
     * Travel_Distance and Travel_Time are kept as text with no unit or format enforced, so parsing
     * them is left to whoever reads them.
     */
    String  Travel_Distance;
    String  Travel_Time;

    public String getATA() {
        return ATA;
    }

    /**
     * this. is required because the parameter shares the field's name; without it, the parameter
     * would be assigned to itself and the field would stay null.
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

    public String getChamberNo() {
        return ChamberNo;
    }

    public void setChamberNo(String chamberNo) {
        ChamberNo = chamberNo;
    }

    public String getCurrentTemp() {
        return CurrentTemp;
    }

    public void setCurrentTemp(String currentTemp) {
        CurrentTemp = currentTemp;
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

    public String getFK_From_Geo_ID() {
        return FK_From_Geo_ID;
    }

    public void setFK_From_Geo_ID(String FK_From_Geo_ID) {
        this.FK_From_Geo_ID = FK_From_Geo_ID;
    }

    public String getFK_To_Geo_ID() {
        return FK_To_Geo_ID;
    }

    public void setFK_To_Geo_ID(String FK_To_Geo_ID) {
        this.FK_To_Geo_ID = FK_To_Geo_ID;
    }

    public String getFrom_Address() {
        return From_Address;
    }

    public void setFrom_Address(String from_Address) {
        From_Address = from_Address;
    }

    public String getFrom_Location() {
        return From_Location;
    }

    public void setFrom_Location(String from_Location) {
        From_Location = from_Location;
    }

    public String getMaxTemp() {
        return MaxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        MaxTemp = maxTemp;
    }

    public String getMinTemp() {
        return MinTemp;
    }

    public void setMinTemp(String minTemp) {
        MinTemp = minTemp;
    }

    public String getPK_Det_Trip_ID() {
        return PK_Det_Trip_ID;
    }

    public void setPK_Det_Trip_ID(String PK_Det_Trip_ID) {
        this.PK_Det_Trip_ID = PK_Det_Trip_ID;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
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

    public String getTo_Address() {
        return To_Address;
    }

    public void setTo_Address(String to_Address) {
        To_Address = to_Address;
    }

    public String getTo_Location() {
        return To_Location;
    }

    public void setTo_Location(String to_Location) {
        To_Location = to_Location;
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

}
