/*
 * Mutable bean that carries one trip row: keys and counters as int, flags as boolean, and every
 * name, time, coordinate and status as String. Each String field starts as the empty string and
 * each int or boolean starts at 0 or false, so a new instance returns those values until a setter
 * runs. Each accessor reads or overwrites one field, with no validation, conversion or effect on
 * other fields, so no call order is required. The consent value is held twice, once as a String
 * and once as a boolean, and two overloads of setConsentStatus reach them.
 */
package com.ellero.fleetrobo.pojo;

/**
 * Unlike SourcePojo, SourceElockPojo and TrackOnMapPojo, this class does not implement
 * Serializable, so Java object serialization cannot write it as declared.
 */
public class SimTrackingTripDashboardListPojo {
    /**
     * DelayTime and ETA are ints, while the other time-like fields (ATA, ATD, ETD, RTA) are
     * Strings. An unset ETA therefore reads as 0 rather than as an empty string.
     */
    int DelayTime;
    int ETA;
    /**
     * The int keys have no separate unset marker, so a key of 0 looks the same as one that was
     * never assigned.
     */
    int FK_CompanyId;
    int FK_Machine_ID;
    int FK_Route_ID;
    int FK_TransporterId;
    /**
     * The boolean flags default to false. Their accessors drop the Is prefix, so IsTESync is read
     * by isTESync and written by setTESync.
     */
    boolean IsConsentStatus;
    boolean IsInsSync;
    boolean IsManualUpdate;
    boolean IsSimTrip;
    boolean IsTESync;
    boolean IsTSSync;
    /**
     * LegendIcon is an int, separate from the String Icon field below, and neither one updates the
     * other.
     */
    int LegendIcon;
    int PK_Trans_Trip_ID;
    /**
     * checked has no Is prefix, starts false and is independent of every other field.
     */
    boolean checked;
    /**
     * The empty-string defaults mean getters return "" rather than null on a new instance. Passing
     * null to a setter replaces the default, and the getter then returns null. The fields have
     * package access, so code in the same package can bypass the accessors.
     */
    String ATA = "";
    String ATD = "";
    String ChauffeurMob = "";
    String ChauffeurName = "";
    String CompanyName = "";
    String ConsentStatus = "";
    /**
     * Coordinates are kept as text, and parsing is left to callers. The "" default is not a
     * number, so Double.parseDouble on an unset coordinate throws NumberFormatException.
     */
    String Cur_Lat = "";
    String Cur_Long = "";
    String CustomerName = "";
    String Device_DateTime = "";
    String Device_No = "";
    String ETD = "";
    String EndLat = "";
    String EndLong = "";
    String End_Geo_Id = "";
    String End_Geo_Location = "";
    String Heading = "";
    String IMEINo = "";
    String Icon = "";
    String Invoice1 = "";
    String Invoice2 = "";
    String IsCurrentTrip = "";
    String Location = "";
    String RTA = "";
    String Registration_No = "";
    String Route_Name = "";
    String Server_DateTime = "";
    String ServiceProvider = "";
    String SimNo = "";
    String Start_Geo_Id = "";
    String Start_Geo_Location = "";
    String TransporterName = "";
    String Travel_Date = "";
    String Trip_No = "";
    String Trip_Status = "";
    String TruckCapacity = "";
    String UserReply = "";
    /**
     * StartLat and StartLong are declared after the others and take the same "" default.
     */
    String StartLat="";
    String StartLong="";

    public String getATA() {
        return this.ATA;
    }

    public void setATA(String value) {
        this.ATA = value;
    }

    public String getATD() {
        return this.ATD;
    }

