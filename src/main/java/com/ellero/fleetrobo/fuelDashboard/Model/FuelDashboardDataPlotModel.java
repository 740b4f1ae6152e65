/*
 * Carries one vehicle's tracking snapshot together with a parallel set of fuel readings, as a
 * plain mutable bean for the dashboard plot. Most values are Strings, and the accessors read and
 * write fields directly, with no parsing, conversion or validation. The Fuel-prefixed fields form
 * a second group beside the general ones, so position, speed, ignition, action, icon and timestamp
 * can each be held twice, once per group. Nothing in the class keeps the two groups in step.
 * Callers fill an instance through setters and read it back through getters, in any order.
 */
package com.ellero.fleetrobo.fuelDashboard.Model;

public class FuelDashboardDataPlotModel {

    /**
     * These fields are package-private, so classes in this package can also use them without the
     * accessors, and each String stays null until its setter runs. Readings such as Speed, Fuel,
     * TravelKM, BatteryVoltage and the alarm flags are kept as text, so the caller must parse them
     * before any arithmetic or comparison.
     */
    String  FK_CompanyId,ISGSM, DeviceNo,FK_MachineId,RegistrationNo,ModelName,ChauffeurMob,ChauffeurName,DeviceDateTime,Speed,Fuel,MovingTime,StoppingTime,IdleTime,IsDashBoard,InsertedDateTime,
    Status,Serverdatetime,SIMNo,DirectionIcon,IMEINo,FirmwareVersion,HardwareVersion,GSMRSSI,SatelliteCount,BatteryVoltage,LastGPSConnect,AlertRefNo,MachineCategory,Heading,Location,GPRS,VibrationAlarm,CutOffAlarm,CollisionAlarm,
    GeofenceAlarm,LowPowerAlarm,LowVehiclePowerAlarm,OverSpeedAlarm,HarnesRemoval,BatteryTempering,BuzzerStatus,CasingTempering,AcStatus,IgnitionStatus,PanicDriver,PanicPassr,TravelKM,WatchLIST,ignition,action,Icon,driverName,driverContact,driverImage;



    /**
     * Fuel-group text fields. Fueldiff is a String while diff in the general group is a double,
     * and Fuelprice is text too, so moving values between groups or summing prices needs an
     * explicit conversion.
     */
    String  FuelISGSM,Fuelprice,FuelDeviceDateTime,Fuelignition,Fuelaction,FuelIcon,Fueldiff;



    /**
     * As an int it reads 0 until set and cannot hold null, whereas TrackOnMapPojo keeps a field of
     * the same name as a String.
     */
    int FK_ChauffeurId;
    /**
     * Doubles default to 0.0, so an unset coordinate or reading cannot be told apart from a
     * genuine zero. Java names are case-sensitive, so speed here and Speed above are separate
     * fields. Inside this class the field named Long obscures java.lang.Long in expressions, so
     * code here that calls that wrapper's static methods must write java.lang.Long in full.
     */
    double Lat,Long,speed,currentValue,diff,FuelcurrentValue,FuelLat,FuelLong,Fuelspeed;

    /**
     * Fuel-group getters return the stored value unchanged, and FuelLat, FuelLong and Fuelspeed
     * are independent of Lat, Long and speed below.
     */
    public double getFuelLat() {
        return FuelLat;
    }

    public double getFuelLong() {
        return FuelLong;
    }

    public double getFuelspeed() {
        return Fuelspeed;
    }

    public String getFuelignition() {
        return Fuelignition;
    }

    public String getFuelaction() {
        return Fuelaction;
    }

    public String getFuelIcon() {
        return FuelIcon;
    }

    public String getFuelDeviceDateTime() {
        return FuelDeviceDateTime;
    }

    public double getFuelcurrentValue() {
        return FuelcurrentValue;
    }

    public String getFueldiff() {
        return Fueldiff;
    }

    public String getFuelISGSM() {
        return FuelISGSM;
    }

    public String getFuelprice() {
        return Fuelprice;
    }

    /**
     * Fuel-group setters assign the argument as-is, so a null String is stored as null and the
     * earlier value is not kept.
     */
    public void setFuelLat(double fuelLat) {
        FuelLat = fuelLat;
    }

    public void setFuelLong(double fuelLong) {
        FuelLong = fuelLong;
    }

    public void setFuelspeed(double fuelspeed) {
        Fuelspeed = fuelspeed;
    }

    public void setFuelignition(String fuelignition) {
        Fuelignition = fuelignition;
    }

    public void setFuelaction(String fuelaction) {
        Fuelaction = fuelaction;
    }

    public void setFuelIcon(String fuelIcon) {
        FuelIcon = fuelIcon;
    }

    public void setFuelDeviceDateTime(String fuelDeviceDateTime) {
        FuelDeviceDateTime = fuelDeviceDateTime;
    }

    public void setFuelcurrentValue(double fuelcurrentValue) {
        FuelcurrentValue = fuelcurrentValue;
    }

    public void setFueldiff(String fueldiff) {
        Fueldiff = fueldiff;
    }

