/*
 * Carries one trip row of the elock dashboard: vehicle, device, route, location, timing and status
 * values, plus a set of boolean flags. Each accessor only reads or writes its own field, with no
 * parsing, validation or link to any other field. Most values are kept as Strings, including
 * coordinates, battery levels, times and truck capacity, so any conversion to numbers or dates
 * happens in the code that reads them. Unset ints read as 0, booleans as false and Strings as
 * null. The fields are package-private, so classes in this package can also reach them directly,
 * bypassing the accessors.
 */
package com.ellero.fleetrobo.pojo;

/**
 * This is pojo class for elock dashboard
 */
public class ElockDashboardListData {
    /**
     * ATA is a String while ETA further down is an int, so the two cannot be compared here without
     * first converting one of them.
     */
    String ATA;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Unlike the other flags, this name is lowercase; its accessors are isChecked and setChecked,
     * and it starts false like every boolean here.
     */
    boolean checked;

    public boolean isConsentStatus() {
        return ConsentStatus;
    }

    public void setConsentStatus(boolean consentStatus) {
        ConsentStatus = consentStatus;
    }

    boolean ConsentStatus;

    /**
     * The boolean accessors drop the field's Is prefix (isDeviceCommandSend,
     * setDeviceCommandSend), following the JavaBeans pattern for boolean properties, so bean
     * introspection reports a property named deviceCommandSend rather than the field name.
     */
    public boolean isDeviceCommandSend() {
        return IsDeviceCommandSend;
    }

    public void setDeviceCommandSend(boolean deviceCommandSend) {
        IsDeviceCommandSend = deviceCommandSend;
    }

    boolean IsDeviceCommandSend;

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    /**
     * RegistrationNo and Registration_No, declared further down, are two independent fields with
     * separate accessors; setting one leaves the other unchanged, so the code filling a row must
     * set whichever one its readers use.
     */
    String RegistrationNo;

    public String getInvoice1() {
        return Invoice1;
    }

    public void setInvoice1(String invoice1) {
        Invoice1 = invoice1;
    }

    public String getInvoice2() {
        return Invoice2;
    }

    public void setInvoice2(String invoice2) {
        Invoice2 = invoice2;
    }

    String Invoice1;
    String Invoice2;

    /**
     * TruckCapacity is a String, so no numeric range or unit is enforced and an empty or
     * non-numeric value is stored as given.
     */
    public String getTruckCapacity() {
        return TruckCapacity;
    }

    public void setTruckCapacity(String truckCapacity) {
        TruckCapacity = truckCapacity;
    }

    String TruckCapacity;

    public String getCur_Lat() {
        return Cur_Lat;
    }

    public void setCur_Lat(String cur_Lat) {
        Cur_Lat = cur_Lat;
    }

    public String getCur_Long() {
        return Cur_Long;
    }

    public void setCur_Long(String cur_Long) {
        Cur_Long = cur_Long;
    }

    /**
     * Cur_Lat and Cur_Long are separate from Lat and Long and from EndLat and EndLong; each pair
     * has its own accessors and nothing here keeps them in step.
     */
    String Cur_Lat;
    String Cur_Long;

    /**
     * Both battery percentages are Strings, so a value such as "85" is stored as text and nothing
     * here checks a range such as 0 to 100.
     */
    public String getSecBatteryPercentage() {
        return SecBatteryPercentage;
    }

    public void setSecBatteryPercentage(String secBatteryPercentage) {
        SecBatteryPercentage = secBatteryPercentage;
    }

    public String getBatteryPercentage() {
        return BatteryPercentage;
    }

    public void setBatteryPercentage(String batteryPercentage) {
        BatteryPercentage = batteryPercentage;
    }

    String SecBatteryPercentage;
    String BatteryPercentage;

    public String getTripType() {
        return TripType;
    }

    public void setTripType(String tripType) {
        TripType = tripType;
    }

    String TripType;

    public boolean isElockTrip() {
        return IsElockTrip;
    }

    public void setElockTrip(boolean elockTrip) {
        IsElockTrip = elockTrip;
    }

    public boolean isInsSync() {
        return IsInsSync;
    }

    public void setInsSync(boolean insSync) {
        IsInsSync = insSync;
    }

    public boolean isManualUpdate() {
        return IsManualUpdate;
    }

    public void setManualUpdate(boolean manualUpdate) {
        IsManualUpdate = manualUpdate;
    }

    public boolean isSecondaryCommandSend() {
        return IsSecondaryCommandSend;
    }

    public void setSecondaryCommandSend(boolean secondaryCommandSend) {
        IsSecondaryCommandSend = secondaryCommandSend;
    }

    public boolean isSimTrip() {
        return IsSimTrip;
    }

    public void setSimTrip(boolean simTrip) {
        IsSimTrip = simTrip;
    }