    public void setATD(String value) {
        this.ATD = value;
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

    public String getCompanyName() {
        return this.CompanyName;
    }

    public void setCompanyName(String value) {
        this.CompanyName = value;
    }

    /**
     * Returns the String ConsentStatus. The boolean IsConsentStatus is read through
     * isConsentStatus instead, and the two values are never kept in step.
     */
    public String getConsentStatus() {
        return this.ConsentStatus;
    }

    /**
     * The argument type chooses the overload at compile time: a String or a null literal comes
     * here, and a boolean or Boolean goes to the boolean overload further down.
     */
    public void setConsentStatus(String value) {
        this.ConsentStatus = value;
    }

    public String getCur_Lat() {
        return this.Cur_Lat;
    }

    public void setCur_Lat(String value) {
        this.Cur_Lat = value;
    }

    public String getCur_Long() {
        return this.Cur_Long;
    }

    public void setCur_Long(String value) {
        this.Cur_Long = value;
    }

    public String getCustomerName() {
        return this.CustomerName;
    }

    public void setCustomerName(String value) {
        this.CustomerName = value;
    }

    public String getDevice_DateTime() {
        return this.Device_DateTime;
    }

    public void setDevice_DateTime(String value) {
        this.Device_DateTime = value;
    }

    public String getDevice_No() {
        return this.Device_No;
    }

    public void setDevice_No(String value) {
        this.Device_No = value;
    }

    public int getDelayTime() {
        return this.DelayTime;
    }

    public void setDelayTime(int value) {
        this.DelayTime = value;
    }

    public String getETD() {
        return this.ETD;
    }

    public void setETD(String value) {
        this.ETD = value;
    }

    /**
     * Returns an int, unlike the String getters for ATA, ATD and ETD.
     */
    public int getETA() {
        return this.ETA;
    }

    public void setETA(int value) {
        this.ETA = value;
    }

    public String getEndLat() {
        return this.EndLat;
    }

    public void setEndLat(String value) {
        this.EndLat = value;
    }

    public String getEndLong() {
        return this.EndLong;
    }

    public void setEndLong(String value) {
        this.EndLong = value;
    }

    public String getEnd_Geo_Id() {
        return this.End_Geo_Id;
    }

    public void setEnd_Geo_Id(String value) {
        this.End_Geo_Id = value;
    }

    public String getEnd_Geo_Location() {
        return this.End_Geo_Location;
    }

    public void setEnd_Geo_Location(String value) {
        this.End_Geo_Location = value;
    }

    public int getFK_CompanyId() {
        return this.FK_CompanyId;
    }

    public void setFK_CompanyId(int value) {
        this.FK_CompanyId = value;
    }

    public int getFK_Machine_ID() {
        return this.FK_Machine_ID;
    }

    public void setFK_Machine_ID(int value) {
        this.FK_Machine_ID = value;
    }

    public int getFK_Route_ID() {
        return this.FK_Route_ID;
    }

    public void setFK_Route_ID(int value) {
        this.FK_Route_ID = value;
    }

    public int getFK_TransporterId() {
        return this.FK_TransporterId;
    }

    public void setFK_TransporterId(int value) {
        this.FK_TransporterId = value;
    }

    public String getHeading() {
        return this.Heading;
    }

    public void setHeading(String value) {
        this.Heading = value;
    }

    public String getIMEINo() {
        return this.IMEINo;
    }

    public void setIMEINo(String value) {
        this.IMEINo = value;
    }

    public String getIcon() {
        return this.Icon;
    }

    public void setIcon(String value) {
        this.Icon = value;
    }

    public String getInvoice1() {
        return this.Invoice1;
    }

    public void setInvoice1(String value) {
        this.Invoice1 = value;
    }

    public String getInvoice2() {
        return this.Invoice2;
    }

    public void setInvoice2(String value) {
        this.Invoice2 = value;
    }

    public String getIsCurrentTrip() {
        return this.IsCurrentTrip;
    }

    public void setIsCurrentTrip(String value) {
        this.IsCurrentTrip = value;
    }

    /**
     * Reads only the boolean consent flag and ignores the String ConsentStatus.
     */
    public boolean isConsentStatus() {
        return this.IsConsentStatus;
    }

    /**
     * Writes only IsConsentStatus. For example, after setConsentStatus(true) on a new instance,
     * getConsentStatus() still returns "".
     */
    public void setConsentStatus(boolean value) {
        this.IsConsentStatus = value;
    }

    public boolean isInsSync() {
        return this.IsInsSync;
    }

    public void setInsSync(boolean value) {
        this.IsInsSync = value;
    }

    public boolean isManualUpdate() {
        return this.IsManualUpdate;
    }

    public void setManualUpdate(boolean value) {
        this.IsManualUpdate = value;
    }

    public boolean isSimTrip() {
        return this.IsSimTrip;
    }

    public void setSimTrip(boolean value) {
        this.IsSimTrip = value;
    }

    public boolean isTESync() {
        return this.IsTESync;
    }

    public void setTESync(boolean value) {
        this.IsTESync = value;
    }

    public boolean isTSSync() {
        return this.IsTSSync;
    }

    public void setTSSync(boolean value) {
        this.IsTSSync = value;
    }

    public int getLegendIcon() {
        return this.LegendIcon;
    }

    public void setLegendIcon(int value) {
        this.LegendIcon = value;
    }

    public String getLocation() {
        return this.Location;
    }

    public void setLocation(String value) {
        this.Location = value;
    }

    public String getRTA() {
        return this.RTA;
    }

    public void setRTA(String value) {
        this.RTA = value;
    }

    public String getRegistration_No() {
        return this.Registration_No;
    }

    public void setRegistration_No(String value) {
        this.Registration_No = value;
    }

    public String getRoute_Name() {
        return this.Route_Name;
    }

    public void setRoute_Name(String value) {
        this.Route_Name = value;
    }

    public String getServer_DateTime() {
        return this.Server_DateTime;
    }

    public void setServer_DateTime(String value) {
        this.Server_DateTime = value;
    }

    public String getServiceProvider() {
        return this.ServiceProvider;
    }

    public void setServiceProvider(String value) {
        this.ServiceProvider = value;
    }

    public String getSimNo() {
        return this.SimNo;
    }

    public void setSimNo(String value) {
        this.SimNo = value;
    }

    public String getStart_Geo_Id() {
        return this.Start_Geo_Id;
    }

    public void setStart_Geo_Id(String value) {
        this.Start_Geo_Id = value;
    }

    public String getStart_Geo_Location() {
        return this.Start_Geo_Location;
    }

    public void setStart_Geo_Location(String value) {
        this.Start_Geo_Location = value;
    }

    public String getTransporterName() {
        return this.TransporterName;
    }

    public void setTransporterName(String value) {
        this.TransporterName = value;
    }

    public String getTravel_Date() {
        return this.Travel_Date;
    }

    public void setTravel_Date(String value) {
        this.Travel_Date = value;
    }

    public String getTrip_No() {
        return this.Trip_No;
    }

    public void setTrip_No(String value) {
        this.Trip_No = value;
    }

    public String getTrip_Status() {
        return this.Trip_Status;
    }

    public void setTrip_Status(String value) {
        this.Trip_Status = value;
    }

    public String getTruckCapacity() {
        return this.TruckCapacity;
    }

    public void setTruckCapacity(String value) {
        this.TruckCapacity = value;
    }

    /**
     * Returns 0 until setPK_Trans_Trip_ID runs, following the rule for the other int keys.
     */
    public int getPK_Trans_Trip_ID() {
        return this.PK_Trans_Trip_ID;
    }

    public void setPK_Trans_Trip_ID(int value) {
        this.PK_Trans_Trip_ID = value;
    }

    public String getUserReply() {
        return this.UserReply;
    }

    public void setUserReply(String value) {
        this.UserReply = value;
    }

    public String getStartLat() {
        return this.StartLat;
    }

    public void setStartLat(String value) {
        this.StartLat = value;
    }

    public String getStartLong() {
        return this.StartLong;
    }

    public void setStartLong(String value) {
        this.StartLong = value;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The parameter shadows the field, so this.checked is needed for the assignment to reach the
     * field.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
