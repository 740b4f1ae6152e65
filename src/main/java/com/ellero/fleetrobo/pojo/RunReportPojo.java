/*
 * Holds one run report as String values with plain getters and setters and no parsing or
 * computation. Two groups of fields behave differently before any setter runs. The seventeen
 * fields declared first start as null, while the fuel, load, location, zone, model and report-date
 * fields are initialized to the empty string. Callers reading an unset value must therefore check
 * for null in the first group and for "" in the second. Serializable covers every field, since
 * each is a String.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class RunReportPojo implements Serializable {
    /**
     * Ignition, moving, stopping and AC times are kept as text, so totals or comparisons across
     * reports need the caller to parse them first. Nothing here checks that related values, such
     * as TotalIgnition_On and TotalIgnition_Off, are consistent with each other.
     */
    String AcMovingTime;
    String AcStoppingTime;
    String Ac_Off_MovingTime;
    String End_Location;
    String FirstIgnitionOn;
    String IdleTimes;
    String LastIgnitionOff;
    String MovingTime;
    String OverspeedingTime;
    String PollingEnd_Time;
    String PollingStart_Time;
    String RegistrationNo;
    String Start_Location;
    String StoppingTime;
    String TotalIgnition_Off;
    String TotalIgnition_On;
    /**
     * Travelled_KM is also a String, so a value such as "12.5" must be parsed before distances can
     * be summed across vehicles.
     */
    String Travelled_KM;

    /**
     * These empty-string initializers mean a freshly built report returns "" from getFuel_enable,
     * getFuel_consumption and the other getters for these fields until a setter runs. Passing null
     * to one of their setters replaces the "" with null, so the non-null default holds only until
     * then.
     */
    String fuel_enable="",fuel_consumption="",fuel_theft="",fuel_refill="";
    String load_enable="";
    /**
     * ReportDate is declared here with the location fields and so also starts as "", unlike
     * RegistrationNo and the other capitalized fields declared above.
     */
    String firstIgnitionONLocation="",ReportDate="",machineLocation="";
    String machineZone="";
    String model_name="";
    String unload_value="";
    String load_value="";
    String lastIgnitionOffLocation="";

    public String getFuel_refill() {
        return fuel_refill;
    }

    /**
     * Setters whose parameter has the same name as the field use "this." on the left. Without it,
     * the statement would assign the parameter to itself and leave the field unchanged.
     */
    public void setFuel_refill(String fuel_refill) {
        this.fuel_refill = fuel_refill;
    }

    public String getEnd_Location() {
        return End_Location;
    }

    /**
     * Setters such as this one can omit "this." because the parameter name differs from the field
     * name, so the bare field name is unambiguous.
     */
    public void setEnd_Location(String endLocation) {
        End_Location = endLocation;
    }

    public String getPollingStart_Time() {
        return PollingStart_Time;
    }

    public void setPollingStart_Time(String pollingStartTime) {
        PollingStart_Time = pollingStartTime;
    }

    public String getMovingTime() {
        return MovingTime;
    }

    public void setMovingTime(String movingTime) {
        MovingTime = movingTime;
    }

    public String getTotalIgnition_On() {
        return TotalIgnition_On;
    }

    public void setTotalIgnition_On(String totalIgnitionOn) {
        TotalIgnition_On = totalIgnitionOn;
    }

    public String getAc_Off_MovingTime() {
        return Ac_Off_MovingTime;
    }

    public void setAc_Off_MovingTime(String acOffMovingTime) {
        Ac_Off_MovingTime = acOffMovingTime;
    }

    public String getStart_Location() {
        return Start_Location;
    }

    public void setStart_Location(String startLocation) {
        Start_Location = startLocation;
    }

    public String getOverspeedingTime() {
        return OverspeedingTime;
    }

    public void setOverspeedingTime(String overspeedingTime) {
        OverspeedingTime = overspeedingTime;
    }

    public String getStoppingTime() {
        return StoppingTime;
    }

    public void setStoppingTime(String stoppingTime) {
        StoppingTime = stoppingTime;
    }

    public String getTravelled_KM() {
        return Travelled_KM;
    }

    public void setTravelled_KM(String travelledKM) {
        Travelled_KM = travelledKM;
    }

    public String getLastIgnitionOff() {
        return LastIgnitionOff;
    }

    public void setLastIgnitionOff(String lastIgnitionOff) {
        LastIgnitionOff = lastIgnitionOff;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getIdleTimes() {
        return IdleTimes;
    }

    public void setIdleTimes(String idleTimes) {
        IdleTimes = idleTimes;
    }

    public String getAcMovingTime() {
        return AcMovingTime;
    }

    public void setAcMovingTime(String acMovingTime) {
        AcMovingTime = acMovingTime;
    }

    public String getPollingEnd_Time() {
        return PollingEnd_Time;
    }

    public void setPollingEnd_Time(String pollingEndTime) {
        PollingEnd_Time = pollingEndTime;
    }

    public String getFirstIgnitionOn() {
        return FirstIgnitionOn;
    }

    public void setFirstIgnitionOn(String firstIgnitionOn) {
        FirstIgnitionOn = firstIgnitionOn;
    }

    public String getAcStoppingTime() {
        return AcStoppingTime;
    }

    public void setAcStoppingTime(String acStoppingTime) {
        AcStoppingTime = acStoppingTime;
    }

    public String getTotalIgnition_Off() {
        return TotalIgnition_Off;
    }

    public void setTotalIgnition_Off(String totalIgnitionOff) {
        TotalIgnition_Off = totalIgnitionOff;
    }

    public String getFuel_enable() {
        return fuel_enable;
    }

    public void setFuel_enable(String fuel_enable) {
        this.fuel_enable = fuel_enable;
    }

    public String getFuel_consumption() {
        return fuel_consumption;
    }

    public void setFuel_consumption(String fuel_consumption) {
        this.fuel_consumption = fuel_consumption;
    }

    public String getFuel_theft() {
        return fuel_theft;
    }

    public void setFuel_theft(String fuel_theft) {
        this.fuel_theft = fuel_theft;
    }

    public String getLoad_enable() {
        return load_enable;
    }

    public void setLoad_enable(String load_enable) {
        this.load_enable = load_enable;
    }

    public String getFirstIgnitionONLocation() {
        return firstIgnitionONLocation;
    }

    public void setFirstIgnitionONLocation(String firstIgnitionONLocation) {
        this.firstIgnitionONLocation = firstIgnitionONLocation;
    }


    public String getReportDate() {
        return ReportDate;
    }

    /**
     * setReportDate works the same way: the parameter reportDate differs in case from the field
     * ReportDate, so the assignment reaches the field.
     */
    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    public String getMachineLocation() {
        return machineLocation;
    }

    public void setMachineLocation(String machineLocation) {
        this.machineLocation = machineLocation;
    }

    public String getMachineZone() {
        return machineZone;
    }

    public void setMachineZone(String machineZone) {
        this.machineZone = machineZone;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getUnload_value() {
        return unload_value;
    }

    public void setUnload_value(String unload_value) {
        this.unload_value = unload_value;
    }

    public String getLoad_value() {
        return load_value;
    }

    public void setLoad_value(String load_value) {
        this.load_value = load_value;
    }

    public String getLastIgnitionOffLocation() {
        return lastIgnitionOffLocation;
    }

    public void setLastIgnitionOffLocation(String lastIgnitionOffLocation) {
        this.lastIgnitionOffLocation = lastIgnitionOffLocation;
    }
}