    public boolean isTESync() {
        return IsTESync;
    }

    public void setTESync(boolean TESync) {
        IsTESync = TESync;
    }

    public boolean isTSSync() {
        return IsTSSync;
    }

    public void setTSSync(boolean TSSync) {
        IsTSSync = TSSync;
    }

    /**
     * All eight flags start false. IsTripPasswordProtected has its accessors at the end of the
     * class, as isTripPasswordProtected and setTripPasswordProtected.
     */
    boolean IsElockTrip;
    boolean IsInsSync;
    boolean IsManualUpdate;
    boolean IsSecondaryCommandSend;
    boolean IsSimTrip;
    boolean IsTESync;
    boolean IsTSSync;
    boolean IsTripPasswordProtected;

    /**
     * DelayTime and ETA are ints that default to 0, so a row where they were never set looks the
     * same as one where they were set to 0.
     */
    public int getDelayTime() {
        return DelayTime;
    }

    public void setDelayTime(int delayTime) {
        DelayTime = delayTime;
    }

    public int getETA() {
        return ETA;
    }

    public void setETA(int ETA) {
        this.ETA = ETA;
    }

    /**
     * IsCurrentTrip is a String, not a boolean, so its accessors are getIsCurrentTrip and
     * setIsCurrentTrip, and any true or false meaning depends on the text stored.
     */
    String IsCurrentTrip;
    int DelayTime;
    int ETA;

    /**
     * ETD is a String, while ETA is an int, so the two estimated values use different types.
     */
    public String getETD() {
        return ETD;
    }

    public void setETD(String ETD) {
        this.ETD = ETD;
    }

    String ETD;


    /**
     * End_Geo_Id is a String here; ElockRouteList in this package holds its end geo id as an int,
     * so copying between the two needs a conversion.
     */
    public String getEnd_Geo_Id() {
        return End_Geo_Id;
    }

    public void setEnd_Geo_Id(String end_Geo_Id) {
        End_Geo_Id = end_Geo_Id;
    }

    String End_Geo_Id;

    public String getEndLat() {
        return EndLat;
    }

    public void setEndLat(String endLat) {
        EndLat = endLat;
    }

    String EndLat;

    public String getEndLong() {
        return EndLong;
    }

    public void setEndLong(String endLong) {
        EndLong = endLong;
    }

    String EndLong;
    /**
     * The four foreign-key ids and PK_Trans_Trip_ID are ints that default to 0; nothing here
     * rejects 0 or negative values.
     */
    public int getFK_CompanyId() {
        return FK_CompanyId;
    }

    public void setFK_CompanyId(int FK_CompanyId) {
        this.FK_CompanyId = FK_CompanyId;
    }

    public int getFK_Machine_ID() {
        return FK_Machine_ID;
    }

    public void setFK_Machine_ID(int FK_Machine_ID) {
        this.FK_Machine_ID = FK_Machine_ID;
    }

    public int getFK_Route_ID() {
        return FK_Route_ID;
    }

    public void setFK_Route_ID(int FK_Route_ID) {
        this.FK_Route_ID = FK_Route_ID;
    }

    public int getFK_TransporterId() {
        return FK_TransporterId;
    }

    public void setFK_TransporterId(int FK_TransporterId) {
        this.FK_TransporterId = FK_TransporterId;
    }

    public int getPK_Trans_Trip_ID() {
        return PK_Trans_Trip_ID;
    }

    public void setPK_Trans_Trip_ID(int PK_Trans_Trip_ID) {
        this.PK_Trans_Trip_ID = PK_Trans_Trip_ID;
    }

    int FK_CompanyId;
    int FK_Machine_ID;
    int FK_Route_ID;
    int FK_TransporterId;
    int PK_Trans_Trip_ID;
    String ATD;
    String ChauffeurMob;
    String ChauffeurName;
    String ClientName;
    String CompanyName;
    String CustomerName;
    /**
     * DeviceLockStatus and SecondaryDeviceLockStatus are free text, so a comparison against an
     * expected status must match the stored String exactly, including case.
     */
    String DeviceLockStatus;
    /**
     * Device_DateTime and Server_DateTime are independent Strings; neither is parsed nor derived
     * from the other, and no format or time zone is applied.
     */
    String Device_DateTime;
    String Device_No;
    String End_Geo_Location;
    String Heading;
    String Icon;
    String Location;
    String RTA;
    String Registration_No;
    String Route_Name;
    String SecondaryDeviceLockStatus;
    String SecondaryDeviceNo;
    String Server_DateTime;
    String ServiceProvider;
    String SimNo;
    String Start_Geo_Id;
    String Start_Geo_Location;
    String TransporterName;
    String Travel_Date;
    String Trip_No;
    String Trip_Status;
    String UserReply;
    String Lat;
    /**
     * Inside this class a bare Long in an expression refers to this String field rather than
     * java.lang.Long, so a call written here such as Long.parseLong(...) would not compile; write
     * java.lang.Long in full instead.
     */
    String Long;
    String PrimaryDeviceType;
    String SecondaryDeviceType;

