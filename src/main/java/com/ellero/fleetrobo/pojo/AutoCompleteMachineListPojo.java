/*
 * Carries one machine entry with five text identifiers and two integer ids through plain accessor
 * pairs; unlike the other records here, it does not implement Serializable.
 */
package com.ellero.fleetrobo.pojo;

public class AutoCompleteMachineListPojo {


    String deviceNo,registrationNo,IMEINo, modelName,simNo;
    /**
     * As primitives, deviceId and machineId default to 0 rather than null, so a getter returning 0
     * cannot show whether its setter was ever called.
     */
    int deviceId,machineId;

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSimNo() {
        return simNo;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }
}
