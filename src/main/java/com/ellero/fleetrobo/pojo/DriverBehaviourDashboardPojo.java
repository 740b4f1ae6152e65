/*
 * Carries a client's yearly driver-behaviour dashboard figures: vehicle count, distance and hours,
 * ignition and air-conditioning state figures, and event counts, all as strings. Its fields match
 * CustomerDashboardDetailPojo one for one except harshBraking, which is harshBreaking there.
 * Getters and setters pass values through unchanged, and Serializable lets Java serialization
 * write and restore every field.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class DriverBehaviourDashboardPojo implements Serializable {

    /**
     * No field has an initialiser, so each reads as null until its setter runs or a class in this
     * package assigns it directly.
     */
    String clientId;
    String year;
    /**
     * The vehicle count is text, is not derived from any other field, and must be set on its own.
     */
    String numberOfVehicle;
    /**
     * Distance and hour figures are strings, so "1.5" + "2" gives "1.52" rather than 3.5, and they
     * need converting with Double.parseDouble before adding.
     */
    String distanceTraveled;
    String hrsTraveled;
    String hrsIdling;
    String notMovedHrs;
    /**
     * Ignition-on and ignition-off figures are separate strings, and nothing checks that they
     * agree with ignitionCount.
     */
    String ignitionON;
    String ignitionOFF;
    String acOFFMoving;
    String acONOnIdling;
    String acONOnMovement;
    /**
     * Named harshBraking, so copying from CustomerDashboardDetailPojo by matching property names
     * leaves this field null unless getHarshBreaking is mapped to setHarshBraking by hand.
     */
    String harshBraking;
    String harhAccel;
    String overSpeeding;
    /**
     * Event counts from here down are strings as well, and "07" and "7" are different strings, so
     * they should be compared only after parsing.
     */
    String harshSteeringCount;
    String acCount;
    String panicCount;
    String ignitionCount;
    String collisionCount;
    String caseTampringCount;
    String batteryTampringCount;
    String lowBatteryCount;
    String harnessRemovelCount;
    String cutOffCount;
    String overSpeedCount;



    public String getNumberOfVehicle() {
        return numberOfVehicle;
    }

    public void setNumberOfVehicle(String numberOfVehicle) {
        this.numberOfVehicle = numberOfVehicle;
    }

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

    public String getIgnitionON() {
        return ignitionON;
    }

    public void setIgnitionON(String ignitionON) {
        this.ignitionON = ignitionON;
    }

    public String getIgnitionOFF() {
        return ignitionOFF;
    }

    public void setIgnitionOFF(String ignitionOFF) {
        this.ignitionOFF = ignitionOFF;
    }

    public String getAcOFFMoving() {
        return acOFFMoving;
    }

    public void setAcOFFMoving(String acOFFMoving) {
        this.acOFFMoving = acOFFMoving;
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

    public String getHarshBraking() {
        return harshBraking;
    }

    public void setHarshBraking(String harshBraking) {
        this.harshBraking = harshBraking;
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

    /**
     * Changing the year or the client does not reset any figure, so a reused instance keeps its
     * earlier values until each is set again.
     */
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getHarshSteeringCount() {
        return harshSteeringCount;
    }

    public void setHarshSteeringCount(String harshSteeringCount) {
        this.harshSteeringCount = harshSteeringCount;
    }

    /**
     * acCount is separate from the three air-conditioning state figures above, and setting one
     * never changes the others.
     */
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

    /**
     * Accepts any string, including null, and keeps it as given.
     */
    public void setOverSpeedCount(String overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }




}