    public String getPrimaryDeviceType() {
        return PrimaryDeviceType;
    }

    public void setPrimaryDeviceType(String primaryDeviceType) {
        PrimaryDeviceType = primaryDeviceType;
    }

    public String getSecondaryDeviceType() {
        return SecondaryDeviceType;
    }

    public void setSecondaryDeviceType(String secondaryDeviceType) {
        SecondaryDeviceType = secondaryDeviceType;
    }



    public String getIsCurrentTrip() {
        return IsCurrentTrip;
    }

    public void setIsCurrentTrip(String isCurrentTrip) {
        IsCurrentTrip = isCurrentTrip;
    }



    /**
     * getLat and getLong return the Lat and Long fields, not Cur_Lat and Cur_Long, which have
     * their own getters.
     */
    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLong() {
        return Long;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getEnd_Geo_Location() {
        return End_Geo_Location;
    }

    public void setEnd_Geo_Location(String end_Geo_Location) {
        End_Geo_Location = end_Geo_Location;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getRTA() {
        return RTA;
    }

    public void setRTA(String RTA) {
        this.RTA = RTA;
    }

    public String getRegistration_No() {
        return Registration_No;
    }

    public void setRegistration_No(String registration_No) {
        Registration_No = registration_No;
    }

    public String getRoute_Name() {
        return Route_Name;
    }

    public void setRoute_Name(String route_Name) {
        Route_Name = route_Name;
    }

    public String getSecondaryDeviceLockStatus() {
        return SecondaryDeviceLockStatus;
    }

    public void setSecondaryDeviceLockStatus(String secondaryDeviceLockStatus) {
        SecondaryDeviceLockStatus = secondaryDeviceLockStatus;
    }

    public String getSecondaryDeviceNo() {
        return SecondaryDeviceNo;
    }

    public void setSecondaryDeviceNo(String secondaryDeviceNo) {
        SecondaryDeviceNo = secondaryDeviceNo;
    }

    public String getServer_DateTime() {
        return Server_DateTime;
    }

    public void setServer_DateTime(String server_DateTime) {
        Server_DateTime = server_DateTime;
    }


    public String getServiceProvider() {
        return ServiceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        ServiceProvider = serviceProvider;
    }

    public String getSimNo() {
        return SimNo;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public String getStart_Geo_Id() {
        return Start_Geo_Id;
    }

    public void setStart_Geo_Id(String start_Geo_Id) {
        Start_Geo_Id = start_Geo_Id;
    }

    public String getStart_Geo_Location() {
        return Start_Geo_Location;
    }

    public void setStart_Geo_Location(String start_Geo_Location) {
        Start_Geo_Location = start_Geo_Location;
    }

    public String getTransporterName() {
        return TransporterName;
    }

    public void setTransporterName(String transporterName) {
        TransporterName = transporterName;
    }


    public String getTravel_Date() {
        return Travel_Date;
    }

    public void setTravel_Date(String travel_Date) {
        Travel_Date = travel_Date;
    }

    public String getTrip_No() {
        return Trip_No;
    }

    public void setTrip_No(String trip_No) {
        Trip_No = trip_No;
    }

    public String getTrip_Status() {
        return Trip_Status;
    }

    public void setTrip_Status(String trip_Status) {
        Trip_Status = trip_Status;
    }

    public String getUserReply() {
        return UserReply;
    }

    public void setUserReply(String userReply) {
        UserReply = userReply;
    }

    public String getATA() {
        return ATA;
    }

    public void setATA(String ATA) {
        this.ATA = ATA;
    }

    public String getATD() {
        return ATD;
    }

    public void setATD(String ATD) {
        this.ATD = ATD;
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

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getDeviceLockStatus() {
        return DeviceLockStatus;
    }

    public void setDeviceLockStatus(String deviceLockStatus) {
        DeviceLockStatus = deviceLockStatus;
    }

    public String getDevice_DateTime() {
        return Device_DateTime;
    }

    public void setDevice_DateTime(String device_DateTime) {
        Device_DateTime = device_DateTime;
    }

    public String getDevice_No() {
        return Device_No;
    }

    public void setDevice_No(String device_No) {
        Device_No = device_No;
    }

    public boolean isTripPasswordProtected() {
        return IsTripPasswordProtected;
    }

    public void setTripPasswordProtected(boolean tripPasswordProtected) {
        IsTripPasswordProtected = tripPasswordProtected;
    }


}
