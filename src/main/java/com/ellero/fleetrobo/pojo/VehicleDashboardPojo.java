/*
 * Carries one vehicle's status record as a mutable bean: identifiers, chauffeur details, position,
 * alarm and tamper flags, time and distance counters, device diagnostics and trip-lock settings.
 * Each field has a plain getter and setter. Setters store the given reference without checks and
 * getters return it unchanged, so nothing is parsed, derived or validated here. Related values
 * such as Lat, Long and Location, or Heading and DirectionIcon, agree only if the caller sets them
 * together. Defaults differ by field: most Strings start null, four start empty, the two Boolean
 * wrappers start null, isChecked starts false and PK_Trans_Trip_ID starts 0.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * Fleet Robo pojo
 * this pojo use for the vehicle details.
 */

public class VehicleDashboardPojo implements Serializable {

    /**
     * Every field is package-private, so classes in com.ellero.fleetrobo.pojo can read and write them
     * without going through the accessors. Nearly every value is held as text, including numeric
     * ones such as Speed, Fuel, Lat and Long. Callers must parse them and handle null or
     * non-numeric strings themselves. The class uses Java's default serialization with a computed
     * version id. Adding, removing or renaming a non-private member changes that id, and instances
     * written before the change then fail to read back. Every field type must also stay
     * serializable.
     */
    String FK_CompanyId;
    String DeviceNo;
    String FK_MachineId;
    String RegistrationNo;
    String ModelName;
    String FK_ChauffeurId;
    String ChauffeurMob;
    String ChauffeurName;
    String DeviceDateTime;
    String MachineCategory;
    String Lat;
    /**
     * A variable takes precedence over a type with the same simple name, so inside this class a
     * bare Long in an expression means this String field; java.lang.Long must be written fully
     * qualified here.
     */
    String Long;
    String Location;
    String GPRS;
    String LowPowerAlarm;
    String LowVehiclePowerAlarm;
    String OverSpeedAlarm;
    String HarnesRemova;
    String BatteryTempering;
    String BuzzerStatus;
    String CasingTempering;
    String AcStatus;
    String PanicDriver;
    String PanicPassr;
    String TravelKM;
    String WatchLIST;
    String Speed;
    String Fuel;
    String MovingTime;
    String StoppingTime;
    String IdleTime;
    String ISGSM;
    String IsDashBoard;
    String InsertedDateTime;
    String Icon;
    String Status;
    String Serverdatetime;
    String SIMNo;
    String DirectionIcon;
    String IMEINo;
    String FirmwareVersion;
    /**
     * HardwareVersion and GSMRSSI start as the empty string while the String fields around them
     * start as null. A fresh instance therefore returns "" from getHardwareVersion but null from
     * getFirmwareVersion, and a check for a missing value must cover both.
     */
    String HardwareVersion= "";
    String GSMRSSI = "";
    String SatelliteCount;
    String BatteryVoltage;
    String LastGPSConnect;
   String  AlertRefNo;
   String lastOTADateTime;
   String  Heading;
   String IgnitionStatus;
   /**
    * CutOffAlarm and Immobilizer also start as "" rather than null, unlike IgnitionStatus and
    * CurrentRoute beside them.
    */
   String CutOffAlarm="";
   String Immobilizer="";
   String CurrentRoute;
   String temperature;
    String TripType;
   String LockUnlock;
   /**
    * Wrapper Booleans start null, so each of these holds one of three states: true, false or never
    * set.
    */
   Boolean IsTripPasswordProtected;
   Boolean IsUnlockButton;
   /**
    * Primitive flag starting false; it is not transient, so default serialization writes it with
    * the vehicle data.
    */
   boolean isChecked =false;
     /**
      * Starts at 0, so a record whose trip id was never set cannot be told apart from one set to
      * 0.
      */
     int PK_Trans_Trip_ID;

    public String getLockUnlock() {

        return LockUnlock;
    }

    public void setLockUnlock(String lockUnlock) {
        LockUnlock = lockUnlock;
    }

    /**
     * Returns the wrapper, which is null until setUnlockButton is called; the accessor name drops
     * the field's "Is" prefix.
     */
    public Boolean getUnlockButton() {
        return IsUnlockButton;
    }

    public void setUnlockButton(Boolean unlockButton) {
        IsUnlockButton = unlockButton;
    }

    public String getTripType() {
        return TripType;
    }

    public void setTripType(String tripType) {
        TripType = tripType;
    }

    /**
     * Returns the wrapper unchanged, so callers that must handle the never-set case should use
     * this accessor rather than isTripPasswordProtected.
     */
    public Boolean getTripPasswordProtected() {
        return IsTripPasswordProtected;
    }

