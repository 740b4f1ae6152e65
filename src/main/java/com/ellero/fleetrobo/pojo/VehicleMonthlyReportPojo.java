/*
 * Holds one vehicle's monthly figures for a client, as a serializable bean of String fields. These
 * cover identity and period, durations, driving events, distance and per-event counts. Every
 * setter stores the reference given and every getter returns it, so the class parses, sums and
 * validates nothing. All fields start null on a new instance.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class VehicleMonthlyReportPojo implements Serializable {


    /**
     * clientId, registrationNo and companyName identify whose report this is, and month and year
     * identify its period. All are text, so a value such as "13" or "" is accepted for month
     * without complaint.
     */
    String clientId;
    String registrationNo;
    String companyName;
    String month;
    String year;
    /**
     * These duration fields are independent of one another. Nothing checks that hrsTraveled,
     * hrsIdling and notMovedHrs add up, or that they parse as numbers.
     */
    String hrsTraveled;
    String hrsIdling;
    String notMovedHrs;
    String acONOnIdling;
    String acONOnMovement;
    /**
     * harshBreaking, harhAccel, overSpeeding and harshSteering are separate from the *Count fields
     * below. Setting harshSteering leaves harshSteeringCount untouched, and the reverse holds too.
     */
    String harshBreaking;
    String harhAccel;
    String overSpeeding;
    String harshSteering;
    String distanceTraveled;

    /**
     * Counts are stored as text. A caller summing them must parse each one and decide what null or
     * "" means, since Integer.parseInt("") throws NumberFormatException.
     */
    String panicCount;
    String acCount;
    String ignitionCount;
    String harshSteeringCount;
    String collisionCount;
    String caseTampringCount;
    String batteryTampringCount;
    String lowBatteryCount;
    String harnessRemovelCount;
    String cutOffCount;
    String overSpeedCount;

    /**
     * Getters and setters appear in a different order from the fields, but each pair reads and
     * writes only its own field.
     */
    public String getDistanceTraveled() {
        return distanceTraveled;
    }

    public void setDistanceTraveled(String distanceTraveled) {
        this.distanceTraveled = distanceTraveled;
    }

    public String getHrsTraveled() {
        return hrsTraveled;
    }

    public void setHrsTraveled(String hrsTraveled) {
        this.hrsTraveled = hrsTraveled;
    }

    public String getHrsIdling() {
        return hrsIdling;
    }

    public void setHrsIdling(String hrsIdling) {
        this.hrsIdling = hrsIdling;
    }

    public String getNotMovedHrs() {
        return notMovedHrs;
    }

    public void setNotMovedHrs(String notMovedHrs) {
        this.notMovedHrs = notMovedHrs;
    }

    public String getAcONOnIdling() {
        return acONOnIdling;
    }

    public void setAcONOnIdling(String acONOnIdling) {
        this.acONOnIdling = acONOnIdling;
    }

    public String getAcONOnMovement() {
        return acONOnMovement;
    }

    public void setAcONOnMovement(String acONOnMovement) {
        this.acONOnMovement = acONOnMovement;
    }

    public String getHarshBreaking() {
        return harshBreaking;
    }

    public void setHarshBreaking(String harshBreaking) {
        this.harshBreaking = harshBreaking;
    }

    public String getHarhAccel() {
        return harhAccel;
    }

    public void setHarhAccel(String harhAccel) {
        this.harhAccel = harhAccel;
    }

    public String getOverSpeeding() {
        return overSpeeding;
    }

    public void setOverSpeeding(String overSpeeding) {
        this.overSpeeding = overSpeeding;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getHarshSteering() {
        return harshSteering;
    }

    public void setHarshSteering(String harshSteering) {
        this.harshSteering = harshSteering;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAcCount() {
        return acCount;
    }

    public void setAcCount(String acCount) {
        this.acCount = acCount;
    }

    public String getPanicCount() {
        return panicCount;
    }

    public void setPanicCount(String panicCount) {
        this.panicCount = panicCount;
    }

    public String getIgnitionCount() {
        return ignitionCount;
    }

    public void setIgnitionCount(String ignitionCount) {
        this.ignitionCount = ignitionCount;
    }

    public String getHarshSteeringCount() {
        return harshSteeringCount;
    }

    public void setHarshSteeringCount(String harshSteeringCount) {
        this.harshSteeringCount = harshSteeringCount;
    }

    public String getCollisionCount() {
        return collisionCount;
    }

    public void setCollisionCount(String collisionCount) {
        this.collisionCount = collisionCount;
    }

    public String getCaseTampringCount() {
        return caseTampringCount;
    }

    public void setCaseTampringCount(String caseTampringCount) {
        this.caseTampringCount = caseTampringCount;
    }

    public String getBatteryTampringCount() {
        return batteryTampringCount;
    }

    public void setBatteryTampringCount(String batteryTampringCount) {
        this.batteryTampringCount = batteryTampringCount;
    }

    public String getLowBatteryCount() {
        return lowBatteryCount;
    }

    public void setLowBatteryCount(String lowBatteryCount) {
        this.lowBatteryCount = lowBatteryCount;
    }

    public String getHarnessRemovelCount() {
        return harnessRemovelCount;
    }

    public void setHarnessRemovelCount(String harnessRemovelCount) {
        this.harnessRemovelCount = harnessRemovelCount;
    }

    public String getCutOffCount() {
        return cutOffCount;
    }

    public void setCutOffCount(String cutOffCount) {
        this.cutOffCount = cutOffCount;
    }

    public String getOverSpeedCount() {
        return overSpeedCount;
    }

    public void setOverSpeedCount(String overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }
}
