/*
 * Carries one inbound trip report row as forty text fields. They cover the endpoints and route,
 * trip number, date and status, and the vehicle, device, IMEI and SIM numbers. They also cover the
 * company, cancellation details, the device location and timestamp, distance, the ETD, ATD, RTA,
 * ETA and ATA values, manual start and end overrides, and the chauffeur. Each field has a getter
 * and setter that only copy the reference, and nothing is derived, so the row is exactly what its
 * producer filled in.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * With no declared serialVersionUID the runtime derives one from the class shape, so any field
 * added, removed or renamed breaks reading instances serialized before the change.
 */
public class InboundTripReportPojo implements Serializable {

    /**
     * All forty fields are Strings defaulting to null, including ids, distance and the
     * IsManualUpdate flag. They have no access modifier, so classes in the same package can read
     * and write them directly, bypassing the accessors.
     */
    String To,From,Route_Name,
            Travel_Date,Trip_No,
            Departure_Delay,FK_Route_ID,
            FK_Machine_ID,FK_TransTrip_ID,
            Fk_CompanyId,Trip_Status,RegistrationNo,
            CompanyName,FK_Trans_Trip_ID,Device_No,
            Cancel_DateTime,Cancel_By,Cancel_Remarks,
            Cur_Status,SimNo,Location,IMEINo,
            Device_DateTime,DistanceTravelled,ETD,
            ATD,RTA,ETA,ATA,DelayTime,IsManualUpdate,
            Manual_Start_DateTime,Manual_Start_Reason,
            Manual_Start_By,Manual_End_DateTime,Manual_End_Reason,
            Manual_End_By,ChauffeurName,ChauffeurMob,StoppingTime;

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

    /**
     * Cancel_By, Cancel_DateTime and Cancel_Remarks are independent fields, and nothing here ties
     * them to Trip_Status or Cur_Status. Recording a cancellation means setting each of them
     * separately.
     */
    public String getCancel_By() {
        return Cancel_By;
    }

    public void setCancel_By(String cancel_By) {
        Cancel_By = cancel_By;
    }

    public String getCancel_DateTime() {
        return Cancel_DateTime;
    }

    public void setCancel_DateTime(String cancel_DateTime) {
        Cancel_DateTime = cancel_DateTime;
    }

    public String getCancel_Remarks() {
        return Cancel_Remarks;
    }

    public void setCancel_Remarks(String cancel_Remarks) {
        Cancel_Remarks = cancel_Remarks;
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

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCur_Status() {
        return Cur_Status;
    }

    public void setCur_Status(String cur_Status) {
        Cur_Status = cur_Status;
    }

    public String getDelayTime() {
        return DelayTime;
    }

    public void setDelayTime(String delayTime) {
        DelayTime = delayTime;
    }

    /**
     * Departure_Delay and DelayTime are separate fields; setting one leaves the other untouched.
     */
    public String getDeparture_Delay() {
        return Departure_Delay;
    }

    public void setDeparture_Delay(String departure_Delay) {
        Departure_Delay = departure_Delay;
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

    public String getDistanceTravelled() {
        return DistanceTravelled;
    }

    public void setDistanceTravelled(String distanceTravelled) {
        DistanceTravelled = distanceTravelled;
    }

    public String getETA() {
        return ETA;
    }

    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    public String getETD() {
        return ETD;
    }

    public void setETD(String ETD) {
        this.ETD = ETD;
    }

    public String getFK_Machine_ID() {
        return FK_Machine_ID;
    }

    public void setFK_Machine_ID(String FK_Machine_ID) {
        this.FK_Machine_ID = FK_Machine_ID;
    }

    public String getFK_Route_ID() {
        return FK_Route_ID;
    }

    public void setFK_Route_ID(String FK_Route_ID) {
        this.FK_Route_ID = FK_Route_ID;
    }

    /**
     * FK_TransTrip_ID and FK_Trans_Trip_ID are two distinct fields, each with its own accessors.
     * Writing one never updates the other, so a reader must use the same one the writer set.
     */
    public String getFK_TransTrip_ID() {
        return FK_TransTrip_ID;
    }

    public void setFK_TransTrip_ID(String FK_TransTrip_ID) {
        this.FK_TransTrip_ID = FK_TransTrip_ID;
    }

    public String getFK_Trans_Trip_ID() {
        return FK_Trans_Trip_ID;
    }

    public void setFK_Trans_Trip_ID(String FK_Trans_Trip_ID) {
        this.FK_Trans_Trip_ID = FK_Trans_Trip_ID;
    }

    /**
     * Fk_CompanyId differs in case from the FK_ fields, so its accessors are getFk_CompanyId and
     * setFk_CompanyId. Any code that looks accessors up by name must match this spelling.
     */
    public String getFk_CompanyId() {
        return Fk_CompanyId;
    }

    public void setFk_CompanyId(String fk_CompanyId) {
        Fk_CompanyId = fk_CompanyId;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    /**
     * Names with two leading capitals, such as IMEINo, ETA and FK_Route_ID, keep their case as
     * JavaBeans property names.
     */
    public String getIMEINo() {
        return IMEINo;
    }

    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    /**
     * IsManualUpdate is a String, not a boolean, so its getter is getIsManualUpdate rather than
     * isManualUpdate, and any true or false test must compare its text.
     */
    public String getIsManualUpdate() {
        return IsManualUpdate;
    }

    public void setIsManualUpdate(String isManualUpdate) {
        IsManualUpdate = isManualUpdate;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getManual_End_By() {
        return Manual_End_By;
    }

    public void setManual_End_By(String manual_End_By) {
        Manual_End_By = manual_End_By;
    }

    public String getManual_End_DateTime() {
        return Manual_End_DateTime;
    }

    public void setManual_End_DateTime(String manual_End_DateTime) {
        Manual_End_DateTime = manual_End_DateTime;
    }

    public String getManual_End_Reason() {
        return Manual_End_Reason;
    }

    public void setManual_End_Reason(String manual_End_Reason) {
        Manual_End_Reason = manual_End_Reason;
    }

    /**
     * The manual start fields and the manual end fields form two groups of time, reason and
     * author. Neither group is set or cleared along with the other, so each must be filled on its
     * own.
     */
    public String getManual_Start_By() {
        return Manual_Start_By;
    }

    public void setManual_Start_By(String manual_Start_By) {
        Manual_Start_By = manual_Start_By;
    }

    public String getManual_Start_DateTime() {
        return Manual_Start_DateTime;
    }

    public void setManual_Start_DateTime(String manual_Start_DateTime) {
        Manual_Start_DateTime = manual_Start_DateTime;
    }

    public String getManual_Start_Reason() {
        return Manual_Start_Reason;
    }

    public void setManual_Start_Reason(String manual_Start_Reason) {
        Manual_Start_Reason = manual_Start_Reason;
    }

    public String getRTA() {
        return RTA;
    }

    public void setRTA(String RTA) {
        this.RTA = RTA;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getRoute_Name() {
        return Route_Name;
    }

    public void setRoute_Name(String route_Name) {
        Route_Name = route_Name;
    }

    public String getSimNo() {
        return SimNo;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public String getStoppingTime() {
        return StoppingTime;
    }

    public void setStoppingTime(String stoppingTime) {
        StoppingTime = stoppingTime;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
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

    /**
     * Trip_Status accepts any string, null included, with no check against a set of allowed
     * states.
     */
    public String getTrip_Status() {
        return Trip_Status;
    }

    public void setTrip_Status(String trip_Status) {
        Trip_Status = trip_Status;
    }
}