    /**
     * Overloaded with the boolean version below, and both write the same field. A Boolean object
     * or a null literal selects this one, which can leave the field null.
     */
    public void setTripPasswordProtected(Boolean tripPasswordProtected) {
        IsTripPasswordProtected = tripPasswordProtected;
    }

    /**
     * Unboxes the wrapper field, so it throws NullPointerException when no value has been set.
     */
    public boolean isTripPasswordProtected() {
        return IsTripPasswordProtected;
    }

    public int getPK_Trans_Trip_ID() {
        return PK_Trans_Trip_ID;
    }

    public void setPK_Trans_Trip_ID(int PK_Trans_Trip_ID) {
        this.PK_Trans_Trip_ID = PK_Trans_Trip_ID;
    }

    /**
     * A primitive argument selects this overload; autoboxing stores Boolean.TRUE or Boolean.FALSE,
     * so the field is never null after this call.
     */
    public void setTripPasswordProtected(boolean tripPasswordProtected) {
        IsTripPasswordProtected = tripPasswordProtected;
    }



    /**
     * Ids are kept as text, so matching them needs equals(), and "07" and "7" remain different
     * ids.
     */
    public String getFK_CompanyId() {
        return FK_CompanyId;
    }

    public void setFK_CompanyId(String FK_CompanyId) {
        this.FK_CompanyId = FK_CompanyId;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        DeviceNo = deviceNo;
    }

    public String getFK_MachineId() {
        return FK_MachineId;
    }

