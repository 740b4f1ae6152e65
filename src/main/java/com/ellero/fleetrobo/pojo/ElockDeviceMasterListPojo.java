/*
 * Holds one row of the elock device master list: device identity, SIM, company, position, lock
 * state, speed, battery, mode, status and times. Every value, including the id, speed, battery
 * level and coordinates, is a String, and each accessor only stores or returns its own field
 * without parsing or checks. Unset fields read as null.
 */
package com.ellero.fleetrobo.pojo;

/**
 * This is pojo class for elock device master list
 */
public class ElockDeviceMasterListPojo {
    String Address;
    String BatteryPercentage;
    String CompanyName;
    /**
     * DeviceDateTime, ServerDateTime and LastUpdatedDateTime are three independent Strings; none
     * is derived from another, and no format or time zone is applied.
     */
    String DeviceDateTime;
    String DeviceName;
    String DeviceNo;
    /**
     * IMEINo, DeviceNo, DeviceName and PK_DeviceId are separate fields and nothing here ties one
     * to another, so a lookup must use the field that was actually filled.
     */
    String IMEINo;
    String LastUpdatedDateTime;
    String Lat;
    /**
     * The lock state is kept as text under this exact spelling, and its accessors keep it too:
     * getLockUnloack and setLockUnloack.
     */
    String LockUnloack;
    /**
     * Lon pairs with Lat; both are Strings, so a coordinate such as "12.97" stays text until a
     * reader parses it.
     */
    String Lon;
    String Mode;
    String ServerDateTime;
    String SimNo;
    String Speed;
    String Status;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBatteryPercentage() {
        return BatteryPercentage;
    }

    public void setBatteryPercentage(String batteryPercentage) {
        BatteryPercentage = batteryPercentage;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getDeviceDateTime() {
        return DeviceDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        DeviceDateTime = deviceDateTime;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        DeviceNo = deviceNo;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    public String getLastUpdatedDateTime() {
        return LastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        LastUpdatedDateTime = lastUpdatedDateTime;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLockUnloack() {
        return LockUnloack;
    }

    public void setLockUnloack(String lockUnloack) {
        LockUnloack = lockUnloack;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        Lon = lon;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getPK_DeviceId() {
        return PK_DeviceId;
    }

    public void setPK_DeviceId(String PK_DeviceId) {
        this.PK_DeviceId = PK_DeviceId;
    }

    /**
     * PK_DeviceId is a String here, unlike the int ids TripId and Route_Id held by the route
     * classes in this package.
     */
    String PK_DeviceId;

    public String getServerDateTime() {
        return ServerDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        ServerDateTime = serverDateTime;
    }

    public String getSimNo() {
        return SimNo;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


}