    public void setFuelISGSM(String fuelISGSM) {
        FuelISGSM = fuelISGSM;
    }

    public void setFuelprice(String fuelprice) {
        Fuelprice = fuelprice;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    /**
     * Returns the double field Long rather than a java.lang.Long, so the result is never null.
     */
    public double getLong() {
        return Long;
    }

    public void setLong(double aLong) {
        Long = aLong;
    }

    /**
     * Reads the double field speed, which setSpeed(double) writes. The String overload further
     * down stores into the separate field Speed, so a value passed as text never shows up here.
     */
    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    /**
     * This is the numeric diff of the general group, separate from the textual Fueldiff.
     */
    public double getDiff() {
        return diff;
    }

    public void setDiff(double diff) {
        this.diff = diff;
    }

    /**
     * ignition and IgnitionStatus are distinct String fields with their own accessors, and setting
     * one leaves the other unchanged.
     */
    public String getIgnition() {
        return ignition;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    /**
     * driverName, driverContact and driverImage are held apart from ChauffeurName and
     * ChauffeurMob. Nothing here copies between them, so a caller must fill whichever pair its
     * reader uses.
     */
    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverContact() {
        return driverContact;
    }

    public void setDriverContact(String driverContact) {
        this.driverContact = driverContact;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    /**
     * ISGSM and FuelISGSM are separate text fields, and this getter returns the general one.
     */
    public String getISGSM() {
        return ISGSM;
    }

    public void setISGSM(String ISGSM) {
        this.ISGSM = ISGSM;
    }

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

    /**
     * Machine and company ids are Strings here, unlike the int FK_ChauffeurId, so matching them
     * against numeric ids needs a conversion.
     */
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

    /**
     * Returns 0 when no chauffeur id was set, since the field is a primitive int.
     */
    public int getFK_ChauffeurId() {
        return FK_ChauffeurId;
    }

    public void setFK_ChauffeurId(int FK_ChauffeurId) {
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

    public void setDeviceDateTime(String deviceDateTime) {
        DeviceDateTime = deviceDateTime;
    }

    public String getMachineCategory() {
        return MachineCategory;
    }

    public void setMachineCategory(String machineCategory) {
        MachineCategory = machineCategory;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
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

    /**
     * The alarm and tamper fields from here through PanicPassr hold the raw text received, with no
     * mapping to booleans, so callers compare strings.
     */
    public String getVibrationAlarm() {
        return VibrationAlarm;
    }

    public void setVibrationAlarm(String vibrationAlarm) {
        VibrationAlarm = vibrationAlarm;
    }

    public String getCutOffAlarm() {
        return CutOffAlarm;
    }

    public void setCutOffAlarm(String cutOffAlarm) {
        CutOffAlarm = cutOffAlarm;
    }

    public String getCollisionAlarm() {
        return CollisionAlarm;
    }

    public void setCollisionAlarm(String collisionAlarm) {
        CollisionAlarm = collisionAlarm;
    }

    public String getGeofenceAlarm() {
        return GeofenceAlarm;
    }

    public void setGeofenceAlarm(String geofenceAlarm) {
        GeofenceAlarm = geofenceAlarm;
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

    public String getHarnesRemoval() {
        return HarnesRemoval;
    }

    public void setHarnesRemoval(String harnesRemoval) {
        HarnesRemoval = harnesRemoval;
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

    public String getIgnitionStatus() {
        return IgnitionStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        IgnitionStatus = ignitionStatus;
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

    /**
     * Distance is kept as text, so totals across vehicles need parsing first.
     */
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
     * Java picks this overload by argument type: a String lands here in the field Speed, while a
     * double goes to setSpeed(double) and the field speed. getSpeed returns the double, so text
     * stored through this method is not what getSpeed reports.
     */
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

    public String getIsDashBoard() {
        return IsDashBoard;
    }

    public void setIsDashBoard(String isDashBoard) {
        IsDashBoard = isDashBoard;
    }

    /**
     * InsertedDateTime, Serverdatetime and DeviceDateTime are plain Strings, so ordering or time
     * arithmetic needs parsing first. Comparing them as strings orders them correctly only if
     * every value shares one fixed-width format.
     */
    public String getInsertedDateTime() {
        return InsertedDateTime;
    }

    public void setInsertedDateTime(String insertedDateTime) {
        InsertedDateTime = insertedDateTime;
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

    /**
     * Identifiers such as SIMNo and IMEINo are Strings, so any leading zeros survive unchanged.
     */
    public String getSIMNo() {
        return SIMNo;
    }

    public void setSIMNo(String SIMNo) {
        this.SIMNo = SIMNo;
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

    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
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
     * Signal strength, satellite count and battery voltage are text, and a numeric parse such as
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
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

    /**
     * The alert reference is text and stays null when it was never set.
     */
    public String getAlertRefNo() {
        return AlertRefNo;
    }

    public void setAlertRefNo(String alertRefNo) {
        AlertRefNo = alertRefNo;
    }
}