    public void setFK_MachineId(String FK_MachineId) {
        this.FK_MachineId = FK_MachineId;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getFK_ChauffeurId() {
        return FK_ChauffeurId;
    }

    public void setFK_ChauffeurId(String FK_ChauffeurId) {
        this.FK_ChauffeurId = FK_ChauffeurId;
    }

    public String getChauffeurMob() {
        return ChauffeurMob;
    }

    public void setChauffeurMob(String chauffeurMob) {
        ChauffeurMob = chauffeurMob;
    }

    public String getChauffeurName() {
        return ChauffeurName;
    }

    public void setChauffeurName(String chauffeurName) {
        ChauffeurName = chauffeurName;
    }

    public String getDeviceDateTime() {
        return DeviceDateTime;
    }

    /**
     * Timestamps here, in Serverdatetime, InsertedDateTime, LastGPSConnect and lastOTADateTime are
     * stored as given text with no format or zone imposed, so ordering them needs parsing by the
     * caller.
     */
    public void setDeviceDateTime(String deviceDateTime) {
        DeviceDateTime = deviceDateTime;
    }

    public String getMachineCategory() {
        return MachineCategory;
    }

    public void setMachineCategory(String machineCategory) {
        MachineCategory = machineCategory;
    }

    public String getLat() {
        return Lat;
    }

    /**
     * Accepts any text, so setLat("abc") succeeds and only fails later where a caller parses it.
     */
    public void setLat(String lat) {
        Lat = lat;
    }

    /**
     * Returns the String field, not a java.lang.Long value.
     */
    public String getLong() {
        return Long;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getGPRS() {
        return GPRS;
    }

    public void setGPRS(String GPRS) {
        this.GPRS = GPRS;
    }

    public String getLowPowerAlarm() {
        return LowPowerAlarm;
    }

    public void setLowPowerAlarm(String lowPowerAlarm) {
        LowPowerAlarm = lowPowerAlarm;
    }

    public String getLowVehiclePowerAlarm() {
        return LowVehiclePowerAlarm;
    }

    public void setLowVehiclePowerAlarm(String lowVehiclePowerAlarm) {
        LowVehiclePowerAlarm = lowVehiclePowerAlarm;
    }

    public String getOverSpeedAlarm() {
        return OverSpeedAlarm;
    }

    public void setOverSpeedAlarm(String overSpeedAlarm) {
        OverSpeedAlarm = overSpeedAlarm;
    }

    public String getHarnesRemova() {
        return HarnesRemova;
    }

    public void setHarnesRemova(String harnesRemova) {
        HarnesRemova = harnesRemova;
    }

    public String getBatteryTempering() {
        return BatteryTempering;
    }

    public void setBatteryTempering(String batteryTempering) {
        BatteryTempering = batteryTempering;
    }

    public String getBuzzerStatus() {
        return BuzzerStatus;
    }

    public void setBuzzerStatus(String buzzerStatus) {
        BuzzerStatus = buzzerStatus;
    }

    public String getCasingTempering() {
        return CasingTempering;
    }

    public void setCasingTempering(String casingTempering) {
        CasingTempering = casingTempering;
    }

    public String getAcStatus() {
        return AcStatus;
    }

    public void setAcStatus(String acStatus) {
        AcStatus = acStatus;
    }

    public String getPanicDriver() {
        return PanicDriver;
    }

    public void setPanicDriver(String panicDriver) {
        PanicDriver = panicDriver;
    }

    public String getPanicPassr() {
        return PanicPassr;
    }

    public void setPanicPassr(String panicPassr) {
        PanicPassr = panicPassr;
    }

    public String getTravelKM() {
        return TravelKM;
    }

    public void setTravelKM(String travelKM) {
        TravelKM = travelKM;
    }

    public String getWatchLIST() {
        return WatchLIST;
    }

    public void setWatchLIST(String watchLIST) {
        WatchLIST = watchLIST;
    }

    /**
     * Speed is returned exactly as set. Text ordering cannot stand in for numeric ordering:
     * "80".compareTo("9") is negative because '8' sorts before '9'.
     */
    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }

    public String getFuel() {
        return Fuel;
    }

    public void setFuel(String fuel) {
        Fuel = fuel;
    }

    public String getMovingTime() {
        return MovingTime;
    }

    public void setMovingTime(String movingTime) {
        MovingTime = movingTime;
    }

    public String getStoppingTime() {
        return StoppingTime;
    }

    public void setStoppingTime(String stoppingTime) {
        StoppingTime = stoppingTime;
    }

    public String getIdleTime() {
        return IdleTime;
    }

    public void setIdleTime(String idleTime) {
        IdleTime = idleTime;
    }

    public String getISGSM() {
        return ISGSM;
    }

    public void setISGSM(String ISGSM) {
        this.ISGSM = ISGSM;
    }

    public String getIsDashBoard() {
        return IsDashBoard;
    }

    public void setIsDashBoard(String isDashBoard) {
        IsDashBoard = isDashBoard;
    }

    public String getInsertedDateTime() {
        return InsertedDateTime;
    }

    public void setInsertedDateTime(String insertedDateTime) {
        InsertedDateTime = insertedDateTime;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getServerdatetime() {
        return Serverdatetime;
    }

    public void setServerdatetime(String serverdatetime) {
        Serverdatetime = serverdatetime;
    }

    public String getSIMNo() {
        return SIMNo;
    }

    public void setSIMNo(String sIMNo) {
        SIMNo = sIMNo;
    }

    public String getDirectionIcon() {
        return DirectionIcon;
    }

    public void setDirectionIcon(String directionIcon) {
        DirectionIcon = directionIcon;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    public void setIMEINo(String iMEINo) {
        IMEINo = iMEINo;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return HardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        HardwareVersion = hardwareVersion;
    }

    /**
     * Returns "" rather than null on an instance where setGSMRSSI was never called.
     */
    public String getGSMRSSI() {
        return GSMRSSI;
    }

    public void setGSMRSSI(String GSMRSSI) {
        this.GSMRSSI = GSMRSSI;
    }

    public String getSatelliteCount() {
        return SatelliteCount;
    }

    public void setSatelliteCount(String satelliteCount) {
        SatelliteCount = satelliteCount;
    }

    public String getBatteryVoltage() {
        return BatteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        BatteryVoltage = batteryVoltage;
    }



    public String getLastGPSConnect() {
        return LastGPSConnect;
    }

    public void setLastGPSConnect(String lastGPSConnect) {
        LastGPSConnect = lastGPSConnect;
    }

    public String getAlertRefNo() {
        return AlertRefNo;
    }

    public void setAlertRefNo(String alertRefNo) {
        AlertRefNo = alertRefNo;
    }

    public String getLastOTADateTime() {
        return lastOTADateTime;
    }

    public void setLastOTADateTime(String lastOTADateTime) {
        this.lastOTADateTime = lastOTADateTime;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }

    public String getIgnitionStatus() {
        return IgnitionStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        IgnitionStatus = ignitionStatus;
    }

    public String getCutOffAlarm() {
        return CutOffAlarm;
    }

    public void setCutOffAlarm(String cutOffAlarm) {
        CutOffAlarm = cutOffAlarm;
    }

    public String getImmobilizer() {
        return Immobilizer;
    }

    public void setImmobilizer(String immobilizer) {
        Immobilizer = immobilizer;
    }

    public String getCurrentRoute() {
        return CurrentRoute;
    }

    public void setCurrentRoute(String currentRoute) {
        CurrentRoute = currentRoute;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Boolean-style accessor pair for the primitive flag; unlike the Boolean wrapper getters it
     * can never return null.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
