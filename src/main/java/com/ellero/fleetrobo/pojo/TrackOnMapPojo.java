/*
 * Serializable snapshot of a tracked vehicle stored as plain text: position, device and SIM
 * identity, driver, alarm and sensor states, ignition and status, timing counters and timestamps.
 * Every field is a String with no initializer, so each getter returns null until its setter runs.
 * This differs from the trip and source classes, whose Strings start empty. Each accessor reads or
 * overwrites one field, with no parsing, validation or effect on other fields, so callers do any
 * numeric or date handling.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class TrackOnMapPojo implements Serializable {
    /**
     * Numeric-looking values such as ids, speed, fuel, voltage, counts and coordinates are all
     * kept as text, and callers must convert them. A field that was never set is null, and passing
     * it to Integer.parseInt or Double.parseDouble throws.
     */
    String AcStatus;
    String AlertRefNo;
    String BatteryTempering;
    String BatteryVoltage;
    String BuzzerStatus;
    String CasingTempering;
    String ChauffeurMob;
    String ChauffeurName;
    /**
     * The alarm and tamper fields are free text. The class enforces no set of allowed values, so
     * comparisons must match the exact text that was stored, and null means the field was never
     * set.
     */
    String CollisionAlarm;
    String CutOffAlarm;
    /**
     * DeviceDateTime, Serverdatetime, InsertedDateTime and LastGPSConnect are separate timestamp
     * strings. No format is enforced here, and none is derived from another.
     */
    String DeviceDateTime;
    String DeviceNo;
    String DirectionIcon;
    String FK_ChauffeurId;
    String FK_CompanyId;
    String FK_MachineId;
    String FirmwareVersion;
    String Fuel;
    String GPRS;
    String GSMRSSI;
    String GeofenceAlarm;
    String HardwareVersion;
    String HarnesRemoval;
    String Heading;
    String IMEINo;
    String ISGSM;
    String Icon;
    String IdleTime;
    String IgnitionStatus;
    String InsertedDateTime;
    String IsDashBoard;
    String LastGPSConnect;
    String Lat;
    String Location;
    /**
     * A field named Long obscures java.lang.Long inside this class: in an expression, the simple
     * name Long resolves to this String. Code added here must write java.lang.Long to reach the
     * wrapper type.
     */
    String Long;
    String LowPowerAlarm;
    String LowVehiclePowerAlarm;
    String MachineCategory;
    String ModelName;
    String MovingTime;
    String OverSpeedAlarm;
    String PanicDriver;
    String PanicPassr;
    String RegistrationNo;
    String SIMNo;
    String SatelliteCount;
    String Serverdatetime;
    String Speed;
    String Status;
    String StoppingTime;
    String TravelKM;
    String VibrationAlarm;
    String WatchLIST;

    /**
     * Returns the raw latitude text. A caller plotting a point must handle null before parsing,
     * because the field has no default.
     */
    public String getLat() {
        return this.Lat;
    }

    public void setLat(String value) {
        this.Lat = value;
    }

    /**
     * Returns the Long text field, not a java.lang.Long value. Nothing checks that it was set
     * together with Lat.
     */
    public String getLong() {
        return this.Long;
    }

    public void setLong(String value) {
        this.Long = value;
    }

    /**
     * The foreign-key ids here are Strings, while SimTrackingTripDashboardListPojo keeps
     * FK_CompanyId and FK_Machine_ID as int. Copying values between the two classes needs an
     * explicit conversion.
     */
    public String getFK_CompanyId() {
        return this.FK_CompanyId;
    }

    public void setFK_CompanyId(String value) {
        this.FK_CompanyId = value;
    }

    public String getDeviceNo() {
        return this.DeviceNo;
    }

    public void setDeviceNo(String value) {
        this.DeviceNo = value;
    }

    public String getFK_MachineId() {
        return this.FK_MachineId;
    }

    public void setFK_MachineId(String value) {
        this.FK_MachineId = value;
    }

    public String getRegistrationNo() {
        return this.RegistrationNo;
    }

    public void setRegistrationNo(String value) {
        this.RegistrationNo = value;
    }

    public String getModelName() {
        return this.ModelName;
    }

    public void setModelName(String value) {
        this.ModelName = value;
    }

    public String getFK_ChauffeurId() {
        return this.FK_ChauffeurId;
    }

    public void setFK_ChauffeurId(String value) {
        this.FK_ChauffeurId = value;
    }

    public String getChauffeurMob() {
        return this.ChauffeurMob;
    }

    public void setChauffeurMob(String value) {
        this.ChauffeurMob = value;
    }

    public String getChauffeurName() {
        return this.ChauffeurName;
    }

    public void setChauffeurName(String value) {
        this.ChauffeurName = value;
    }

    public String getDeviceDateTime() {
        return this.DeviceDateTime;
    }

    public void setDeviceDateTime(String value) {
        this.DeviceDateTime = value;
    }

    public String getMachineCategory() {
        return this.MachineCategory;
    }

    public void setMachineCategory(String value) {
        this.MachineCategory = value;
    }

    public String getHeading() {
        return this.Heading;
    }

    public void setHeading(String value) {
        this.Heading = value;
    }

    public String getLocation() {
        return this.Location;
    }

    public void setLocation(String value) {
        this.Location = value;
    }

    public String getGPRS() {
        return this.GPRS;
    }

    public void setGPRS(String value) {
        this.GPRS = value;
    }

    /**
     * Each alarm setter stores its argument as given, including null or empty text, and overwrites
     * the previous value without keeping any history.
     */
    public String getVibrationAlarm() {
        return this.VibrationAlarm;
    }

    public void setVibrationAlarm(String value) {
        this.VibrationAlarm = value;
    }

    public String getCutOffAlarm() {
        return this.CutOffAlarm;
    }

    public void setCutOffAlarm(String value) {
        this.CutOffAlarm = value;
    }

    public String getCollisionAlarm() {
        return this.CollisionAlarm;
    }

    public void setCollisionAlarm(String value) {
        this.CollisionAlarm = value;
    }

    public String getGeofenceAlarm() {
        return this.GeofenceAlarm;
    }

    public void setGeofenceAlarm(String value) {
        this.GeofenceAlarm = value;
    }

    public String getLowPowerAlarm() {
        return this.LowPowerAlarm;
    }

    public void setLowPowerAlarm(String value) {
        this.LowPowerAlarm = value;
    }

    public String getLowVehiclePowerAlarm() {
        return this.LowVehiclePowerAlarm;
    }

    public void setLowVehiclePowerAlarm(String value) {
        this.LowVehiclePowerAlarm = value;
    }

    public String getOverSpeedAlarm() {
        return this.OverSpeedAlarm;
    }

    public void setOverSpeedAlarm(String value) {
        this.OverSpeedAlarm = value;
    }

    public String getHarnesRemoval() {
        return this.HarnesRemoval;
    }

    public void setHarnesRemoval(String value) {
        this.HarnesRemoval = value;
    }

    public String getBatteryTempering() {
        return this.BatteryTempering;
    }

    public void setBatteryTempering(String value) {
        this.BatteryTempering = value;
    }

    public String getBuzzerStatus() {
        return this.BuzzerStatus;
    }

    public void setBuzzerStatus(String value) {
        this.BuzzerStatus = value;
    }

    public String getCasingTempering() {
        return this.CasingTempering;
    }

    public void setCasingTempering(String value) {
        this.CasingTempering = value;
    }

    public String getAcStatus() {
        return this.AcStatus;
    }

    public void setAcStatus(String value) {
        this.AcStatus = value;
    }

    public String getIgnitionStatus() {
        return this.IgnitionStatus;
    }

    public void setIgnitionStatus(String value) {
        this.IgnitionStatus = value;
    }

    public String getPanicDriver() {
        return this.PanicDriver;
    }

    public void setPanicDriver(String value) {
        this.PanicDriver = value;
    }

    public String getPanicPassr() {
        return this.PanicPassr;
    }

    public void setPanicPassr(String value) {
        this.PanicPassr = value;
    }

    /**
     * TravelKM and the time counters that follow (MovingTime, StoppingTime, IdleTime) are stored
     * as text with no unit or format conversion, so arithmetic on them requires parsing first.
     */
    public String getTravelKM() {
        return this.TravelKM;
    }

    public void setTravelKM(String value) {
        this.TravelKM = value;
    }

    public String getWatchLIST() {
        return this.WatchLIST;
    }

    public void setWatchLIST(String value) {
        this.WatchLIST = value;
    }

    public String getSpeed() {
        return this.Speed;
    }

    public void setSpeed(String value) {
        this.Speed = value;
    }

    public String getFuel() {
        return this.Fuel;
    }

    public void setFuel(String value) {
        this.Fuel = value;
    }

    public String getMovingTime() {
        return this.MovingTime;
    }

    public void setMovingTime(String value) {
        this.MovingTime = value;
    }

    public String getStoppingTime() {
        return this.StoppingTime;
    }

    public void setStoppingTime(String value) {
        this.StoppingTime = value;
    }

    public String getIdleTime() {
        return this.IdleTime;
    }

    public void setIdleTime(String value) {
        this.IdleTime = value;
    }

    /**
     * ISGSM and IsDashBoard are String flags rather than booleans, so callers compare text, and
     * null means unset rather than false.
     */
    public String getISGSM() {
        return this.ISGSM;
    }

    public void setISGSM(String value) {
        this.ISGSM = value;
    }

    public String getIsDashBoard() {
        return this.IsDashBoard;
    }

    public void setIsDashBoard(String value) {
        this.IsDashBoard = value;
    }

    public String getInsertedDateTime() {
        return this.InsertedDateTime;
    }

    public void setInsertedDateTime(String value) {
        this.InsertedDateTime = value;
    }

    /**
     * Icon and DirectionIcon are independent fields, and setting Heading does not change
     * DirectionIcon.
     */
    public String getIcon() {
        return this.Icon;
    }

    public void setIcon(String value) {
        this.Icon = value;
    }

    public String getStatus() {
        return this.Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public String getServerdatetime() {
        return this.Serverdatetime;
    }

    public void setServerdatetime(String value) {
        this.Serverdatetime = value;
    }

    /**
     * SIMNo, IMEINo and DeviceNo are stored independently, and the class never checks that they
     * agree with each other.
     */
    public String getSIMNo() {
        return this.SIMNo;
    }

    public void setSIMNo(String value) {
        this.SIMNo = value;
    }

    public String getDirectionIcon() {
        return this.DirectionIcon;
    }

    public void setDirectionIcon(String value) {
        this.DirectionIcon = value;
    }

    public String getIMEINo() {
        return this.IMEINo;
    }

    public void setIMEINo(String value) {
        this.IMEINo = value;
    }

    public String getFirmwareVersion() {
        return this.FirmwareVersion;
    }

    public void setFirmwareVersion(String value) {
        this.FirmwareVersion = value;
    }

    public String getHardwareVersion() {
        return this.HardwareVersion;
    }

    public void setHardwareVersion(String value) {
        this.HardwareVersion = value;
    }

    public String getGSMRSSI() {
        return this.GSMRSSI;
    }

    public void setGSMRSSI(String value) {
        this.GSMRSSI = value;
    }

    /**
     * SatelliteCount is text, so a value such as "7" must be parsed before it can be compared with
     * a numeric threshold.
     */
    public String getSatelliteCount() {
        return this.SatelliteCount;
    }

    public void setSatelliteCount(String value) {
        this.SatelliteCount = value;
    }

    public String getBatteryVoltage() {
        return this.BatteryVoltage;
    }

    public void setBatteryVoltage(String value) {
        this.BatteryVoltage = value;
    }

    public String getLastGPSConnect() {
        return this.LastGPSConnect;
    }

    public void setLastGPSConnect(String value) {
        this.LastGPSConnect = value;
    }

    /**
     * AlertRefNo is returned exactly as stored, like every other field here, and is null if it was
     * never set.
     */
    public String getAlertRefNo() {
        return this.AlertRefNo;
    }

    public void setAlertRefNo(String value) {
        this.AlertRefNo = value;
    }
}
