/*
 * Holds one vehicle's fuel summary (current level, usage, theft and refill amounts) plus its
 * registration, last date, icon, position and company id as a mutable bean. The accessors store
 * and return values unchanged, with no checks. As a Serializable class it can pass through Java
 * serialization, and every field type here is serializable.
 */
package com.ellero.fleetrobo.fuelDashboard.Model;

import java.io.Serializable;

/**
 * The serialization id is derived from the class shape, so adding, removing or retyping a field
 * makes copies serialized before the change fail to deserialize.
 */
public class VehicleDataModel implements Serializable {

    String regNo,lastDate,vehicleIcon;
    /**
     * Doubles start at 0.0, so an unset amount reads the same as a real zero. The field named Long
     * obscures java.lang.Long in expressions inside this class, so code here must write that
     * wrapper's full name.
     */
    double currentFuel,usage,theft,refill,lat,Long;
    int companyId;

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getVehicleIcon() {
        return vehicleIcon;
    }

    public void setVehicleIcon(String vehicleIcon) {
        this.vehicleIcon = vehicleIcon;
    }

    public double getCurrentFuel() {
        return currentFuel;
    }

    public void setCurrentFuel(double currentFuel) {
        this.currentFuel = currentFuel;
    }

    public double getUsage() {
        return usage;
    }

    public void setUsage(double usage) {
        this.usage = usage;
    }

    public double getTheft() {
        return theft;
    }

    public void setTheft(double theft) {
        this.theft = theft;
    }

    public double getRefill() {
        return refill;
    }

    public void setRefill(double refill) {
        this.refill = refill;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLong() {
        return Long;
    }

    public void setLong(double aLong) {
        Long = aLong;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }


}
