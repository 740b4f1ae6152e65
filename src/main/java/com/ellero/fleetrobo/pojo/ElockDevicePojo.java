package com.ellero.fleetrobo.pojo;

/**
 * An e-lock device offered when creating a trip: the name shown (Device), its number and id.
 */
public class ElockDevicePojo
{
    String Device;
    String deviceNo;
    int deviceId;

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
